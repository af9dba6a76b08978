package cn.callalin.android.mars.coach.business.tools.student.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.callalin.android.mars.coach.business.tools.student.fragment.ManageStudentFragment;
import cn.callalin.android.mars.coach.common.user.MarsUserManager;
import cn.callalin.android.mars.uicore.base.MarsBaseTitleActivity;

/**
 * 我的学员: the coach's students by group, for a signed-in coach.
 */
public class StudentActivity extends MarsBaseTitleActivity {

    public static void start(Context context) {
        if (!MarsUserManager.getInstance().isLoggedIn()) {
            MarsUserManager.getInstance().login();
            return;
        }
        Intent intent = new Intent(context, StudentActivity.class);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        replaceFragment(new ManageStudentFragment());
    }

    @Override
    protected String getTitleText() {
        return "我的学员";
    }
}
