package app.cache;

import android.view.View;

import cn.callalin.android.qichetoutiao.lib.BaseActivity;

public final class MeasureViewRunnable implements Runnable {

    public final BaseActivity activity;
    public final View view;

    public MeasureViewRunnable(BaseActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void run() {
        activity.measureView(view);
    }
}
