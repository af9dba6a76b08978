/*
 * Screen shown while the signed-in mars user is synced. It shows a non-cancelable loading dialog
 * and runs the sync through CallalinConfig.execute. The sync then ends one of three ways: it
 * reports login success and closes, it hands off to registration or course setup based on role and
 * register status, or it shows a retry view. A thrown exception and a null user both lead to the
 * retry view, whose refresh starts the load again. Pressing back abandons the flow and quits the
 * login.
 */
package cn.callalin.android.mars.coach.business.home.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.MainThreadUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.mars.R;
import cn.callalin.android.mars.coach.business.microschool.coach.course.AddCourseActivity;
import cn.callalin.android.mars.coach.common.user.MarsUserManager;
import cn.callalin.android.mars.refactor.common.model.MarsUser;
import cn.callalin.android.mars.common.manager.vo.RegisterStatus;
import cn.callalin.android.mars.common.manager.vo.UserRole;
import cn.callalin.android.mars.common.util.MarsUtils;
import cn.callalin.android.ui.framework.tips.utils.EmptyTipsUtils;
import cn.callalin.android.mars.uicore.view.CustomColorProgressDialog;
import cn.callalin.android.ui.framework.activity.BaseActivity;
import cn.callalin.android.ui.framework.view.EmptyView;

public class LoadMarsUserActivity extends BaseActivity {

    /**
     * A null context is ignored. FLAG_ACTIVITY_NEW_TASK is added only for non-Activity contexts,
     * since Android needs a task to start an activity from one.
     */
    public static void start(Context context) {
        if (context != null) {
            Intent intent = new Intent(context, LoadMarsUserActivity.class);
            if (!(context instanceof Activity)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }

    /**
     * User read after the latest sync; written inside the Runnable given to
     * CallalinConfig.execute.
     */
    private MarsUser marsUser;

    /**
     * Host for the retry view shown by showLoadError.
     */
    private FrameLayout fragmentContainer;

    @Override
    protected int getLayoutId() {
        return R.layout.mars__activity_load_mars_user;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragmentContainer = (FrameLayout) findViewById(R.id.ui_framework__fragment_container);
        loadMarsUser();
    }

    @Override
    public void finish() {
        // Dismissed before super.finish(), because dismissLoadingDialog does nothing once
        // isFinishing() is true.
        dismissLoadingDialog();
        super.finish();
    }

    @Override
    public String getStatName() {
        return StringUtils.getString(R.string.mars_user_loading_name);
    }

    @Override
    public void onBackPressed() {
        // After the default back handling, logs an event with the current user's name, or a fixed
        // fallback name when there is no user, then quits the login.
        super.onBackPressed();
        MarsUser marsUser = MarsUserManager.getInstance().getMarsUser();
        MarsUtils.onUserEvent("登录驾校服务中断-退出登录", marsUser != null ? marsUser.getName() : "lisi");
        MarsUserManager.getInstance().quitLogin();
    }

    private void loadMarsUser() {
        showLoadingDialog("加载用户数据");
        // Any exception from syncMarsUser or the role check shows the retry view. finish() runs
        // here only when checkUserRole passes; when it fails, checkUserRole has already opened the
        // next screen and finished.
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                try{
                    MarsUserManager.getInstance().syncMarsUser();
                    marsUser = MarsUserManager.getInstance().getMarsUser();
                    if (marsUser == null) {
                        showLoadError();
                    } else {
                        if (checkUserRole(marsUser)) {
                            MarsUserManager.getInstance().notifyLoginSuccess();
                            finish();
                        }
                    }
                }catch (Exception e){
                    showLoadError();
                }
            }
        });
    }

    private void showLoadError() {
        // Dismisses the dialog where it is called, then posts the retry view to the main thread.
        // Tapping refresh hides that view, shows the dialog and loads again.
        dismissLoadingDialog();
        MainThreadUtils.post(new Runnable() {
            @Override
            public void run() {
                EmptyTipsUtils.showTips(fragmentContainer, R.drawable.mars__load_net_error, new EmptyView.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        EmptyTipsUtils.hideTips(fragmentContainer);
                        showLoadingDialog("加载用户数据");
                        loadMarsUser();
                    }
                });
            }
        });
    }


    /**
     * Only non-JIAXIAO roles can fail. A COMMON user goes to RegisterActivity. Any other
     * non-JIAXIAO role goes to RegisterActivity with status NO_SETTLED, to
     * AddCourseActivity.startFromFlow with SUBMIT_INFO, and passes with any other status. Each
     * failing branch finishes this screen and returns false, so the caller neither reports success
     * nor finishes again.
     */
    private boolean checkUserRole(MarsUser marsUser) {
        boolean passed = true; // 角色验证是否通过
        if (marsUser.getRole() != UserRole.JIAXIAO) {
            if (marsUser.getRole() == UserRole.COMMON) {
                RegisterActivity.start(CallalinConfig.getCurrentActivity());
                finish();
                passed = false;
            } else if (marsUser.getRegisterStatus() == RegisterStatus.NO_SETTLED.getId()) {  // 未入驻
                RegisterActivity.start(CallalinConfig.getCurrentActivity());
                finish();
                passed = false;
            } else if (marsUser.getRegisterStatus() == RegisterStatus.SUBMIT_INFO.getId()) {
                AddCourseActivity.startFromFlow(CallalinConfig.getCurrentActivity());
                finish();
                passed = false;
            }
        }

        return passed;
    }

    /**
     * Created on the first show and reused by later shows.
     */
    private CustomColorProgressDialog loadingDialog;

    private void showLoadingDialog(String msg) {
        if (loadingDialog == null) {
            loadingDialog = new CustomColorProgressDialog(this);
        }
        // Neither back nor an outside touch can cancel it while loading; the no-op listener below
        // replaces any earlier one.
        loadingDialog.setCancelable(false);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // do nothing
            }
        });
        loadingDialog.setMessage(msg);
        loadingDialog.show();
    }

    private void dismissLoadingDialog() {
        // Skipped once the activity is finishing; finish() calls this before that flag is set.
        if (!this.isFinishing() &&loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }
}
