/*
 * Hosts a RegisterFragment for completing the coach profile, under a title bar with a right-hand
 * text button for switching accounts. Tapping that button asks for confirmation. Confirming logs
 * out, closes the page and starts a new login; cancelling only closes the dialog. Opening the
 * dialog and pressing either button are each reported as events. Leaving with back logs the user
 * out with an error.
 */
package cn.callalin.android.mars.refactor.common.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import cn.callalin.android.core.utils.DimenUtils;
import cn.callalin.android.mars.R;
import cn.callalin.android.mars.refactor.common.LogHelper;
import cn.callalin.android.mars.refactor.common.fragment.RegisterFragment;
import cn.callalin.android.mars.refactor.common.manager.MarsUserManager;
import cn.callalin.android.mars.util.MarsUtils;
import cn.callalin.android.ui.framework.activity.BaseTitleActivity;

public class RegisterActivity extends BaseTitleActivity {

    /**
     * No FLAG_ACTIVITY_NEW_TASK is added, so the context passed in should be an activity.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, RegisterActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getTitleShadowView().setVisibility(View.INVISIBLE);

        fragment = (RegisterFragment) Fragment.instantiate(this, RegisterFragment.class.getName(), null);
        replaceFragment(fragment);
        // 页面-完善资料-入驻流程
        LogHelper.logWithDefaultGroup("页面-完善资料-入驻流程");
    }

    @Override
    protected void onCreateTitle() {
        super.onCreateTitle();
        TextView textView = new TextView(this);
        textView.setText("切换账号");
        textView.setTextColor(getResources().getColor(R.color.core__title_bar_icon_tint_color));
        // Sizes in dp converted to pixels: 8 top and bottom, 15 left and right, since setPadding
        // takes left, top, right, bottom.
        int h = DimenUtils.dip2px(8);
        int v = DimenUtils.dip2px(15);
        textView.setPadding(v, h, v, h);

        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(RegisterActivity.this)
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                MarsUtils.onEvent("教练入驻-取消-切换账号");
                                dialog.dismiss();
                            }
                        })
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Logs out before starting the new login, and finishes this page
                                // in between so it does not stay below the login page.
                                MarsUserManager.getInstance().logout();
                                finish();
                                MarsUserManager.getInstance().login();
                                MarsUtils.onEvent("教练入驻-确定-切换账号");
                            }
                        }).setMessage("未能完成登录，确定切换账号？")
                        .setTitle("提示").show();
                // Records that the dialog was opened, separately from the two button events.
                MarsUtils.onEvent("教练入驻-弹窗呼出-切换账号");
            }
        });
        getTitleView().addLeftView(new View(RegisterActivity.this), null);
        getTitleView().addRightView(textView, null);
    }

    @Override
    public void onBackPressed() {
        // Back leaves registration unfinished, so the manager records the login as failed.
        super.onBackPressed();
        MarsUserManager.getInstance().logoutWithError();
    }

    @Override
    protected String getTitleText() {
        return "完善教练资料";
    }
}
