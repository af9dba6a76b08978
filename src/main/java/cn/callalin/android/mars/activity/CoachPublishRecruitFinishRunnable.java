package cn.callalin.android.mars.activity;

import android.app.Activity;

/**
 * Closes the offer form once its offer is published.
 */
class CoachPublishRecruitFinishRunnable implements Runnable {
    private final CoachPublishRecruitActivity activity;

    CoachPublishRecruitFinishRunnable(CoachPublishRecruitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.isFinishing()) {
            return;
        }
        activity.dismissProgressDialog();
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
