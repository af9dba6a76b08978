/*
 * Course editing screen, opened for result with REQUEST_CODE. The course travels as JSON under
 * "KEY_COURSE", alongside the add-day options, and all intent extras become the fragment's
 * arguments. The title's save button checks the fragment first. In add-day mode the fragment
 * submits the course itself; otherwise the edited model is returned as JSON under RESULT_COURSE
 * with RESULT_OK and the screen closes.
 */
package cn.callalin.android.mars.coach.business.main.timetable.activity;

import cn.callalin.android.core.utils.DensityUtils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.callalin.android.mars.coach.business.main.timetable.fragment.EditCourseFragment;
import cn.callalin.android.mars.coach.business.main.timetable.mvp.model.BookingCourseModel;
import cn.callalin.android.mars.common.util.JsonUtils;
import cn.callalin.android.mars.core.util.SoftInputUtils;
import cn.callalin.android.ui.framework.activity.BaseTitleActivity;
import cn.callalin.android.mars.R;

/**
 * De：课程编辑详情页
 */
public class EditCourseActivity extends BaseTitleActivity {
    /**
     * BookingTemplateActivity reads the edited course from this result key.
     */
    public static final String RESULT_COURSE = "result_course";

    /**
     * BookingTemplateActivity uses this code to recognise results from this screen.
     */
    public static final int REQUEST_CODE = 10016;

    public EditCourseFragment fragment;

    public static void start(Activity activity, BookingCourseModel bookingCourse) {
        // Plain edit mode, with no date and the add-day flag false.
        startWithOptions(activity, bookingCourse, null, false);
    }

    public static void startWithOptions(Activity activity, BookingCourseModel bookingCourse, String addDayCourseDate, boolean isAddDayCourse) {
        Intent intent = new Intent(activity, EditCourseActivity.class);
        intent.putExtra("KEY_COURSE", JsonUtils.getInstance().toJson(bookingCourse));
        // The date extra is added only when it is non-empty, so the fragment may find the key
        // absent.
        if (!TextUtils.isEmpty(addDayCourseDate)) {
            intent.putExtra("KEY_ADD_DAY_COURSE_DATE", addDayCourseDate);
        }
        // The flag is always written, so the fragment always sees a definite value.
        intent.putExtra("KEY_ADD_DAY_COURSE", isAddDayCourse);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getTitleShadowView().setVisibility(View.GONE);

        // The activity's extras are passed on unchanged, so the fragment reads the same "KEY_"
        // names.
        fragment = (EditCourseFragment) Fragment.instantiate(
                this,
                EditCourseFragment.class.getName(),
                getIntent().getExtras());
        replaceFragment(fragment);

        TextView tvSave = new TextView(this);
        tvSave.setTextColor(getResources().getColor(R.color.color_label_green));
        tvSave.setText("保存");
        tvSave.setPadding(DensityUtils.dip2px(16), DensityUtils.dip2px(4), DensityUtils.dip2px(16), DensityUtils.dip2px(4));
        tvSave.setTextSize(14);
        tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An invalid form does nothing here; nothing is returned and the screen stays
                // open.
                if (!fragment.isValid()) {
                    return;
                }
                if (fragment.isAddDayCourse()) {
                    // In add-day mode this handler neither sets a result nor finishes the
                    // activity.
                    fragment.submitCourse();
                } else {
                    // The keyboard is hidden before finishing, using the description field found
                    // in the activity's view tree.
                    SoftInputUtils.hideSoftInput(findViewById(R.id.edit_description));
                    BookingCourseModel bookingCourse = fragment.buildCourseModel();
                    Intent intent = new Intent();
                    intent.putExtra(RESULT_COURSE, JsonUtils.getInstance().toJson(bookingCourse));
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
        getTitleView().addRightView(tvSave, null);
    }

    @Override
    public String getTitleText() {
        return "课程设置";
    }
}
