package cn.callalin.android.mars.coach.business.tools.student.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import cn.callalin.android.mars.coach.business.tools.student.fragment.H5SelectStudentFragment;
import cn.callalin.android.mars.uicore.base.MarsBaseTitleActivity;

/**
 * The student picker a web page opens: the choice goes back to the page's script.
 */
public class H5SelectStudentActivity extends MarsBaseTitleActivity {

    public static void start(Activity activity, long[] selectedIds, int size, int group) {
        Intent intent = new Intent(activity, H5SelectStudentActivity.class);
        intent.putExtra("__extra_student_selected__", selectedIds);
        intent.putExtra("__extra_can_select_count__", size);
        intent.putExtra("__extra_select_tab_index__", group);
        intent.putExtra("__extra_multi_choice__", true);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        H5SelectStudentFragment fragment = new H5SelectStudentFragment();
        fragment.setArguments(getIntent().getExtras());
        replaceFragment(fragment);
    }

    @Override
    protected String getTitleText() {
        return "选择学员";
    }
}
