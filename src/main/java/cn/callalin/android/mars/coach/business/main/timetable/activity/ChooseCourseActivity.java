/*
 * Opens the screen for booking a custom course on a student's behalf, with an optional student id
 * passed through to ChooseCourseFragment. Both entry points first require a logged-in user. If
 * nobody is logged in, they start login and return without opening anything, so the caller has to
 * try again.
 */
package cn.callalin.android.mars.coach.business.main.timetable.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import cn.callalin.android.mars.coach.business.main.timetable.fragment.ChooseCourseFragment;
import cn.callalin.android.mars.coach.common.user.MarsUserManager;
import cn.callalin.android.mars.uicore.base.MarsBaseTitleActivity;

/**
 * De：选择一个定制课程给学员约课
 */
public class ChooseCourseActivity extends MarsBaseTitleActivity {
    /**
     * The same key names the intent extra and the fragment argument.
     */
    public static final String EXTRA_STUDENT_ID = "__extra_student_id__";

    public static void start(Context context) {
        // Login is started but the screen is not queued to open afterwards.
        if (!MarsUserManager.getInstance().isLoggedIn()) {
            MarsUserManager.getInstance().login();
            return;
        }
        Intent intent = new Intent(context, ChooseCourseActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void startWithStudent(Context context, long studentId) {
        if (!MarsUserManager.getInstance().isLoggedIn()) {
            MarsUserManager.getInstance().login();
            return;
        }
        Intent intent = new Intent(context, ChooseCourseActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra(EXTRA_STUDENT_ID, studentId);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Fragment fragment = new ChooseCourseFragment();
        Bundle args = new Bundle();
        // Without the extra, as from start, the fragment receives student id 0.
        args.putLong(EXTRA_STUDENT_ID, getIntent().getLongExtra(EXTRA_STUDENT_ID, 0L));
        fragment.setArguments(args);
        setTitleView(fragment);
    }

    @Override
    public String getTitleText() {
        return "帮学员约课";
    }
}
