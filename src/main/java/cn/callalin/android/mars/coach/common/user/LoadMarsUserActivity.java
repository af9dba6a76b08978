/*
 * Screen opened after the account signs in, which loads the user record through MarsUserManager
 * and decides where to go next. onCreate finds the container and calls loadMarsUser. loadMarsUser
 * shows a progress dialog the user cannot cancel and hands the fetch to CallalinConfig.execute. A
 * null user or any exception replaces the screen with a retry view. A user who still has to
 * register or add courses is sent on by checkUserStatus, and any other user completes login and
 * the screen closes. Pressing back signs the account out.
 */
package cn.callalin.android.mars.coach.common.user;

import cn.callalin.android.mars.refactor.common.model.MarsUser;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.ToastUtils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.mars.R;
import cn.callalin.android.mars.coach.business.microschool.coach.course.AddCourseActivity;
import cn.callalin.android.mars.coach.business.microschool.coach.register.RegisterActivity;
import cn.callalin.android.mars.common.manager.vo.RegisterStatus;
import cn.callalin.android.mars.common.manager.vo.UserRole;
import cn.callalin.android.mars.common.util.MarsUtils;
import cn.callalin.android.ui.framework.tips.utils.EmptyTipsUtils;
import cn.callalin.android.mars.uicore.view.CustomColorProgressDialog;
import cn.callalin.android.ui.framework.activity.BaseActivity;
import cn.callalin.android.ui.framework.view.EmptyView;

public class LoadMarsUserActivity extends BaseActivity {
    /**
     * Created on first use and reused for every later load and retry.
     */
    public CustomColorProgressDialog progressDialog;

    public FrameLayout container;

    public MarsUser marsUser;

    @Override
    public String getStatName() {
        return StringUtils.getString(R.string.mars__load_user);
    }

    @Override
    public int getLayoutId() {
        return R.layout.mars__activity_load_user;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Leaving before a user is loaded abandons sign-in: resetAndLogout sets the login error
        // flag and signs the account out.
        MarsUserManager.getInstance().resetAndLogout();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        container = (FrameLayout) findViewById(R.id.container);
        loadMarsUser();
    }

    private void loadMarsUser() {
        // The runnable below ends in either finish or showEmptyView, and both of them close this
        // dialog.
        showProgressDialog("加载用户数据");
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // refreshMarsUser returns null on a failed fetch but keeps the earlier cached
                    // user, so the next line can give a stale user rather than null.
                    MarsUserManager.getInstance().refreshMarsUser();
                    marsUser = MarsUserManager.getInstance().getMarsUser();
                    if (marsUser == null) {
                        showEmptyView();
                        return;
                    }
                    // When this is false, checkUserStatus has already opened the next screen and
                    // finished this one.
                    if (!checkUserStatus(marsUser)) {
                        return;
                    }
                    MarsUserManager.getInstance().completeLogin();
                    finish();
                } catch (Exception e) {
                    showEmptyView();
                }
            }
        });
    }

    @Override
    public void finish() {
        // Must run before super.finish(), because dismissProgressDialog does nothing once
        // isFinishing() is true, and the dialog would stay up.
        dismissProgressDialog();
        super.finish();
    }

    private void showEmptyView() {
        // The dialog is dismissed on the calling thread, while the empty view is built inside the
        // Runnable handed to ToastUtils.post.
        dismissProgressDialog();
        ToastUtils.post(new Runnable() {
            @Override
            public void run() {
                EmptyTipsUtils.showEmptyWithImage(container,
                        R.drawable.mars__ic_heart_broken, new EmptyView.OnRefreshListener() {
                            @Override
                            public void onRefresh() {
                                // Retry removes the empty view and repeats the whole load from the
                                // fetch onward.
                                EmptyTipsUtils.hideEmpty(container);
                                showProgressDialog("加载用户数据");
                                loadMarsUser();
                            }
                        });
            }
        });
    }

    public static void start(Context context) {
        // A null context is ignored without any error.
        if(context == null) {
            return;
        }

        Intent intent = new Intent(context, LoadMarsUserActivity.class);
        // Android requires FLAG_ACTIVITY_NEW_TASK when startActivity is called from a context that
        // is not an Activity, such as the application context that MarsUserManager passes.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private void showProgressDialog(String message) {
        if(progressDialog == null) {
            progressDialog = new CustomColorProgressDialog(this);
        }
        // Not cancelable, so the user cannot dismiss it while the fetch runs. The empty listener
        // replaces any listener left on the reused dialog.
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });
        progressDialog.setMessage(message);
        progressDialog.show();
    }

    private void dismissProgressDialog() {
        if(!isFinishing() && progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    // Returns true when the user may enter the main flow; otherwise opens the registration step and finishes.
    private boolean checkUserStatus(MarsUser marsUser) {
        // Role is checked before register status, so school and common users never reach the
        // status checks. For example, a user of any other role with NO_SETTLED goes to
        // registration, one with SUBMIT_INFO goes to the add-course screen, and any other status
        // returns true.
        if (marsUser.getRole() == UserRole.JIAXIAO) {
            return true;
        } else if (marsUser.getRole() == UserRole.COMMON) {
            RegisterActivity.start(CallalinConfig.getCurrentActivity());
            finish();
            return false;
        } else if (marsUser.getRegisterStatus() == RegisterStatus.NO_SETTLED.getId()) {
            // The user's name, phone and coach id are logged with the event before the user is
            // sent to registration.
            MarsUtils.logEventWithArgs("已有身份信息，但注册状态却是未入驻",
                    marsUser.getName(),
                    marsUser.getPhone(),
                    marsUser.getCoachId());
            RegisterActivity.start(CallalinConfig.getCurrentActivity());
            finish();
            return false;
        } else if (marsUser.getRegisterStatus() == RegisterStatus.SUBMIT_INFO.getId()) {
            AddCourseActivity.launchWithLogout(CallalinConfig.getCurrentActivity());
            finish();
            return false;
        }
        return true;
    }
}
