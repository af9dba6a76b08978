package app.cache;

import android.view.View;

import cn.callalin.android.qichetoutiao.lib.BaseActivity;

public final class RefreshViewRunnable implements Runnable {

    public final BaseActivity activity;
    public final View childView;

    public RefreshViewRunnable(BaseActivity activity, View childView) {
        this.activity = activity;
        this.childView = childView;
    }

    @Override
    public void run() {
        // The child is measured again, then laid out and drawn with its new size.
        activity.measureView(childView);
        if (childView != null) {
            childView.requestLayout();
            childView.invalidate();
        }
    }
}
