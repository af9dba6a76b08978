/*
 * Screen for picking students when reserving a course. Callers pack the options into the intent:
 * course ids, visible groups, excluded students, a selection limit, single or multi choice, a
 * filter for one kind of user, whether adding is allowed, an empty-list message and
 * already-selected students. onCreate unpacks them with fallbacks and passes them to
 * ReserveStudentSelectFragment, which does the selecting. The title bar also gets a button that
 * opens the add-student screen.
 */
package cn.callalin.android.mars.coach.business.main.timetable.activity;

import cn.callalin.android.core.utils.CollectionUtils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.callalin.android.mars.coach.business.main.timetable.fragment.ReserveStudentSelectFragment;
import cn.callalin.android.mars.coach.business.tools.student.activity.AddStudentActivity;
import cn.callalin.android.mars.coach.common.utils.TextViewUtils;
import cn.callalin.android.mars.uicore.base.MarsBaseTitleActivity;

import java.util.ArrayList;
import java.util.Collection;

/**
 * De：预约课程，选择学员Activity
 */
public class ReserveStudentSelectActivity extends MarsBaseTitleActivity {
    /**
     * Keys shared by the launch helpers and onCreate; changing one on only one side loses that
     * option.
     */
    public static final String EXTRA_MAX_SELECT_COUNT = "extra.max.select.count";
    public static final String EXTRA_ENABLE_ADD_STUDENT = "extra.enable.add.student";
    public static final String EXTRA_EMPTY_MESSAGE = "extra.empty.message";
    public static final String EXTRA_ONLY_JIAKAO_USER = "extra.only.jiakao.user";
    public static final String EXTRA_SELECTED_STUDENT = "extra.selected.student";

    public static final String EXTRA_MULTI_CHOICE = "extra.multi_choice";
    public static final String EXTRA_SHOW_GROUP_IDS = "extra.show.group.ids";

    public static final String EXTRA_COURSE_ID = "extra.course.id";
    public static final String EXTRA_EXCLUDE_STUDENT_ID = "extra.exclude.student.id";

    public static void start(Context context, long[] courseId, long[] excludeStudentIdList, boolean multiChoice, int maxSelectCount) {
        // Fixed defaults here: no group filter, all kinds of users, adding allowed, the message
        // "您还未添加学员" and no preselection.
        startDetailed(context, courseId, null, excludeStudentIdList, maxSelectCount, false, multiChoice, true, "您还未添加学员", null);
    }

    public static void startDetailed(Context context, long[] courseId, long[] showGroupIds, long[] excludeStudentIdList, int maxSelectCount, boolean showOnlyJiaKaoStudent,
                                     boolean multiChoice, boolean enableAddStudent, String emptyMessage, Collection selectedStudentList) {
        Intent intent = new Intent(context, ReserveStudentSelectActivity.class);
        // Null arrays are stored as null extras and read back as null by getLongArrayExtra.
        intent.putExtra(EXTRA_SHOW_GROUP_IDS, showGroupIds);
        intent.putExtra(EXTRA_ONLY_JIAKAO_USER, showOnlyJiaKaoStudent);
        intent.putExtra(EXTRA_ENABLE_ADD_STUDENT, enableAddStudent);
        intent.putExtra(EXTRA_EMPTY_MESSAGE, emptyMessage);
        intent.putExtra(EXTRA_COURSE_ID, courseId);
        intent.putExtra(EXTRA_MULTI_CHOICE, multiChoice);
        intent.putExtra(EXTRA_MAX_SELECT_COUNT, maxSelectCount);
        intent.putExtra(EXTRA_EXCLUDE_STUDENT_ID, excludeStudentIdList);
        // Preselection is added only when non-empty, copied into an ArrayList as that extra
        // requires; its elements must be Parcelable.
        if (CollectionUtils.isNotEmpty(selectedStudentList)) {
            intent.putParcelableArrayListExtra(EXTRA_SELECTED_STUDENT, new ArrayList<>(selectedStudentList));
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These defaults apply only when there is no intent: single choice, at most one student,
        // adding allowed, an empty message.
        long[] excludeStudentIdList = null;
        int maxSelectCount = 1;
        long[] courseId = null;
        boolean showOnlyJiaKaoUser = false;
        boolean multiChoice = false;
        boolean enableAddStudent = true;
        ArrayList selectedStudents = null;
        String emptyMessage = "";
        Intent intent = getIntent();
        if (intent != null) {
            showOnlyJiaKaoUser = intent.getBooleanExtra(EXTRA_ONLY_JIAKAO_USER, false);
            // getStringExtra returns null when the key is absent, replacing the "" default.
            emptyMessage = intent.getStringExtra(EXTRA_EMPTY_MESSAGE);
            enableAddStudent = intent.getBooleanExtra(EXTRA_ENABLE_ADD_STUDENT, true);
            selectedStudents = intent.getParcelableArrayListExtra(EXTRA_SELECTED_STUDENT);
            courseId = intent.getLongArrayExtra(EXTRA_COURSE_ID);
            multiChoice = intent.getBooleanExtra(EXTRA_MULTI_CHOICE, false);
            // A missing limit falls back to 1, the same as the no-intent default.
            maxSelectCount = intent.getIntExtra(EXTRA_MAX_SELECT_COUNT, 1);
            excludeStudentIdList = intent.getLongArrayExtra(EXTRA_EXCLUDE_STUDENT_ID);
        }

        ReserveStudentSelectFragment.Companion companion = ReserveStudentSelectFragment.Companion;
        // Group ids are read here rather than above, so they are null when there is no intent.
        ReserveStudentSelectFragment fragment = companion.newInstance(this, courseId,
                intent != null ? intent.getLongArrayExtra(EXTRA_SHOW_GROUP_IDS) : null,
                excludeStudentIdList, maxSelectCount, showOnlyJiaKaoUser,
                multiChoice, enableAddStudent, emptyMessage, selectedStudents);
        setTitleView(fragment);
        // The button is added whatever EXTRA_ENABLE_ADD_STUDENT holds; that flag only reaches the
        // fragment.
        getTitleView().setRightView(TextViewUtils.createTextButton(this, "添加学员", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the add-student screen with the argument 1; this activity does not use its
                // result itself.
                AddStudentActivity.launch(ReserveStudentSelectActivity.this, 1);
            }
        }), null);
    }

    @Override
    public String getTitleText() {
        return "选择学员";
    }
}
