/*
 * Forwards publish-button clicks from an ask topic list to that list's own publish listener, after
 * logging a statistics event that carries the loaded tag's type.
 */
package saturn.ask;

import android.view.View;

import cn.callalin.android.saturn.core.topiclist.fragment.AskTopicListFragment;
import statistics.StatisticsLogger;

public class AskPublishClickListener implements View.OnClickListener {
    public final AskTopicListFragment owner;

    public AskPublishClickListener(AskTopicListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        // Any exception while reading the tag type is printed and swallowed, so the click still
        // reaches the owner's publish listener below.
        try {
            StatisticsLogger.onEvent("问答标签页-点击发帖", null,
                    String.valueOf(AskTopicListFragment.getTagDetail(owner).getTagDetailJsonData().getTagType()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        owner.getPublishClickListener().onClick(view);
    }
}
