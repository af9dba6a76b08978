/*
 * Registration screen that hosts RegisterFragment with the header hidden and an empty left slot in
 * the title bar. There are two ways out. The switch-account action asks for confirmation, then
 * logs out and starts a new login. Back quits the login. Dialog choices and the page view are
 * reported as events.
 */
package cn.callalin.android.mars.coach.business.microschool.coach.register;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.View;

import cn.callalin.android.mars.coach.common.LogHelper;
import cn.callalin.android.mars.coach.common.user.MarsUserManager;
import cn.callalin.android.mars.refactor.common.model.MarsUser;
import cn.callalin.android.mars.coach.common.utils.TextViewUtils;
import cn.callalin.android.mars.common.util.MarsUtils;
import cn.callalin.android.ui.framework.activity.BaseTitleActivity;

public class RegisterActivity extends BaseTitleActivity {

    /**
     * context must be non-null. No FLAG_ACTIVITY_NEW_TASK is added, unlike
     * LoadMarsUserActivity.start, which it calls with CallalinConfig.getCurrentActivity().
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, RegisterActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getHeaderView().setVisibility(View.INVISIBLE);
        // contentFragment is inherited; it is created with no arguments and shown through
        // replaceFragment.
        contentFragment = (RegisterFragment) Fragment.instantiate(this, RegisterFragment.class.getName(), null);
        replaceFragment(contentFragment);
        LogHelper.logPage("页面-完善资料-入驻流程");
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        //隐藏左边的按钮，该页面无返回标题栏
        getTitleView().addLeftView(new View(this), null);
        // The right-side text opens a confirm dialog; the event for opening it is logged after
        // show(), whatever the choice.
        getTitleView().addRightView(TextViewUtils.createTextView(this, "切换账号", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(RegisterActivity.this)
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                MarsUtils.onEvent("教练入驻-取消-切换账号");
                                dialog.dismiss();
                            }
                        }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Logs out, closes this screen, then starts a new login; the confirm event
                        // is logged last.
                        MarsUserManager.getInstance().logout();
                        finish();
                        MarsUserManager.getInstance().login();
                        MarsUtils.onEvent("教练入驻-确定-切换账号");
                    }
                }).setMessage("未能完成登录，确定切换账号？")
                        .setTitle("提示").show();
                MarsUtils.onEvent("教练入驻-弹窗呼出-切换账号");
            }
        }), null);
    }

    @Override
    protected String getTitleText() {
        return "完善教练资料";
    }

    @Override
    public void onBackPressed() {
        // Same exit as back on LoadMarsUserActivity: logs an event with the user's name, or a
        // fixed fallback name when no user is loaded, then quits the login.
        super.onBackPressed();
        MarsUser marsUser = MarsUserManager.getInstance().getMarsUser();
        MarsUtils.onUserEvent("入驻中断-退出登录", marsUser != null ? marsUser.getName() : "lisi");
        MarsUserManager.getInstance().quitLogin();

    }
}
