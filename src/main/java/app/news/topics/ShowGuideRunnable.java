/*
 * Calls GuideForJiaKaoActivity.showGuide with the activity held by the layout listener and false
 * as the second argument.
 */
package app.news.topics;

import cn.callalin.android.qichetoutiao.lib.news.GuideForJiaKaoActivity;

public class ShowGuideRunnable implements Runnable {
        public final GuideLayoutListener guideListener;

        public ShowGuideRunnable(GuideLayoutListener guideListener) {
            this.guideListener = guideListener;
        }

        @Override
        public void run() {
            GuideForJiaKaoActivity.showGuide(guideListener.activity, false);
        }
    }
