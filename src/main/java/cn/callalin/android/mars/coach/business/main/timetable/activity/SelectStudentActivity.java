/*
 * Opens a student picker screen. The static launchers pack the picking options into Intent extras
 * under the keys below: the tab, how many may be picked, single or multiple choice, course ids,
 * group ids to show, student ids to leave out, whether to load data, and an optional course model.
 * onCreate reads the extras back with its own defaults, builds a SelectStudentFragment from them
 * and shows it as the page content. When the user has a jiaxiao id, a title-bar button opens
 * AddStudentActivity for the tab the fragment currently shows, so the fragment must exist before
 * that button is tapped.
 */
package cn.callalin.android.mars.coach.business.main.timetable.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;

import cn.callalin.android.mars.coach.business.main.timetable.fragment.SelectStudentFragment;
import cn.callalin.android.mars.coach.business.main.timetable.mvp.model.BookingCourseModel;
import cn.callalin.android.mars.coach.business.tools.student.activity.AddStudentActivity;
import cn.callalin.android.mars.coach.common.user.MarsUserManager;
import cn.callalin.android.mars.coach.common.utils.TextViewUtils;
import cn.callalin.android.mars.uicore.base.MarsBaseTitleActivity;

public class SelectStudentActivity extends MarsBaseTitleActivity {
    /**
     * Keys shared by the launchers and onCreate; a value written under one key is read back only
     * under the same key, so renaming one side alone makes that option fall back to its default.
     */
    public static final String SELECT_TAB_INDEX_EXTRA = "__extra_select_tab_index__";
    public static final String CAN_SELECT_COUNT_EXTRA = "__extra_can_select_count__";
    public static final String MULTI_CHOICE_EXTRA = "__extra_multi_choice__";
    public static final String COURSE_ID_EXTRA = "__extra_course_id__";
    public static final String NEED_LOAD_DATA_EXTRA = "__extra_need_load_data__";
    public static final String SHOW_GROUP_IDS_EXTRA = "__extra_show_group_ids__";
    public static final String EXCLUDE_STUDENT_ID_EXTRA = "__extra_exclude_student_id__";
    public static final String COURSE_MODEL_EXTRA = "__extra_course_model__";

    public static final String STUDENT_SELECTED_EXTRA = "__extra_student_selected__";
    public static final String STUDENT_LIST_EXTRA = "__extra_student_list__";
    /**
     * Written only by startWithLessonsLabel, as a boolean.
     */
    public static final String SHOW_LESSONS_STATISTICS_LABEL_EXTRA = "__extra_show_lessons_statistics_label";


    /**
     * Assigned in onCreate; it is null before that, so getFragment returns null if called earlier.
     */
    public SelectStudentFragment fragment;
    /**
     * Static accessor that the add-student click listener uses to reach the fragment this activity
     * shows.
     */
    public static SelectStudentFragment getFragment(SelectStudentActivity activity) {
        return activity.fragment;
    }

    /** The older version's booking page's form: no course model. */
    public static void start(Context context, int tabIndex, int canSelectCount, boolean multiChoice,
                             long[] courseId, long[] showGroupIds, long[] excludeStudentIds, boolean needLoadData) {
        // Passes a null course model, so the intent carries no COURSE_MODEL_EXTRA and onCreate
        // hands the fragment null for it.
        start(context, tabIndex, canSelectCount, multiChoice, courseId, showGroupIds, excludeStudentIds, needLoadData, null);
    }

    public static void start(
            Context context,
            int tabIndex,
            int canSelectCount,
            boolean multiChoice,
            long[] courseId,
            long[] showGroupIds,
            long[] excludeStudentIds,
            boolean needLoadData,
            BookingCourseModel courseModel) {
        Intent intent = new Intent(context, SelectStudentActivity.class);
        // On Android, starting an activity from a non-Activity context such as an application or
        // service context needs FLAG_ACTIVITY_NEW_TASK; setFlags replaces any flags on this fresh
        // intent, which has none yet.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra(SELECT_TAB_INDEX_EXTRA, tabIndex);
        intent.putExtra(CAN_SELECT_COUNT_EXTRA, canSelectCount);
        intent.putExtra(MULTI_CHOICE_EXTRA, multiChoice);
        intent.putExtra(COURSE_ID_EXTRA, courseId);
        intent.putExtra(SHOW_GROUP_IDS_EXTRA, showGroupIds);
        intent.putExtra(EXCLUDE_STUDENT_ID_EXTRA, excludeStudentIds);
        intent.putExtra(NEED_LOAD_DATA_EXTRA, needLoadData);
        // Left out when null; getSerializableExtra then returns null in onCreate, so both paths
        // give the fragment the same value.
        if (courseModel != null) {
            intent.putExtra(COURSE_MODEL_EXTRA, courseModel);
        }
        context.startActivity(intent);
    }

    /**
     * Writes the same extras as start plus the lessons statistics label flag; it builds its own
     * intent rather than delegating, so a new option has to be added to both methods.
     */
    public static void startWithLessonsLabel(
            Context context,
            int tabIndex,
            int canSelectCount,
            boolean multiChoice,
            long[] courseId,
            long[] showGroupIds,
            long[] excludeStudentIds,
            boolean needLoadData,
            boolean showLessonsStatisticsLabel,
            BookingCourseModel courseModel) {
        Intent intent = new Intent(context, SelectStudentActivity.class);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra(SELECT_TAB_INDEX_EXTRA, tabIndex);
        intent.putExtra(CAN_SELECT_COUNT_EXTRA, canSelectCount);
        intent.putExtra(MULTI_CHOICE_EXTRA, multiChoice);
        intent.putExtra(COURSE_ID_EXTRA, courseId);
        intent.putExtra(SHOW_GROUP_IDS_EXTRA, showGroupIds);
        intent.putExtra(EXCLUDE_STUDENT_ID_EXTRA, excludeStudentIds);
        intent.putExtra(NEED_LOAD_DATA_EXTRA, needLoadData);
        intent.putExtra(SHOW_LESSONS_STATISTICS_LABEL_EXTRA, showLessonsStatisticsLabel);
        if (courseModel != null) {
            intent.putExtra(COURSE_MODEL_EXTRA, courseModel);
        }
        context.startActivity(intent);
    }

    @Override
    public String getTitleText() {
        return "选择学员";
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Locks this screen to portrait regardless of how the device is turned.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Defaults when an extra is missing: tab 0, a limit of 1, single choice and load data
        // true; the three id arrays come back null when absent.
        fragment = SelectStudentFragment.newInstance(
                getIntent().getIntExtra(SELECT_TAB_INDEX_EXTRA, 0),
                getIntent().getIntExtra(CAN_SELECT_COUNT_EXTRA, 1),
                getIntent().getBooleanExtra(MULTI_CHOICE_EXTRA, false),
                getIntent().getLongArrayExtra(COURSE_ID_EXTRA),
                getIntent().getLongArrayExtra(SHOW_GROUP_IDS_EXTRA),
                getIntent().getLongArrayExtra(EXCLUDE_STUDENT_ID_EXTRA),
                getIntent().getBooleanExtra(NEED_LOAD_DATA_EXTRA, true),
                (BookingCourseModel) getIntent().getSerializableExtra(COURSE_MODEL_EXTRA));
        setContentFragment(fragment);
        // The add-student button is created only for users with a jiaxiao id; other users get the
        // picker without it.
        if (MarsUserManager.getInstance().hasJiaxiaoId()) {
            getTitleView().addRightView(TextViewUtils.createTextButton(this,
                    "添加学员", new View.OnClickListener() {
                        @Override public void onClick(View v) {
                            // Reads the fragment's current tab id at click time, not at setup, so
                            // it follows tab changes made after onCreate.
                            AddStudentActivity.start(
                                    SelectStudentActivity.this,
                                    getFragment(SelectStudentActivity.this).getCurrentTabId());
                        }
                    }), null);
        }
    }
}
