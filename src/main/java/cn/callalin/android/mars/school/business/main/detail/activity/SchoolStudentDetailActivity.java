/*
 * Titled screen that shows StudentFragment with the title shadow hidden. Its start method can open
 * it from any Context.
 */
package cn.callalin.android.mars.school.business.main.detail.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.callalin.android.mars.school.business.student.StudentFragment;
import cn.callalin.android.ui.framework.activity.BaseTitleActivity;

public class SchoolStudentDetailActivity extends BaseTitleActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, SchoolStudentDetailActivity.class);
        // A non-Activity context, such as an application context, needs FLAG_ACTIVITY_NEW_TASK to
        // start an activity.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getTitleShadowView().setVisibility(View.GONE);
        // replaceFragment puts a freshly created StudentFragment in place on every onCreate,
        // including when the activity is re-created.
        replaceFragment(StudentFragment.newInstance());
    }

    @Override
    public String getTitleText() {
        return "学员入驻量";
    }
}
