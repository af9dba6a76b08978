package app.cache;

import cn.callalin.android.qichetoutiao.lib.BaseActivity;

public final class SetTitleRunnable implements Runnable {

    public final BaseActivity activity;
    public final String title;

    public SetTitleRunnable(BaseActivity activity, String title) {
        this.activity = activity;
        this.title = title;
    }

    @Override
    public void run() {
        activity.setTitleText(title);
    }
}
