package support;

import android.view.ViewGroup;

import cn.callalin.android.qichetoutiao.lib.util.GuideHelper;

/**
 * Dismisses a guide that shows one image; it acts as GuideClickListener does for all of them.
 */
public final class GuideSingleClickListener extends GuideClickListener {

    public GuideSingleClickListener(GuideHelper helper, long startTime, ViewGroup rootView, ViewGroup guideContainer,
            GuideHelper.GuideDismissCallback guideDismissCallback) {
        super(helper, startTime, rootView, guideContainer, guideDismissCallback);
    }
}
