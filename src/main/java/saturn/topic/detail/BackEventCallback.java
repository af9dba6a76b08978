/*
 * TopicEvents subclass whose onTick callback passes the topic detail fragment's activity to
 * ActivityUtils.back, looking the activity up when the tick arrives.
 */
package saturn.topic.detail;

import events.TopicEvents;
import cn.callalin.android.core.utils.ActivityUtils;

public class BackEventCallback extends TopicEvents {

    private final TopicDetailFragment fragment;

    public BackEventCallback(TopicDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTick(long currentTimeMillis) {
        ActivityUtils.back(fragment.getActivity());
    }
}
