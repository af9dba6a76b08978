/*
 * Hosts CourseFragment under the title 添加班型 and offers four ways to open it. Only startFromFlow
 * sets the process-wide flag. While the flag is set, pressing back records an analytics event and
 * logs the user out before normal back handling closes the screen. Every other entry point clears
 * the flag, so back then just closes the screen.
 */
package cn.callalin.android.mars.coach.business.tools.microschool.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import cn.callalin.android.mars.coach.business.microschool.coach.course.CourseFragment;
import cn.callalin.android.mars.coach.common.user.MarsUserManager;
import cn.callalin.android.mars.refactor.common.model.MarsUser;
import cn.callalin.android.mars.common.util.MarsUtils;
import cn.callalin.android.mars.uicore.base.MarsBaseTitleActivity;

public class AddCourseActivity extends MarsBaseTitleActivity {
    /**
     * Static, so it is shared by all instances for the life of the process. startFromFlow
     * sets it, the other start methods clear it, and onBackPressed reads it.
     */
    private static boolean courseFlowActive = false;

    public static void startFromFlow(Context context) {
        courseFlowActive = true;
        Intent intent = new Intent(context, AddCourseActivity.class);
        // startActivity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK because there is
        // no existing task to join.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void start(Context context) {
        courseFlowActive = false;
        Intent intent = new Intent(context, AddCourseActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * The result returns to the fragment's onActivityResult with this requestCode. The flag is
     * cleared, so back never logs out on this path.
     */
    public static void startForResult(Fragment fragment, int requestCode) {
        courseFlowActive = false;
        Intent intent = new Intent(fragment.getContext(), AddCourseActivity.class);
        fragment.startActivityForResult(intent, requestCode);
    }

    public static void startForResult(Activity activity, int requestCode) {
        courseFlowActive = false;
        Intent intent = new Intent(activity, AddCourseActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fresh CourseFragment is built on each onCreate and handed to the inherited
        // showFragment.
        contentFragment = CourseFragment.companion.newInstance();
        showFragment(contentFragment);
    }

    @Override
    protected String getTitleText() {
        return "添加班型";
    }

    @Override
    public void onBackPressed() {
        // The flag is read when back is pressed, so a later start call elsewhere changes what this
        // already-open screen does.
        if (courseFlowActive) {
            MarsUser user = MarsUserManager.getInstance().getMarsUser();
            // The event carries the user's name, or a fixed literal when no user is loaded; logout
            // follows in either case.
            MarsUtils.onEventWithUser("添加课程中断-退出登录", user != null?user.getName() : "lisi");
            MarsUserManager.getInstance().logout();
        }
        super.onBackPressed();
    }
}
