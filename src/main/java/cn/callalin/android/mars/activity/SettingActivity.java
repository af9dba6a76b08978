/*
 * Builds the settings screen, whose rows open app rating, account security, the update check, the
 * agreement page and the about page, plus a logout button. The layout id, view lookup, listener
 * binding and text filling are split across the base-class hooks. onClick dispatches on the
 * clicked view's id. The security row and logout button are shown only when MarsUserManager
 * reports a logged-in user. Logout goes through a confirmation dialog and then closes the screen.
 */
package cn.callalin.android.mars.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import cn.callalin.android.account.activity.AccountHelper;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.update.UpdateManager;
import cn.callalin.android.core.utils.AppUtils;
import cn.callalin.android.core.utils.CommonUtils;
import cn.callalin.android.mars.R;
import cn.callalin.android.mars.manager.vo.UserRole;
import cn.callalin.android.mars.refactor.business.explore.activity.ExploreActivity;
import cn.callalin.android.mars.refactor.common.manager.MarsUserManager;
import cn.callalin.android.mars.uicore.base.MarsBaseTopBarBackActivity;

/**
 * 设置页
 * </br></br>
 * 评价、检查新版本等交互
 */
public class SettingActivity extends MarsBaseTopBarBackActivity implements View.OnClickListener {

    /**
     * Launches the screen with no extras, so readExtras has nothing to read.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, SettingActivity.class));
    }

    private TextView versionText;

    private BroadcastReceiver receiver;

    @Override
    public int getLayoutId() {
        return R.layout.mars__activity_setting;
    }

    @Override
    public void initViews() {
        // versionText is looked up here and written in afterViews, so this hook must have run
        // before afterViews.
        versionText = (TextView) findViewById(R.id.tv_version);

        // Login state is read once when the views are set up, and this method does not react to a
        // later login or logout.
        if (!MarsUserManager.getInstance().isLoggedIn()) {
            findViewById(R.id.setting_security_layout).setVisibility(View.GONE);
            findViewById(R.id.btn_logout).setVisibility(View.GONE);
        } else {
            findViewById(R.id.setting_security_layout).setVisibility(View.VISIBLE);
            findViewById(R.id.btn_logout).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void bindListeners() {
        // All six rows share this activity as their listener, and onClick tells them apart by view
        // id.
        findViewById(R.id.setting_comment_layout).setOnClickListener(this);
        findViewById(R.id.setting_security_layout).setOnClickListener(this);
        findViewById(R.id.setting_upgrade_layout).setOnClickListener(this);
        findViewById(R.id.setting_agreement_layout).setOnClickListener(this);
        findViewById(R.id.setting_about_layout).setOnClickListener(this);
        findViewById(R.id.btn_logout).setOnClickListener(this);
    }

    @Override
    public void readExtras(Bundle bundle) {

    }

    @Override
    public void afterViews() {
        // The label is the fixed prefix followed by the app's version name, e.g. a version name of
        // 2.3.1 shows as "当前版本 v2.3.1".
        versionText.setText("当前版本 v" + AppUtils.getVersionName());
    }

    @Override
    public String getStatName() {
        return "设置";
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.setting_comment_layout) {
            CommonUtils.openAppComment();
        } else if (v.getId() == R.id.setting_security_layout) {
            AccountHelper.openAccountSecurity(this);
        } else if (v.getId() == R.id.setting_upgrade_layout) {
            UpdateManager.getInstance().checkUpdate(this);
        } else if (v.getId() == R.id.setting_agreement_layout) {
            startActivity(new Intent(this, AgreementActivity.class));
        } else if (v.getId() == R.id.setting_about_layout) {
            startActivity(new Intent(this, AboutActivity.class));
        } else if (v.getId() == R.id.btn_logout) {
            // Logout needs explicit confirmation. The negative button has a null listener, so it
            // only dismisses the dialog.
            new AlertDialog.Builder(this)
                    .setNegativeButton("取消", null)
                    .setPositiveButton("注销", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // The role is read before logout(), while the current user is still
                            // available. For a JIAXIAO user, the saved selected index of the
                            // explore screen is reset to 0.
                            if (MarsUserManager.getInstance().getUser().getRole() == UserRole.JIAXIAO) {
                                ExploreActivity.Companion.saveSelectedIndex(CallalinConfig.getContext(), 0);
                            }
                            MarsUserManager.getInstance().logout();
                            // After logout the settings screen is closed, because its logged-in
                            // rows no longer apply.
                            SettingActivity.this.finish();
                        }
                    })
                    .setMessage("确定注销登录吗？")
                    .setTitle("提示")
                    .show();
        }
    }
}
