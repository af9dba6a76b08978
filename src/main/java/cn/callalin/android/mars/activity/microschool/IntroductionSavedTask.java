package cn.callalin.android.mars.activity.microschool;

import java.lang.ref.WeakReference;

import cn.callalin.android.core.utils.MainThreadUtils;
import cn.callalin.android.mars.uicore.util.MarsCoreUtils;

/**
 * After the training field's introduction is saved: on the main thread, ends the loading, says so
 * and closes the editor, unless it has closed already.
 */
class IntroductionSavedTask implements Runnable {
    private final WeakReference<TrainFieldSummaryActivity> activityRef;

    IntroductionSavedTask(TrainFieldSummaryActivity activity) {
        activityRef = new WeakReference<>(activity);
    }

    @Override
    public void run() {
        MainThreadUtils.post(new Runnable() {
            @Override
            public void run() {
                TrainFieldSummaryActivity activity = activityRef.get();
                if (activity != null && !activity.isFinishing()) {
                    activity.hideLoading();
                    MarsCoreUtils.showToast("保存成功");
                    activity.finish();
                }
            }
        });
    }
}
