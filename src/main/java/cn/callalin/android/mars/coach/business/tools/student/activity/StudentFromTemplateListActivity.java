package cn.callalin.android.mars.coach.business.tools.student.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.callalin.android.mars.coach.business.tools.student.fragment.StudentFromTemplateListFragment;
import cn.callalin.android.mars.uicore.base.MarsBaseTitleActivity;

/**
 * The students who signed up through the coach's recruiting templates.
 */
public class StudentFromTemplateListActivity extends MarsBaseTitleActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, StudentFromTemplateListActivity.class);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        replaceFragment(new StudentFromTemplateListFragment());
    }

    @Override
    protected String getTitleText() {
        return "招生模板学员";
    }
}
