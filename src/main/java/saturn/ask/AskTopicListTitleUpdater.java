package saturn.ask;

import cn.callalin.android.saturn.core.topiclist.fragment.AskTopicListFragment;

/**
 * Sets the owner's title to the tag's label name. The whole getter chain must already be loaded.
 */
public class AskTopicListTitleUpdater implements Runnable {
    public final AskTopicListFragment owner;

    public AskTopicListTitleUpdater(AskTopicListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.setTitle(AskTopicListFragment.getTagDetail(owner).getTagDetailJsonData().getLabelName());
    }
}
