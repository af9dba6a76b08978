/*
 * Hosts a CourseFragment for adding a class type, and puts a save button in the title bar that
 * calls the fragment's submit. Callers choose an entry point: launchWithLogout makes the back
 * button log the user out, while launch and the two launchForResult overloads clear that flag
 * before starting. Back presses always set RESULT_CANCELED before the activity finishes.
 */
package cn.callalin.android.mars.coach.business.microschool.coach.course;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import cn.callalin.android.mars.refactor.common.model.MarsUser;
import cn.callalin.android.mars.coach.common.user.MarsUserManager;
import cn.callalin.android.mars.coach.common.utils.TextViewUtils;
import cn.callalin.android.mars.common.util.MarsUtils;
import cn.callalin.android.mars.uicore.base.MarsBaseTitleActivity;

public class AddCourseActivity extends MarsBaseTitleActivity {
    /**
     * Static, so it outlives one screen. launchWithLogout sets it, the other launch methods set it
     * back to false, and onBackPressed reads it.
     */
    public static boolean logoutOnBack;


    public static void launchWithLogout(Context context) {
        logoutOnBack = true;
        Intent intent = new Intent(context, AddCourseActivity.class);
        // A non-Activity context, such as the application context, has no task to join. Android
        // requires FLAG_ACTIVITY_NEW_TASK to start an activity from such a context.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void launch(Context context) {
        logoutOnBack = false;
        Intent intent = new Intent(context, AddCourseActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Starting through the fragment sends the result to that fragment's onActivityResult, not only
     * to the host activity.
     */
    public static void launchForResult(Fragment fragment, int requestCode) {
        logoutOnBack = false;
        fragment.startActivityForResult(new Intent(fragment.getContext(), AddCourseActivity.class), requestCode);
    }

    public static void launchForResult(Activity activity, int requestCode) {
        logoutOnBack = false;
        activity.startActivityForResult(new Intent(activity, AddCourseActivity.class), requestCode);
    }

    /**
     * Assigned in onCreate and read by the save button's listener, so it is set before the button
     * can be clicked.
     */
    public CourseFragment courseFragment;

    @Override
    public void onBackPressed() {
        if (logoutOnBack) {
            MarsUser user = MarsUserManager.getInstance().getMarsUser();
            // The user is read before resetAndLogout runs, so the event carries the signed-in
            // name. If no user is present, the fixed fallback string is logged instead.
            MarsUtils.logEventWithArgs("添加课程中断-退出登录", user != null ? user.getName() : "lisi");
            MarsUserManager.getInstance().resetAndLogout();
        }
        // Set before super.onBackPressed finishes the activity, so a caller that used
        // launchForResult receives RESULT_CANCELED.
        setResult(Activity.RESULT_CANCELED);

        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        {
            // A new fragment instance is created each time onCreate runs.
            courseFragment = CourseFragment.Companion.newInstance();
            replaceFragment(courseFragment);

            getTitleView().setRightView(TextViewUtils.createTextButton(this,
                    "保存",
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            courseFragment.submit();
                        }
                    }), null);
        }
    }

    @Override
    public String getTitleText() {
        return "添加班型";
    }
}
