/*
 * Shows the settings screen: on creation it looks up its views, fills in the app version and wires
 * every settings row to one shared click handler. A checkbox starts from the push config's accept
 * flag and writes each change back through PushManager. The item_exit_login and item_zhuxiao rows
 * are shown only while a user is logged in. onClick routes taps by view id to cache cleaning, the
 * account page, feedback, two web pages, the about screen, or a confirmation dialog that logs out
 * and closes the screen.
 */
package cn.callalin.android.mars.coach.business.my.activity;

import helper.SettingActionHelper;

import util.AppInfo;
import util.CacheCleanHelper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.webview.HTML5Activity;
import cn.callalin.android.core.webview.HtmlExtra;
import cn.callalin.android.mars.coach.R;
import cn.callalin.android.mars.coach.business.main.activity.MainActivity;
import cn.callalin.android.mars.coach.common.user.MarsUserManager;
import cn.callalin.android.mars.coach.common.view.BogusCheckBox;
import cn.callalin.android.mars.common.activity.AboutActivity;
import cn.callalin.android.mars.common.manager.vo.UserRole;
import cn.callalin.android.mars.uicore.base.MarsBaseTitleActivity;

import app.push.PushManager;

public class SettingActivity extends MarsBaseTitleActivity implements View.OnClickListener {
    public TextView versionText;
    public ViewGroup checkBoxContainer;
    public BogusCheckBox checkBox;

    /**
     * Starting an activity from a context that is not an Activity, such as the application
     * context, needs FLAG_ACTIVITY_NEW_TASK because there is no current task to launch into; an
     * Activity context launches into its own task without the flag.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, SettingActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public void afterViews() {
        // Relies on initViews having assigned versionText first, which onCreate guarantees by
        // calling the two in that order.
        versionText.setText("当前版本 v" + AppInfo.getVersionName());
    }

    public void initViews() {
        versionText = (TextView) findViewById(2131367734);
        checkBoxContainer = (ViewGroup) findViewById(2131364515);
        checkBox = (BogusCheckBox) findViewById(2131365283);
        // The initial checked state is set before the listener below is attached, so loading the
        // saved value never reaches updateSettings.
        checkBox.setChecked(PushManager.getInstance().getConfig().isAccept());
        // Visibility is decided once, from the login state at creation time, since initViews is
        // only called from onCreate.
        if (!MarsUserManager.getInstance().isLoggedIn()) {
            findViewById(R.id.item_exit_login).setVisibility(View.GONE);
            findViewById(R.id.item_zhuxiao).setVisibility(View.GONE);
        } else {
            findViewById(R.id.item_exit_login).setVisibility(View.VISIBLE);
            findViewById(R.id.item_zhuxiao).setVisibility(View.VISIBLE);
        }

        // Tapping anywhere on the row's container flips the checkbox, so the whole row acts as the
        // toggle.
        checkBoxContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkBox.setChecked(!checkBox.isChecked());
            }
        });
        checkBox.setListener(new BogusCheckBox.CheckBoxCheckedListener() {
            @Override
            public void onCheckedChanged(boolean isChecked) {
                // Sends the new accept flag to PushManager along with fixed values for the
                // remaining arguments, which are the same on every change.
                PushManager.getInstance().updateSettings(isChecked, true, true, true, 0, 0, 23, 59);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // One handler serves every view registered in bindClickListeners, branching on the clicked
        // view's id; an id not matched by any branch does nothing.
        if (v.getId() == R.id.item_clear_cache) {
            CacheCleanHelper.clean();
        } else if (v.getId() == R.id.item_exit_login) {
            AccountManager.getInstance().showAccountPage(this);
        } else if (v.getId() == R.id.item_feedback) {
            SettingActionHelper.getInstance().open(this);
        } else if (v.getId() == R.id.btn_user_protocol) {
            HTML5Activity.start(this, new HtmlExtra.Builder()
                    .setShowTitleBar(true)
                    .setUrl("https://www.app.example/agreements/userAgreement.html")
                    .build());
        } else if (v.getId() == R.id.item_private_protocol) {
            HTML5Activity.start(this, new HtmlExtra.Builder()
                    .setShowTitleBar(true)
                    .setUrl("https://www.app.example/agreements/privateAgreement.html")
                    .build());
        } else if (v.getId() == R.id.item_about) {
            startActivity(new Intent(this, AboutActivity.class));
        } else if (v.getId() == R.id.item_zhuxiao) {
            new AlertDialog.Builder(this)
                    .setNegativeButton("取消", null)
                    .setPositiveButton("注销", (dialog, which) -> {
                        // getMarsUser is null-checked before its role is read; only a JIAXIAO user
                        // also gets MainActivity started with 0, through the application context
                        // from CallalinConfig, before logout runs.
                        if (MarsUserManager.getInstance().getMarsUser() != null
                                && MarsUserManager.getInstance().getMarsUser().getRole() == UserRole.JIAXIAO) {
                            MainActivity.start(CallalinConfig.getContext(), 0);
                        }

                        MarsUserManager.getInstance().logout();
                        // Closes the settings screen after logout; pressing the negative button
                        // only dismisses the dialog and changes nothing.
                        finish();
                    }).setMessage("确定注销登录吗？")
                    .setTitle("提示")
                    .show();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order matters: initViews assigns the fields that afterViews and the click setup
        // read.
        initViews();
        afterViews();
        bindClickListeners();
    }

    /**
     * Registers this activity for each row that onClick dispatches on, including the two logout
     * rows even while they are hidden.
     */
    public void bindClickListeners() {
        findViewById(R.id.item_clear_cache).setOnClickListener(this);
        findViewById(R.id.item_exit_login).setOnClickListener(this);
        findViewById(R.id.item_feedback).setOnClickListener(this);
        findViewById(R.id.btn_user_protocol).setOnClickListener(this);
        findViewById(R.id.item_private_protocol).setOnClickListener(this);
        findViewById(R.id.item_about).setOnClickListener(this);
        findViewById(R.id.item_zhuxiao).setOnClickListener(this);

    }

    @Override
    public String getTitleText() {
        return "设置";
    }

    @Override
    public int getLayoutId() {
        return R.layout.mars_student__activity_settting;
    }
}
