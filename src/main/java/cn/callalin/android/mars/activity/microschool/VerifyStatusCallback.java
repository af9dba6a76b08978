package cn.callalin.android.mars.activity.microschool;

import cn.callalin.android.mars.coach.common.manager.VerifyStatusManager;

/**
 * A certified training field can no longer change its name, its school or its address: once the
 * status says so, those parts of the identity form stop taking input.
 */
class VerifyStatusCallback implements VerifyStatusManager.VerifyStatusCallback {
    private final TrainFieldIdentifyInfoActivity activity;

    VerifyStatusCallback(TrainFieldIdentifyInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(VerifyStatusManager.VerifyStatus verifyStatus) {
        if (verifyStatus != VerifyStatusManager.VerifyStatus.VERIFY_SUCCESS || activity.isFinishing()) {
            return;
        }
        activity.schoolLayout.setOnClickListener(null);
        activity.addressLayout.setOnClickListener(null);
        activity.trainFieldNameEdit.setEnabled(false);
    }
}
