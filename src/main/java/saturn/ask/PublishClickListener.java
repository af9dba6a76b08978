/*
 * Opens the new-topic screen for the fragment's tag when the publish button is clicked, passing
 * whatever tag detail the fragment has loaded by then.
 */
package saturn.ask;

import app.saturn.SaturnUtils;

import android.view.View;

import cn.callalin.android.saturn.core.newly.topic.activity.NewTopicParams;

import navigation.ChannelHistoryStore;

public class PublishClickListener implements View.OnClickListener {
    public final AskRecommendFragment fragment;

    public PublishClickListener(AskRecommendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // When SaturnUtils.isValid returns true for this label, the click ends here and nothing
        // opens.
        if (SaturnUtils.isValid("发帖问答帖")) {
            return;
        }

        // The tag detail passed here is null if its request has not returned or has failed.
        ChannelHistoryStore.openNewTopic(
                new NewTopicParams.Builder(105, fragment.tagId)
                        .setTagDetailJsonData(AskRecommendFragment.getTagDetail(fragment))
                        .build());
    }
}
