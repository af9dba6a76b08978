/*
 * Hosts the student management screen. A static launcher only opens it for a logged-in user.
 * onCreate installs the management fragment, adds an add-student action to the title bar, and
 * prompts for contact permission when it is missing. Activity results are passed to the fragment.
 * That fragment is only created in onCreate, so results can only be routed after onCreate has run.
 */
package cn.callalin.android.mars.refactor.business.student.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.mars.R;
import cn.callalin.android.mars.activity.StudentAddActivity;
import cn.callalin.android.mars.refactor.business.student.contact.ContactHelper;
import cn.callalin.android.mars.refactor.business.student.fragment.ManageStudentFragment;
import cn.callalin.android.mars.refactor.common.manager.MarsUserManager;
import cn.callalin.android.mars.refactor.common.utils.TextViewUtils;
import cn.callalin.android.mars.uicore.base.MarsBaseTitleActivity;
import cn.callalin.android.mars.util.MarsUtils;
import cn.callalin.android.mars.view.alertdialog.CommonAlertDialog;

/**
 * 功能描述：我的学员
 */
public class StudentActivity extends MarsBaseTitleActivity {

    public static void start(Context context){
        // When the user is not logged in, the login flow starts instead and this screen is not
        // opened.
        if(!MarsUserManager.getInstance().isLoggedIn()){
            MarsUserManager.getInstance().login();
            return;
        }

        Intent intent = new Intent(context, StudentActivity.class);
        // A context that is not an Activity has no task of its own, so starting an activity from
        // it needs FLAG_ACTIVITY_NEW_TASK.
        if(!(context instanceof Activity)){
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        fragment = new ManageStudentFragment();
        replaceFragment(fragment);

        TextView textView = TextViewUtils.createTextView(this, "添加学员", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Launches from whichever activity is current, passing the value 6 as the second
                // argument, then logs an analytics event.
                StudentAddActivity.start(CallalinConfig.getCurrentActivity(), 6);
                MarsUtils.onEvent("添加学员-学员管理页-添加学员");
            }
        });


        this.getTitleView().setRightView(textView, null);

        // The dialog's single button sends the user to the app settings screen instead of
        // requesting the permission directly. Both showing the dialog and tapping the button are
        // logged as events.
        if (!ContactHelper.hasContactPermission()) {
            new CommonAlertDialog.Builder()
                    .setImageResId(R.drawable.jl_ic_quanxian_tongxunl)
                    .setShowCloseButton(true)
                    .setTitle2("通讯录权限开启")
                    .setContent2("开启通讯录授权后，我们将会智能筛选手机联系人中的学车学员给您，管理学员更方便高效！")
                    .setSingleButtonText("立即开启")
                    .setSingleButtonListener(new CommonAlertDialog.ButtonClickListener() {
                        @Override
                        public void onClick() {
                            ContactHelper.openAppSettings();
                            MarsUtils.onEvent("推荐学员-立即开启-获取通讯录弹窗");
                        }
                    })
                    .build()
                    .showDialog();
            MarsUtils.onEvent("推荐学员-获取通讯录弹窗呼出");
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are handed to the hosted fragment instead of being handled here.
        fragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected String getTitleText() {
        return "管理学员";
    }
}
