/*
 * Decides when to show the app-rating dialog and records each answer in MarsPreferences. The "five
 * stars" and "complain" answers stop the dialog for good. The first "later" stores a time, and
 * after that showScoreDialogIfNeeded shows the dialog again once the interval has passed. A second
 * "later" also stops it permanently.
 */
package cn.callalin.android.mars.coach.common.utils;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.mars.MarsPreferences;
import cn.callalin.android.mars.coach.common.LogHelper;
import cn.callalin.android.mars.common.util.MarsUtils;

public class ScoreUtils {
    // 弹出评价弹框的间隔时间（毫秒）
    private static final long SCORE_DIALOG_INTERVAL = 25920000L;

    public static void showScoreDialogIfNeeded() {
        if (MarsPreferences.isRefuseScoreForever()) {
            return;
        }
        long time = MarsPreferences.getRefuseScoreTime();
        // A time of 0 means no "later" answer has been recorded, so this method won't open the
        // dialog; the first showing has to come from calling showScoreDialog directly.
        if (time > 0) {
            if (System.currentTimeMillis() - time >= SCORE_DIALOG_INTERVAL) {
                showScoreDialog();
            }
        }
    }

    public static void showScoreDialog() {
        new AlertDialog.Builder(CallalinConfig.getCurrentActivity())
                .setCancelable(false)
                .setMessage("我们十分在意您的反馈，更需要您的帮助使我们进行更好的改进，去应用商店给个好评吧")
                .setPositiveButton("喜欢，给五星好评", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        LogHelper.logEvent("评价弹框-给五星好评");
                        dialogInterface.dismiss();
                        StoreUtils.openAppStore();
                        // Opening the store counts as a final answer, so the dialog is never
                        // offered again.
                        MarsPreferences.setRefuseScoreForever();
                    }
                }).setNegativeButton("我要吐槽", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                LogHelper.logEvent("评价弹框-我要吐槽");
                MarsUtils.openShareActivity();
                // Complaining also ends all later prompts, the same as the positive answer.
                MarsPreferences.setRefuseScoreForever();
                dialogInterface.dismiss();
            }
        }).setNeutralButton("稍后再说", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                LogHelper.logEvent("评价弹框-稍后再说");
                dialogInterface.dismiss();
                // The first "later" stores the current time to start the interval. A "later" given
                // when a time is already stored becomes a permanent refusal.
                if (MarsPreferences.getRefuseScoreTime() > 0) {
                    MarsPreferences.setRefuseScoreForever();
                } else {
                    MarsPreferences.setRefuseScoreTime(System.currentTimeMillis());
                }
            }
        }).show();
    }
}
