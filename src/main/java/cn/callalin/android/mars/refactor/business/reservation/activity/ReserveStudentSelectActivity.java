/*
 * Opens a student picker whose options all travel as intent extras and are unpacked in onCreate
 * into ReserveStudentSelectFragment.newInstance. The options are course ids, visible group ids,
 * excluded students, max count, a flag that limits the list to Jiakao users, single or multi
 * choice, whether adding is enabled, an empty-list message and any preselected students. start()
 * is a shortcut that fills most of these with fixed values. The title bar always gets an
 * add-student button that opens StudentAddActivity.
 */
package cn.callalin.android.mars.refactor.business.reservation.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.mars.activity.StudentAddActivity;
import cn.callalin.android.mars.refactor.business.reservation.fragment.ReserveStudentSelectFragment;
import cn.callalin.android.mars.refactor.common.utils.TextViewUtils;
import cn.callalin.android.mars.uicore.base.MarsBaseTitleActivity;

import java.util.ArrayList;
import java.util.Collection;

public class ReserveStudentSelectActivity extends MarsBaseTitleActivity {

    /**
     * These keys are written by startWithOptions and read in onCreate. A key changed in one place
     * but not the other makes that option fall back to its default.
     */
    public static final String EXTRA_SELECTED_STUDENT = "extra.selected.student";
    public static final String EXTRA_ONLY_JIAKAO_USER = "extra.only.jiakao.user";
    public static final String EXTRA_EMPTY_MESSAGE = "extra.empty.message";
    public static final String EXTRA_ENABLE_ADD_STUDENT = "extra.enable.add.student";
    public static final String EXTRA_MULTI_CHOICE = "extra.multi_choice";
    public static final String EXTRA_EXCLUDE_STUDENT_ID = "extra.exclude.student.id";
    public static final String EXTRA_COURSE_ID = "extra.course.id";
    public static final String EXTRA_SHOW_GROUP_IDS = "extra.show.group.ids";
    public static final String EXTRA_MAX_SELECT_COUNT = "extra.max.select.count";

    public static void start(Context context, long[] courseIds, long[] excludeStudentIds, boolean multiChoice, int maxSelectCount) {
        // Fixed values: no group filter, onlyJiakaoUser false, adding enabled, a fixed empty-list
        // message and no preselected students.
        startWithOptions(context, courseIds, null, excludeStudentIds, maxSelectCount, false, multiChoice, true, "您还未添加学员", null);
    }

    public static void startWithOptions(Context context,
                                        long[] courseIds,
                                        long[] showGroupIds,
                                        long[] excludeStudentIds,
                                        int maxSelectCount,
                                        boolean onlyJiakaoUser,
                                        boolean multiChoice,
                                        boolean enableAddStudent,
                                        String emptyMessage,
                                        Collection selectedStudent) {
        Intent intent = new Intent(context, ReserveStudentSelectActivity.class);
        intent.putExtra(EXTRA_SHOW_GROUP_IDS, showGroupIds);
        intent.putExtra(EXTRA_ONLY_JIAKAO_USER, onlyJiakaoUser);
        intent.putExtra(EXTRA_ENABLE_ADD_STUDENT, enableAddStudent);
        intent.putExtra(EXTRA_EMPTY_MESSAGE, emptyMessage);
        intent.putExtra(EXTRA_COURSE_ID, courseIds);
        intent.putExtra(EXTRA_MULTI_CHOICE, multiChoice);
        intent.putExtra(EXTRA_MAX_SELECT_COUNT, maxSelectCount);
        intent.putExtra(EXTRA_EXCLUDE_STUDENT_ID, excludeStudentIds);
        // The preselected list is written only when non-empty, so an empty or null collection
        // reaches onCreate as null. The raw collection is copied into a list stored as a
        // parcelable list, so its elements are expected to be Parcelable.
        if (CollectionUtils.isNotEmpty(selectedStudent)) {
            intent.putParcelableArrayListExtra(EXTRA_SELECTED_STUDENT, new ArrayList<>(selectedStudent));
        }

        // A non-Activity context needs NEW_TASK to start an activity, or the start throws.
        if (!(context instanceof Activity)) {
            // 非Activity类型强制增加 flag，否则报错
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected String getTitleText() {
        return "选择学员";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These defaults match the fallback values used for the extras below. They apply unchanged
        // only when getIntent() returns null.
        long[] showGroupIds = null;
        long[] excludeStudentId = null;
        long[] courseIds = null;
        int maxSelectCount = 1;
        boolean onlyJiakaoStudent = false;
        boolean enableAddStudent = true;
        String emptyMessage = "";
        boolean multiChoice = false;
        ArrayList students = null;

        Intent intent = getIntent();
        if (intent != null) {
            onlyJiakaoStudent = intent.getBooleanExtra(EXTRA_ONLY_JIAKAO_USER, false);
            // getStringExtra returns null for a missing key, so emptyMessage can become null even
            // though it starts as an empty string.
            emptyMessage = intent.getStringExtra(EXTRA_EMPTY_MESSAGE);
            enableAddStudent = intent.getBooleanExtra(EXTRA_ENABLE_ADD_STUDENT, true);
            students = intent.getParcelableArrayListExtra(EXTRA_SELECTED_STUDENT);
            courseIds = intent.getLongArrayExtra(EXTRA_COURSE_ID);
            multiChoice = intent.getBooleanExtra(EXTRA_MULTI_CHOICE, false);
            // With the extra absent the limit is 1. For example, start(ctx, ids, null, true, 5)
            // stores 5, which is read back here.
            maxSelectCount = intent.getIntExtra(EXTRA_MAX_SELECT_COUNT, 1);
            excludeStudentId = intent.getLongArrayExtra(EXTRA_EXCLUDE_STUDENT_ID);
            showGroupIds = intent.getLongArrayExtra(EXTRA_SHOW_GROUP_IDS);
        }

        // Long-array extras that were never written, or that were written as null, arrive as null
        // and are passed to the fragment as null.
        replaceFragment(ReserveStudentSelectFragment.companion.newInstance(
                this,
                courseIds,
                showGroupIds,
                excludeStudentId,
                maxSelectCount,
                onlyJiakaoStudent,
                multiChoice,
                enableAddStudent,
                emptyMessage,
                students));
        // This button is added whatever value enableAddStudent has. That flag reaches only the
        // fragment.
        getTitleView().setRightView(TextViewUtils.createTextView(this, "添加学员", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StudentAddActivity.start(ReserveStudentSelectActivity.this, 1);
            }
        }), null);
    }
}
