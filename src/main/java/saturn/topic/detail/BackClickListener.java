/*
 * Click handler that sends the activity hosting the given topic detail fragment to
 * ActivityUtils.back, looking the activity up at click time.
 */
package saturn.topic.detail;

import android.view.View;

import cn.callalin.android.core.utils.ActivityUtils;

public class BackClickListener implements View.OnClickListener {

    private final TopicDetailFragment fragment;

    public BackClickListener(TopicDetailFragment topicDetailFragment) {
        this.fragment = topicDetailFragment;
    }

    @Override
    public void onClick(View v) {
        ActivityUtils.back(fragment.getActivity());
    }
}
