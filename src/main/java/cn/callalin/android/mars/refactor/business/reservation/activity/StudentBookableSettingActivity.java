/*
 * Opens the screen for setting which students can book. It hosts a StudentBookableSettingFragment
 * under a title bar with its shadow hidden. The launcher sends no extras, and the fragment is
 * built with no arguments.
 */
package cn.callalin.android.mars.refactor.business.reservation.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.callalin.android.mars.refactor.business.reservation.fragment.StudentBookableSettingFragment;
import cn.callalin.android.ui.framework.activity.BaseTitleActivity;

public class StudentBookableSettingActivity extends BaseTitleActivity {
    /**
     * Adds NEW_TASK only for non-Activity contexts, which cannot start an activity without it.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, StudentBookableSettingActivity.class);
        if (!(context instanceof Activity)) {
            // 非Activity类型强制增加 flag，否则报错
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getTitleShadowView().setVisibility(View.GONE);
        // newInstance takes no parameters, so this screen's behaviour depends only on the fragment
        // itself.
        StudentBookableSettingFragment fragment = StudentBookableSettingFragment.companion.newInstance();
        replaceFragment(fragment);
    }

    /**
     * Calls only the superclass, so back handling stays the same as the base activity's.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected String getTitleText() {
        return "约课学员";
    }
}
