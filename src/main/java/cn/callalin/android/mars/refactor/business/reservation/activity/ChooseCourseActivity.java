/*
 * Opens a course-choosing screen that books on behalf of a student and hosts a
 * ChooseCourseFragment. Both launchers first check the login state. Without a login, they start
 * the login flow and open nothing. onCreate passes the optional student id on to the fragment as
 * an argument.
 */
package cn.callalin.android.mars.refactor.business.reservation.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.callalin.android.mars.refactor.business.reservation.fragment.ChooseCourseFragment;
import cn.callalin.android.mars.refactor.common.manager.MarsUserManager;
import cn.callalin.android.mars.uicore.base.MarsBaseTitleActivity;

public class ChooseCourseActivity extends MarsBaseTitleActivity{
    /**
     * Used as the key for the intent extra and for the fragment argument, so the fragment reads
     * the id under this same key.
     */
    public static final String EXTRA_STUDENT_ID = "__extra_student_id__";

    public static void launch(Context context) {
        // When no user is logged in, only login() is called, and the caller has to launch again
        // once login completes.
        if (!MarsUserManager.getInstance().isLoggedIn()) {
            MarsUserManager.getInstance().login();
        } else {
            Intent intent = new Intent(context, ChooseCourseActivity.class);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }

    /**
     * Same as launch, but it also stores the student id in the intent.
     */
    public static void launchForStudent(Context context, long studentId) {
        if (!MarsUserManager.getInstance().isLoggedIn()) {
            MarsUserManager.getInstance().login();
        } else {
            Intent intent = new Intent(context, ChooseCourseActivity.class);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            intent.putExtra(EXTRA_STUDENT_ID, studentId);
            context.startActivity(intent);
        }
    }

    @Override
    protected String getTitleText() {
        return "帮学员约课";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ChooseCourseFragment chooseCourseFragment = new ChooseCourseFragment();
        Bundle bundle = new Bundle();
        // When started through launch(), no id extra is present, so the fragment receives 0.
        bundle.putLong(EXTRA_STUDENT_ID, getIntent().getLongExtra(EXTRA_STUDENT_ID, 0));
        chooseCourseFragment.setArguments(bundle);
        replaceFragment(chooseCourseFragment);
    }
}
