package cn.callalin.android.mars.refactor.business.microschool.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import cn.callalin.android.mars.refactor.business.microschool.fragment.CourseFragment;
import cn.callalin.android.mars.refactor.common.manager.MarsUserManager;
import cn.callalin.android.ui.framework.activity.BaseTitleActivity;

public class AddCourseActivity extends BaseTitleActivity {
    /**
     * This flag is static, so all instances share it and it outlives any single screen. Only
     * launch() sets it, and the launches made for a result reset it.
     */
    private static boolean needsRefreshOnBack = false;


    /**
     * A plain launch sets the flag, so a later back press logs the user out.
     */
    public static void launch(Context context) {
        needsRefreshOnBack = true;

        Intent intent = new Intent(context, AddCourseActivity.class);
        context.startActivity(intent);
    }

    /**
     * Launches made for a result clear the flag, so backing out of them keeps the user logged in.
     */
    public static void launchForResultFromFragment(Fragment host, int requestCode) {
        needsRefreshOnBack = false;
        Intent intent = new Intent(host.getContext(), AddCourseActivity.class);
        host.startActivityForResult(intent, requestCode);
    }

    public static void launchForResultFromActivity(Activity host, int requestCode) {
        needsRefreshOnBack = false;
        Intent intent = new Intent(host, AddCourseActivity.class);
        host.startActivityForResult(intent, requestCode);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getTitleShadowView().setVisibility(View.GONE);

        fragment = CourseFragment.newEditInstance(null);

        replaceFragment(fragment);
    }

    @Override
    protected String getTitleText() {
        return "添加班型";
    }

    @Override
    public void onBackPressed() {
        // When the flag is set, pressing back logs the user out before normal back handling runs.
        if (needsRefreshOnBack) {
            MarsUserManager.getInstance().logoutWithError();
        }
        super.onBackPressed();
    }
}
