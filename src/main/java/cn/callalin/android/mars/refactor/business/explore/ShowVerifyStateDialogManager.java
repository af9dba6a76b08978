/*
 * Shows the verification-state dialog to a logged-in user whose certification status is NO_CERT or
 * CERT_FAIL, but only if more than two days have passed since the show time stored in preferences.
 * The second method shows the dialog without any checks.
 */
package cn.callalin.android.mars.refactor.business.explore;

import cn.callalin.android.mars.core.refactor.MarsPreferences;
import cn.callalin.android.mars.manager.vo.CertificationStatus;
import cn.callalin.android.mars.coach.business.main.fragment.VerifyStateDialogFragment;
import cn.callalin.android.mars.coach.common.user.MarsUserManager;
import cn.callalin.android.mars.refactor.common.model.MarsUser;

public class ShowVerifyStateDialogManager {

    public static void showDialogIfUncertified() {
        // Returning here first means getMarsUser is only read for a logged-in user.
        if (!MarsUserManager.getInstance().isLogin()) {
            return;
        }

        long timeNow = System.currentTimeMillis();
        long lastTimeShowDialog = MarsPreferences.getLastShowVerifyStateDialogTime();
        MarsUser user = MarsUserManager.getInstance().getMarsUser();
        // 1000*60*60*24*2 is int arithmetic giving 172,800,000 ms (two days), which fits in int.
        // The status is compared with enum ordinals, so it depends on the declaration order of
        // CertificationStatus.
        if (timeNow - lastTimeShowDialog > 1000 * 60 * 60 * 24 * 2 &&
                (user.getCertificationStatus() == CertificationStatus.NO_CERT.ordinal()
                || user.getCertificationStatus() == CertificationStatus.CERT_FAIL.ordinal())) {
            VerifyStateDialogFragment verifyStateDialogFragment = new VerifyStateDialogFragment();
            verifyStateDialogFragment.show();
        }
    }

    public static void showVerifyStateDialog() {
        VerifyStateDialogFragment verifyStateDialogFragment = new VerifyStateDialogFragment();
        verifyStateDialogFragment.show();
    }
}
