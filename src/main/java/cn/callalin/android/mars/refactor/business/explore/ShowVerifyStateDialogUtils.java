/*
 * Shows the verification dialog, either unconditionally or, through showVerifyDialogIfNeeded, only
 * for a logged-in user. That user's certification status must be NO_CERT or CERT_FAIL, and the
 * last reminder must be more than 48 hours old.
 */
package cn.callalin.android.mars.refactor.business.explore;

import cn.callalin.android.mars.core.refactor.MarsPreferences;
import cn.callalin.android.mars.manager.vo.CertificationStatus;
import cn.callalin.android.mars.refactor.business.explore.fragment.VerifyStateDialogFragment;
import cn.callalin.android.mars.refactor.common.manager.MarsUserManager;
import cn.callalin.android.mars.refactor.common.model.MarsUser;

public class ShowVerifyStateDialogUtils {
    /**
     * 48 * 60 * 60 * 1000 = 172,800,000 milliseconds.
     */
    private static final long VERIFY_REMIND_INTERVAL = 48L * 60 * 60 * 1000;

    public static void showVerifyDialogIfNeeded() {
        if (MarsUserManager.getInstance().isLoggedIn()) {
            long verifyIntervalTime = System.currentTimeMillis() - MarsPreferences.getLastVerifyRemindTime();
            MarsUser marsUser = MarsUserManager.getInstance().getUser();
            // The gap must be strictly greater than the interval. A last reminder 50 hours ago
            // gives 180,000,000 ms and shows the dialog; 47 hours does not. Statuses are compared
            // by enum ordinal.
            if (verifyIntervalTime > VERIFY_REMIND_INTERVAL
                    && (marsUser.getCertificationStatus() == CertificationStatus.NO_CERT.ordinal()
                    || marsUser.getCertificationStatus() == CertificationStatus.CERT_FAIL.ordinal())) {
                new VerifyStateDialogFragment().show();
            }
        }
    }

    public static void showVerifyDialog() {
        new VerifyStateDialogFragment().show();
    }
}
