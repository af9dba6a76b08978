package support;

import cn.callalin.android.qichetoutiao.lib.util.GuideHelper;

/**
 * Shows the helper's guides one after another: each dismissal moves on to the next one.
 */
public final class GuideNextCallback implements GuideHelper.GuideDismissCallback {

    public final GuideHelper helper;

    public GuideNextCallback(GuideHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onDismiss() {
        GuideHelper.nextIndex(helper);
        if (GuideHelper.getCurrentIndex(helper) < GuideHelper.getDrawableIds(helper).length) {
            helper.showCurrent();
        }
    }
}
