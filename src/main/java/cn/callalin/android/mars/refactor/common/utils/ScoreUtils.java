/*
 * Decides when to ask for an app-store rating, using two preferences: a done flag and a prompt
 * timestamp. checkAndShowScoreDialog shows the dialog once the interval has passed since the
 * stored timestamp. Each dialog button updates those preferences, which decides whether the dialog
 * appears again.
 */
package cn.callalin.android.mars.refactor.common.utils;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.mars.MarsPreferences;
import cn.callalin.android.mars.refactor.common.LogHelper;
import cn.callalin.android.mars.util.MarsUtils;

public class ScoreUtils {
    /**
     * 25,920,000 ms, which is 7.2 hours.
     */
    private static final long SCORE_PROMPT_INTERVAL_MS = 25920000L;

    /**
     * 判断是否能显示评价的提示弹框，规则：
     * 在非“确定评分”的情况下，保证距初始时间戳至少过了间隔时间才弹窗(初始值为0时不弹)
     */
    public static void checkAndShowScoreDialog() {
        if (!MarsPreferences.isScoreDone()) {
            long scorePromptInitTimeMillis = MarsPreferences.getScorePromptTime();
            // With no stored timestamp (0) nothing is shown, so the first dialog must come from a
            // direct showScoreDialog call. From a stored time T, a check at T+7h does nothing and
            // a check at T+7.2h shows the dialog.
            if (scorePromptInitTimeMillis > 0) {
                long currentTimeMillis = System.currentTimeMillis();
                if (currentTimeMillis - scorePromptInitTimeMillis >= SCORE_PROMPT_INTERVAL_MS) {
                    showScoreDialog();
                }
            }
        }
    }

    public static void showScoreDialog() {
        // The dialog is not cancelable, so the back key or an outside touch cannot close it and
        // one of the three buttons must run.
        new AlertDialog.Builder(CallalinConfig.getCurrentActivity())
                .setCancelable(false)
                .setMessage("我们十分在意您的反馈，更需要您的帮助使我们进行更好的改进，去应用商店给个好评吧")
                .setPositiveButton("喜欢，给五星好评", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        LogHelper.logWithDefaultGroup("评价弹框-给五星好评");
                        dialog.dismiss();
                        StoreUtils.openAppStore();
                        MarsPreferences.setScoreDone();
                    }
                })
                .setNegativeButton("我要吐槽", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        LogHelper.logWithDefaultGroup("评价弹框-我要吐槽");
                        MarsUtils.shareApp();
                        MarsPreferences.setScoreDone();
                        dialog.dismiss();
                    }
                })
                .setNeutralButton("稍后再说", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        LogHelper.logWithDefaultGroup("评价弹框-稍后再说");
                        dialog.dismiss();
                        // The first "later" stores the current time and starts the interval; a
                        // second "later", with a time already stored, marks scoring as done for
                        // good.
                        if (MarsPreferences.getScorePromptTime() > 0) {
                            MarsPreferences.setScoreDone();
                        } else {
                            MarsPreferences.setScorePromptTime(System.currentTimeMillis());
                        }
                    }
                }).show();
    }
}
