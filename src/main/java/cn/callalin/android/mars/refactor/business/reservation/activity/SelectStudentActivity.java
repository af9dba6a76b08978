/*
 * Opens a tabbed student picker through an intent that carries the tab index, selection limit,
 * choice mode, course, group and exclusion ids, and a load-data flag. onCreate reads each extra
 * back and passes them in order to SelectStudentFragment.newInstance. When the user has a Jiaxiao,
 * an add-student button opens StudentAddActivity for the group the fragment currently shows.
 */
package cn.callalin.android.mars.refactor.business.reservation.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.callalin.android.mars.activity.StudentAddActivity;
import cn.callalin.android.mars.refactor.business.reservation.fragment.SelectStudentFragment;
import cn.callalin.android.mars.refactor.common.manager.MarsUserManager;
import cn.callalin.android.mars.refactor.common.utils.TextViewUtils;
import cn.callalin.android.mars.uicore.base.MarsBaseTitleActivity;

public class SelectStudentActivity extends MarsBaseTitleActivity {

    /**
     * Each key is written by start and read in onCreate. The two must stay in step, or a value
     * falls back to its default.
     */
    public static final String EXTRA_CAN_SELECT_COUNT = "__extra_can_select_count__";
    public static final String EXTRA_STUDENT_LIST = "__extra_student_list__";
    public static final String EXTRA_SELECT_TAB_INDEX = "__extra_select_tab_index__";
    public static final String EXTRA_NEED_LOAD_DATA = "__extra_need_load_data__";
    public static final String EXTRA_MULTI_CHOICE = "__extra_multi_choice__";
    public static final String EXTRA_COURSE_ID = "__extra_course_id__";
    public static final String EXTRA_SHOW_GROUP_IDS = "__extra_show_group_ids__";
    public static final String EXTRA_EXCLUDE_STUDENT_ID = "__extra_exclude_student_id__";

    /**
     * Kept so the add-student click can ask for the group that is currently selected when the
     * click happens.
     */
    private SelectStudentFragment fragment;

    public static void start(Context context, int selectTabIndex, int canSelectCount, boolean multiChoice, long[] courseIds,
                             long[] showGroupIds,
                             long[] excludeStudentIds,
                             boolean needLoadData) {
        Intent intent = new Intent(context, SelectStudentActivity.class);
        if (!(context instanceof Activity)) {
            // setFlags replaces all flags instead of adding one. Because the intent is new and has
            // no flags yet, the effect matches addFlags.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra(EXTRA_SELECT_TAB_INDEX, selectTabIndex);
        intent.putExtra(EXTRA_CAN_SELECT_COUNT, canSelectCount);
        intent.putExtra(EXTRA_MULTI_CHOICE, multiChoice);
        intent.putExtra(EXTRA_COURSE_ID, courseIds);
        intent.putExtra(EXTRA_SHOW_GROUP_IDS, showGroupIds);
        intent.putExtra(EXTRA_EXCLUDE_STUDENT_ID, excludeStudentIds);
        intent.putExtra(EXTRA_NEED_LOAD_DATA, needLoadData);
        context.startActivity(intent);
    }

    @Override
    protected String getTitleText() {
        return "选择学员";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Missing extras fall back to tab 0, a limit of 1, single choice, null id arrays and
        // needLoadData true.
        fragment = SelectStudentFragment.companion.newInstance(
                getIntent().getIntExtra(EXTRA_SELECT_TAB_INDEX, 0),
                getIntent().getIntExtra(EXTRA_CAN_SELECT_COUNT, 1),
                getIntent().getBooleanExtra(EXTRA_MULTI_CHOICE, false),
                getIntent().getLongArrayExtra(EXTRA_COURSE_ID),
                getIntent().getLongArrayExtra(EXTRA_SHOW_GROUP_IDS),
                getIntent().getLongArrayExtra(EXTRA_EXCLUDE_STUDENT_ID),
                getIntent().getBooleanExtra(EXTRA_NEED_LOAD_DATA, true));
        replaceFragment(fragment);
        // Without a Jiaxiao the title bar gets no add-student button.
        if (MarsUserManager.getInstance().hasJiaxiao()) {
            getTitleView().setRightView(TextViewUtils.createTextView(this, "添加学员", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The group id is read when the button is clicked, not when the button is
                    // created, so it follows tab changes.
                    StudentAddActivity.start(SelectStudentActivity.this, fragment.getCurrentGroupId());
                }
            }), null);
        }
    }
}
