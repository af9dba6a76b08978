/*
 * Hosts the exam score screen: the static start helper launches it from any context, and onCreate
 * hides the title shadow and fills the page with one ExamTabFragment under a fixed title.
 */
package cn.callalin.android.mars.refactor.business.exam.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import cn.callalin.android.mars.refactor.business.exam.fragment.ExamTabFragment;
import cn.callalin.android.ui.framework.activity.BaseTitleActivity;

public class ExamActivity extends BaseTitleActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, ExamActivity.class);
        // A context that is not an Activity has no task to join, so Android needs
        // FLAG_ACTIVITY_NEW_TASK to start the activity from it.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected String getTitleText() {
        return "模考成绩";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getTitleShadowView().setVisibility(View.GONE);

        // Created with no arguments; the cast is sound because instantiate builds the class named
        // here.
        Fragment fragment = Fragment.instantiate(this, ExamTabFragment.class.getName(), null);
        replaceFragment((ExamTabFragment) fragment);
    }
}
