/*
 * Waits for the guide activity's first global layout, then unregisters itself and posts a
 * GuideDismissTask through ToastUtils.post.
 */
package app.news.topics;

import android.view.ViewTreeObserver;

import cn.callalin.android.qichetoutiao.lib.news.GuideForJiaKaoActivity;

import cn.callalin.android.core.utils.ToastUtils;

public class GuideLayoutListener2 implements ViewTreeObserver.OnGlobalLayoutListener {
    public final GuideForJiaKaoActivity activity;

    public GuideLayoutListener2(GuideForJiaKaoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        // Removing itself first means only one task is posted; otherwise every later layout pass
        // would post another one.
        activity.getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
        ToastUtils.post(new GuideDismissTask(this));
    }
}
