package saturn.ask;

import cn.callalin.android.saturn.sdk.model.TopicListJsonData;
import listener.TopicListListener;

/**
 * Loads a question tag's page again when a topic of it has been loaded elsewhere (e.g. after
 * publishing).
 */
public class AskTagEventHandler extends TopicListListener {
    public final AskTagDetailFragment fragment;

    public AskTagEventHandler(AskTagDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTopicListLoaded(TopicListJsonData data) {
        if (fragment.isAdded()) {
            AskTagDetailFragment.reloadTag(fragment);
        }
    }
}
