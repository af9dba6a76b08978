/*
 * Settings screen with rows for rating the app, account security, update checks, the user
 * agreement and the about page, plus a logout button. start() opens it from any Context. initViews
 * shows or hides the security row and the logout button according to the login state at that
 * moment. Clicks are dispatched by view id, and logout asks for confirmation before it acts.
 */
package cn.callalin.android.mars.common.setting;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.update.UpdateManager;
import cn.callalin.android.core.utils.AppInfoUtils;
import cn.callalin.android.core.utils.MarketUtils;
import cn.callalin.android.mars.R;
import cn.callalin.android.mars.coach.business.main.activity.MainActivity;
import cn.callalin.android.mars.coach.common.user.MarsUserManager;
import cn.callalin.android.mars.common.manager.vo.UserRole;
import cn.callalin.android.mars.uicore.base.MarsBaseTopBarBackActivity;

public class SettingActivity extends MarsBaseTopBarBackActivity implements View.OnClickListener {

    /**
     * Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a Context that is
     * not an Activity, such as the application context.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, SettingActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private TextView versionText;

    @Override
    public int getLayoutId() {
        return R.layout.mars__activity_setting;
    }

    @Override
    public void initViews() {
        versionText = (TextView) findViewById(R.id.tv_version);

        // Login state is read only once, when the views are set up, so the rows do not update if
        // login changes while this screen stays open.
        if (!MarsUserManager.getInstance().isLogin()) {
            findViewById(R.id.setting_security_layout).setVisibility(View.GONE);
            findViewById(R.id.btn_logout).setVisibility(View.GONE);
        } else {
            findViewById(R.id.setting_security_layout).setVisibility(View.VISIBLE);
            findViewById(R.id.btn_logout).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initListeners() {
        findViewById(R.id.setting_comment_layout).setOnClickListener(this);
        // A listener is bound even when the row is hidden, but a GONE view receives no clicks.
        findViewById(R.id.setting_security_layout).setOnClickListener(this);
        findViewById(R.id.setting_upgrade_layout).setOnClickListener(this);
        findViewById(R.id.setting_agreement_layout).setOnClickListener(this);
        findViewById(R.id.setting_about_layout).setOnClickListener(this);
        findViewById(R.id.btn_logout).setOnClickListener(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
    }

    @Override
    public void afterViews() {
        // For a version name of "2.0", this shows "当前版本 v2.0".
        versionText.setText("当前版本 v" + AppInfoUtils.getVersionName());
    }

    @Override
    public String getStatName() {
        return "设置";
    }

    /**
     * In the logout dialog, the negative button has a null listener, so "取消" just dismisses the
     * dialog and keeps the user logged in.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.setting_comment_layout) {
            // 去评论
            MarketUtils.openRating();
        } else if (v.getId() == R.id.setting_security_layout) {
            // 进入账号与安全
            AccountManager.getInstance().openSecurity(this);
        } else if (v.getId() == R.id.setting_upgrade_layout) {
            // 检测升级
            UpdateManager.getInstance().checkUpdate(this);
        } else if (v.getId() == R.id.setting_agreement_layout) {
            // 用户协议
            startActivity(new Intent(this, AgreementActivity.class));
        } else if (v.getId() == R.id.setting_about_layout) {
            // 关于
            startActivity(new Intent(this, AboutActivity.class));
        } else if (v.getId() == R.id.btn_logout) {
            // 注销登录
            new AlertDialog.Builder(this).setNegativeButton("取消", null)
                    .setPositiveButton("注销", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The role is read before logout() is called. For JIAXIAO users,
                            // MainActivity is started with argument 0 through the application
                            // context.
                            if (MarsUserManager.getInstance().getMarsUser().getRole() == UserRole.JIAXIAO) {
                                MainActivity.start(CallalinConfig.getContext(), 0);
                            }
                            MarsUserManager.getInstance().logout();
                            // The settings screen closes after logout, so it is not left on the
                            // back stack.
                            SettingActivity.this.finish();
                        }
                    }).setMessage("确定注销登录吗？").setTitle("提示").show();
        }
    }
}
