/*
 * Shows the student claim list. It launches a title-bar activity that hosts a single
 * StudentClaimListFragment, with the title shadow hidden.
 */
package cn.callalin.android.mars.refactor.business.student.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import cn.callalin.android.mars.refactor.business.student.fragment.StudentClaimListFragment;
import cn.callalin.android.ui.framework.activity.BaseTitleActivity;

public class StudentClaimActivity extends BaseTitleActivity {

    public static void start(Context context){
        Intent intent = new Intent(context, StudentClaimActivity.class);
        // A context that is not an Activity needs FLAG_ACTIVITY_NEW_TASK to start an activity.
        if(!(context instanceof Activity)){
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getTitleShadowView().setVisibility(View.INVISIBLE);
        // Fragment.instantiate builds the fragment by class name with no arguments and returns the
        // base Fragment type, so it is cast back to the concrete class.
        StudentClaimListFragment fragment = (StudentClaimListFragment) Fragment.instantiate(this,
                StudentClaimListFragment.class.getName(), null);
        replaceFragment(fragment);
    }

    @Override
    protected String getTitleText() {
        return "学员领取列表";
    }
}
