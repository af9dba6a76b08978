/*
 * Waits for the first global layout of the activity's decor view, removes itself so that it runs
 * only once, and then posts a ShowGuideRunnable through ToastUtils to show the guide.
 */
package app.news.topics;

import android.view.ViewTreeObserver;

import cn.callalin.android.core.utils.ToastUtils;
import cn.callalin.android.qichetoutiao.lib.news.GuideForJiaKaoActivity;

public class GuideLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

        public final GuideForJiaKaoActivity activity;

        public GuideLayoutListener(GuideForJiaKaoActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onGlobalLayout() {
            activity.getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
            ToastUtils.post(new ShowGuideRunnable(this));
        }
    }
