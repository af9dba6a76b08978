/*
 * Reloads the first page of the question recommendation list whenever a topic list loaded event
 * reaches this listener, which AskRecommendFragment registers on TopicEventBus.
 */
package saturn.ask;

import cn.callalin.android.saturn.sdk.model.TopicListJsonData;

import listener.TopicListListener;

public class TopicListRefreshListener extends TopicListListener {
    public final AskRecommendFragment fragment;

    public TopicListRefreshListener(AskRecommendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTopicListLoaded(TopicListJsonData data) {
        fragment.reloadFirstPage();
    }
}
