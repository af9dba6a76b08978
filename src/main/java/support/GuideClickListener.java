package support;

import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.qichetoutiao.lib.util.GuideHelper;

public class GuideClickListener implements View.OnClickListener {

    public final GuideHelper helper;
    public final long startTime;
    public final ViewGroup rootView;
    public final ViewGroup guideContainer;
    public final GuideHelper.GuideDismissCallback guideDismissCallback;

    public GuideClickListener(GuideHelper helper, long startTime, ViewGroup rootView, ViewGroup guideContainer,
            GuideHelper.GuideDismissCallback guideDismissCallback) {
        this.helper = helper;
        this.startTime = startTime;
        this.rootView = rootView;
        this.guideContainer = guideContainer;
        this.guideDismissCallback = guideDismissCallback;
    }

    @Override
    public void onClick(View v) {
        // A tap takes the guide off the screen, then the caller hears of it.
        rootView.removeView(guideContainer);
        Logger.d("GuideHelper", "guide shown for " + (System.currentTimeMillis() - startTime) + " ms");
        if (guideDismissCallback != null) {
            guideDismissCallback.onDismiss();
        }
    }
}
