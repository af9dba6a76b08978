/*
 * Loads the signed-in user on a worker thread behind a progress dialog, then decides where that
 * user goes next. loadUserData refreshes the user through MarsUserManager. checkUserRegistration
 * then either sends an unfinished user to registration or course setup, or lets the login complete
 * and closes this page. A null user or an exception shows an error view whose retry hook calls
 * loadUserData again. Leaving with back logs the user out with an error.
 */
package cn.callalin.android.mars.refactor.common.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.widget.FrameLayout;

import cn.callalin.android.core.activity.UrlRouter;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.ToastUtils;
import cn.callalin.android.mars.R;
import cn.callalin.android.mars.core.ui.tips.utils.EmptyTipsUtils;
import cn.callalin.android.mars.manager.vo.RegisterStatus;
import cn.callalin.android.mars.manager.vo.UserRole;
import cn.callalin.android.mars.refactor.business.microschool.activity.AddCourseActivity;
import cn.callalin.android.mars.refactor.common.manager.MarsUserManager;
import cn.callalin.android.mars.refactor.common.model.MarsUser;
import cn.callalin.android.mars.uicore.view.CustomColorProgressDialog;
import cn.callalin.android.ui.framework.activity.BaseActivity;
import cn.callalin.android.ui.framework.view.EmptyView;

/**
 * 加载教练或学员登陆信息
 */
public class LoadMarsUserActivity extends BaseActivity {

    private static final String strategyUrl = "http://share.app.example/activity/strategy.html";

    private FrameLayout fragmentContainer;
    private CustomColorProgressDialog loadingDialog;
    /**
     * Written on the worker thread in loadUserData; stays null until a load returns a user.
     */
    private MarsUser marsUser;

    public static void start(Context context) {
        Intent intent = new Intent(context, LoadMarsUserActivity.class);
        // Without an activity context there is no task to join, so FLAG_ACTIVITY_NEW_TASK is
        // required.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.mars__activity_load_mars_user;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Looked up before loadUserData starts, because the error view is later attached to this
        // container.
        fragmentContainer = (FrameLayout) findViewById(R.id.ui_framework__fragment_container);
        loadUserData();
    }

    @Override
    public void finish() {
        // The order matters: dismissLoading does nothing once the activity is finishing, so the
        // dialog can only be closed here, before super.finish runs.
        dismissLoading();
        super.finish();
    }

    @Override
    public void onBackPressed() {
        // Leaving with back abandons the load, so the manager is told the login ended in error.
        super.onBackPressed();
        MarsUserManager.getInstance().logoutWithError();
    }

    /**
     * Runs on the CallalinConfig.execute worker. A null user or any exception shows the retry view.
     * Login success is reported only when checkUserRegistration returns true; on false that method
     * has already opened the next page and finished this one.
     */
    private void loadUserData() {
        showLoading("加载用户数据");
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    MarsUserManager.getInstance().refreshUser();
                    marsUser = MarsUserManager.getInstance().getUser();
                    if (marsUser == null) {
                        showLoadError();
                    } else {
                        if (checkUserRegistration(marsUser)) {
                            MarsUserManager.getInstance().onLoginSucceed2();
                            finish();
                        }
                    }
                } catch (Exception e) {
                    showLoadError();
                }
            }
        });
    }

    private void showLoadError() {
        dismissLoading();
        // The empty view is built in a runnable handed to ToastUtils.post rather than directly,
        // because this method is reached from the worker in loadUserData.
        ToastUtils.post(new Runnable() {
            @Override
            public void run() {
                EmptyTipsUtils.showEmptyWithImage(fragmentContainer, R.drawable.mars__load_net_error, new EmptyView.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // The error view is hidden first so it does not stay over the container
                        // while the next load runs.
                        EmptyTipsUtils.hideEmpty(fragmentContainer);
                        showLoading("加载用户数据");
                        loadUserData();
                    }
                });
            }
        });
    }

    /**
     * Returns true for JIAXIAO users, and for users of other roles whose registration status needs
     * no further step. For example, a COMMON user goes to RegisterActivity whatever the status. A
     * user of another non-JIAXIAO role with status SUBMIT_INFO goes to AddCourseActivity. In every
     * false case this page has already been finished.
     */
    private boolean checkUserRegistration(MarsUser user) {
        if (user.getRole() != UserRole.JIAXIAO) {
            if (user.getRole() == UserRole.COMMON) {
                RegisterActivity.start(CallalinConfig.getCurrentActivity());
                finish();
                return false;
            }
            if (user.getRegisterStatus() == RegisterStatus.NO_SETTLED.getId()) {
                RegisterActivity.start(CallalinConfig.getCurrentActivity());
                finish();
                return false;
            }
            if (user.getRegisterStatus() == RegisterStatus.SUBMIT_INFO.getId()) {
                AddCourseActivity.launch(CallalinConfig.getCurrentActivity());
                finish();
                return false;
            }
        }
        return true;
    }

    private void showLoading(String text) {
        // The dialog is created once and reused, so a repeated call, as on retry, only updates its
        // message and shows it again.
        if (loadingDialog == null) {
            loadingDialog = new CustomColorProgressDialog(this);
        }
        loadingDialog.setCancelable(true);
        loadingDialog.setCanceledOnTouchOutside(true);
        loadingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

            }
        });
        loadingDialog.setMessage(text);
        loadingDialog.show();
    }

    private void dismissLoading() {
        // Does nothing before the first showLoading or while finishing, so both the error path and
        // finish can call it without a null dialog.
        if (!isFinishing() && loadingDialog != null)
            loadingDialog.dismiss();
    }

    private void showTipsDialog(int tipsRes) {
        new AlertDialog.Builder(this)
                .setTitle("温馨提示")
                .setMessage(StringUtils.getString(tipsRes, marsUser.getName()))
                .setPositiveButton("驾校之家使用攻略", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        UrlRouter.navigate(strategyUrl);
                        MarsUserManager.getInstance().logout();
                        finish();
                    }
                })
                .setCancelable(false)
                .show();
    }

    @Override
    public String getStatName() {
        return StringUtils.getString(R.string.mars_user_loading_name);
    }
}
