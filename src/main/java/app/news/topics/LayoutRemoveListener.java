/*
 * One-shot global layout listener: on the first layout pass after it is added to the description
 * view's tree observer, it removes itself and does nothing else.
 */
package app.news.topics;

import android.view.ViewTreeObserver;

public class LayoutRemoveListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final VideoInfoFragment fragment;

    public LayoutRemoveListener(VideoInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGlobalLayout() {
        VideoInfoFragment.getDescView(fragment).getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }
}
