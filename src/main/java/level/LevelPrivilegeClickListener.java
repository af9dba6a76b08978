package level;

import android.app.Activity;
import android.support.v7.app.AlertDialog;
import android.view.View;

import app.saturn.SaturnLog;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.ToastUtils;

import java.util.List;

import request.UserLevelRequestBuilder;

/**
 * 等级特权: lists what each community level brings, as the server tells.
 */
public class LevelPrivilegeClickListener implements View.OnClickListener {
    public final Activity activity;

    public LevelPrivilegeClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final List<String> privileges = new UserLevelRequestBuilder(null).build().getPrivileges();
                    ToastUtils.post(new Runnable() {
                        @Override
                        public void run() {
                            if (!activity.isFinishing()) {
                                new AlertDialog.Builder(activity).setTitle("等级特权")
                                        .setItems(privileges.toArray(new String[0]), null)
                                        .setPositiveButton("知道了", null).show();
                            }
                        }
                    });
                } catch (Exception e) {
                    SaturnLog.printError(e);
                    ToastUtils.showToast("网络不给力");
                }
            }
        });
    }
}
