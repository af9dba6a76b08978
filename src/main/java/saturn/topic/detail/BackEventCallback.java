package saturn.topic.detail;

import event.TopicEvents;
import util.ActivityUtils;

public class BackEventCallback extends TopicEvents {

    private final TopicDetailFragment fragment;

    public BackEventCallback(TopicDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTick(long currentTimeMillis) {
        // The tick time is ignored, and every tick navigates back.
        ActivityUtils.back(fragment.getActivity());
    }
}
