/*
 * Opens the student search screen. It hosts the fragment from StudentSearchFragment.newInstance
 * and reports its statistics name through getStatName.
 */
package cn.callalin.android.mars.refactor.business.student.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.callalin.android.mars.refactor.business.student.fragment.StudentSearchFragment;
import cn.callalin.android.ui.framework.activity.BaseActivity;

public class StudentSearchActivity extends BaseActivity {

    public static void start(Context context) {
        // Unlike the other launchers, this one sets no FLAG_ACTIVITY_NEW_TASK, so the context is
        // expected to be an Activity.
        Intent intent = new Intent(context, StudentSearchActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        replaceFragment(StudentSearchFragment.newInstance());
    }

    @Override
    public String getStatName() {
        return "搜索学员";
    }
}
