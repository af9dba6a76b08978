package app.news.topics;

import android.view.MotionEvent;
import android.view.View;

import cn.callalin.android.core.utils.ToastUtils;

/**
 * The banners stop turning while a finger is on them and go on 2 s after it lifts.
 */
class BannerTouchListener implements View.OnTouchListener {
    private final TopicFragment fragment;

    BannerTouchListener(TopicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        ToastUtils.removeCallbacks(TopicFragment.getAutoScrollRunnable(fragment));
        int action = event.getAction();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            TopicFragment.scheduleAutoScroll(fragment);
        }
        return false;
    }
}
