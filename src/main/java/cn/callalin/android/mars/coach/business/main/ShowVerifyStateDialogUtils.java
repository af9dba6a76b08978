/*
 * Shows the certification state dialog, either on request with a referrer or through a periodic
 * check. The check needs a logged-in user, a stored last-shown time more than two days old, and an
 * uncertified or failed status.
 */
package cn.callalin.android.mars.coach.business.main;

import android.os.Bundle;

import cn.callalin.android.mars.coach.business.main.fragment.VerifyStateDialogFragment;
import cn.callalin.android.mars.refactor.common.model.MarsUser;
import cn.callalin.android.mars.coach.common.user.MarsUserManager;
import cn.callalin.android.mars.common.manager.vo.CertificationStatus;
import cn.callalin.android.mars.core.MarsPreferences;

import java.util.concurrent.TimeUnit;

/**
 * 显示认证状态弹窗的工具类
 */
public class ShowVerifyStateDialogUtils {
    /**
     * Two days is 2 × 24 × 3,600,000 = 172,800,000 ms.
     */
    public static final long remindIntervalMillis = TimeUnit.DAYS.toMillis(2);  // 间隔2天提醒一次

    /**
     * 弹窗显示认证状态
     */
    public static void showVerifyStateDialog(String verifyRefer) {
        VerifyStateDialogFragment fragment = new VerifyStateDialogFragment();
        Bundle bundle = new Bundle();
        // Both show methods put the referrer under this same key.
        bundle.putString("__extra_verify_refer__", verifyRefer);
        fragment.setArguments(bundle);
        fragment.show();
    }

    /**
     * 弹窗显示认证状态，通过 showSafely 显示
     */
    public static void showVerifyStateDialogSafely(String verifyRefer) {
        VerifyStateDialogFragment fragment = new VerifyStateDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("__extra_verify_refer__", verifyRefer);
        fragment.setArguments(bundle);
        fragment.showSafely();
    }

    /**
     * 检查是否需要进行认证状态提醒
     */
    public static void checkVerifyStateReminder() {
        if (!MarsUserManager.getInstance().isLoggedIn()) {
            return;
        }

        long lastTime = MarsPreferences.getLastShowVerifyStateDialogTime();
        long now = System.currentTimeMillis();
        // The difference must be strictly greater: with lastTime = 1,000 the dialog can appear
        // only from now = 172,801,001 onward, and a gap of exactly two days does not count.
        if (now - lastTime > remindIntervalMillis) {
            MarsUser marsUser = MarsUserManager.getInstance().getMarsUser();
            if (marsUser == null) {
                return;
            }

            int certificationStatus = marsUser.getCertificationStatus();
            // The stored int is compared with enum ordinals, so the result depends on the
            // declaration order of CertificationStatus.
            if (certificationStatus == CertificationStatus.NO_CERT.ordinal()
                    || certificationStatus == CertificationStatus.CERT_FAIL.ordinal()) {
                // Unlike the two show methods, this dialog gets no arguments bundle and so no
                // referrer.
                new VerifyStateDialogFragment().show();
            }
        }
    }
}
