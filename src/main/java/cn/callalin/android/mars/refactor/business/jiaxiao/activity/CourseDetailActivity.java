/*
 * Shows a course detail page. start puts the course, an inquiry id and an inquiry target type into
 * the intent, and onCreate passes all three to CourseDetailFragment inside the base title layout.
 */
package cn.callalin.android.mars.refactor.business.jiaxiao.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.callalin.android.mars.R;
import cn.callalin.android.mars.refactor.business.jiaxiao.InquiryTargetType;
import cn.callalin.android.mars.refactor.business.jiaxiao.fragment.CourseDetailFragment;
import cn.callalin.android.mars.refactor.business.jiaxiao.model.Course;
import cn.callalin.android.ui.framework.activity.BaseTitleActivity;

public class CourseDetailActivity extends BaseTitleActivity {
    /**
     * Extra keys shared by start and onCreate; changing one side without the other makes onCreate
     * read null or 0.
     */
    public static final String EXTRA_COURSE = "course";
    public static final String EXTRA_INQUIRY_ID = "inquiryId";
    public static final String EXTRA_INQUIRY_TYPE = "inquiryType";

    public static void start(Context context, Course course, long inquiryId, InquiryTargetType inquiryType) {
        Intent intent = new Intent(context, CourseDetailActivity.class);
        // A non-Activity context needs FLAG_ACTIVITY_NEW_TASK to start an activity.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra(EXTRA_COURSE, course);
        intent.putExtra(EXTRA_INQUIRY_ID, inquiryId);
        // The inquiry type is read back with getSerializableExtra, so it must be Serializable.
        intent.putExtra(EXTRA_INQUIRY_TYPE, inquiryType);
        context.startActivity(intent);
    }


    @Override
    protected String getTitleText() {
        return "班型详情";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.mars_student__activity_base_title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing inquiry id defaults to 0, and a missing course or inquiry type arrives as
        // null.
        replaceFragment(CourseDetailFragment.newInstance((Course) getIntent().getSerializableExtra(EXTRA_COURSE),
                getIntent().getLongExtra(EXTRA_INQUIRY_ID, 0),
                (InquiryTargetType) getIntent().getSerializableExtra(EXTRA_INQUIRY_TYPE)));
    }
}
