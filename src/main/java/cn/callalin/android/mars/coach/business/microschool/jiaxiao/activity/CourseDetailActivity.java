/*
 * Shows one course through CourseDetailFragment: start stores the Course under EXTRA_COURSE, and
 * onCreate reads it back as a Serializable and installs the fragment with replaceFragment, inside
 * the same layout the coach introduce screen uses.
 */
package cn.callalin.android.mars.coach.business.microschool.jiaxiao.activity;

import cn.callalin.android.mars.R;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.callalin.android.mars.coach.business.microschool.jiaxiao.InquiryTargetType;
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.fragment.CourseDetailFragment;
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.model.Course;
import cn.callalin.android.ui.framework.activity.BaseTitleActivity;

public class CourseDetailActivity extends BaseTitleActivity {
    public static final String EXTRA_COURSE = "course";

    public static void start(Context context, Course course, long schoolId, InquiryTargetType inquiryTargetType) {
        Intent intent = new Intent(context, CourseDetailActivity.class);
        // A context that is not an Activity has no task, so the new-task flag is required to start
        // from it.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra(EXTRA_COURSE, course);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the extra is absent, getSerializableExtra returns null and the fragment is built
        // with null.
        CourseDetailFragment fragment = CourseDetailFragment.newInstance((Course) getIntent().getSerializableExtra(EXTRA_COURSE));
        replaceFragment(fragment);
    }

    @Override
    public String getTitleText() {
        return "班型详情";
    }

    @Override
    public int getLayoutId() {
        return R.layout.mars__activity_coach_introduce;
    }
}
