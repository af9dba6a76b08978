/*
 * Calls GuideForJiaKaoActivity.updateGuide with false for the activity held by the
 * GuideLayoutListener2 that created this task.
 */
package app.news.topics;

import cn.callalin.android.qichetoutiao.lib.news.GuideForJiaKaoActivity;

public class GuideDismissTask implements Runnable {
    public final GuideLayoutListener2 guideLayoutListener;

    public GuideDismissTask(GuideLayoutListener2 guideLayoutListener) {
        this.guideLayoutListener = guideLayoutListener;
    }

    @Override
    public void run() {
        GuideForJiaKaoActivity.updateGuide(guideLayoutListener.activity, false);
    }
}
