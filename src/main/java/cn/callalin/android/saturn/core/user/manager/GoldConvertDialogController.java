package cn.callalin.android.saturn.core.user.manager;

import android.app.Activity;
import android.app.AlertDialog;

import cn.callalin.android.core.config.CallalinConfig;

/**
 * Tells the user, on the screen in front, that community gold can be converted into points.
 */
public class GoldConvertDialogController {

    public void showDialog() {
        Activity activity = CallalinConfig.getCurrentActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle("金币兑换")
                .setMessage("社区金币可以兑换成积分")
                .setPositiveButton("知道了", null)
                .show();
    }
}
