/*
 * Opens the student claim list by hosting a StudentClaimListFragment inside a titled activity.
 */
package cn.callalin.android.mars.coach.business.tools.student.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import cn.callalin.android.mars.coach.business.tools.student.fragment.StudentClaimListFragment;
import cn.callalin.android.ui.framework.activity.BaseTitleActivity;

public class StudentClaimActivity extends BaseTitleActivity {

    public static void launch(Context context) {
        Intent intent = new Intent(context, StudentClaimActivity.class);
        // A non-Activity context has no task to start into, so FLAG_ACTIVITY_NEW_TASK is added for
        // it; Activity callers start the page in their own task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The top bar's right view is made invisible, which keeps its space, and the fragment is
        // created without arguments before it replaces the content.
        getTopBarRightView().setVisibility(View.INVISIBLE);
        StudentClaimListFragment fragment = (StudentClaimListFragment) Fragment.instantiate(
                this, StudentClaimListFragment.class.getName(), null);
        replaceFragment(fragment);
    }

    @Override
    protected String getTitleText() {
        return "学员领取列表";
    }
}
