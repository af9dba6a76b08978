/*
 * Edits one booking course by passing it as JSON to an EditCourseFragment and adding a save text
 * button to the title bar. The fragment receives every intent extra as its arguments. Pressing
 * save does nothing unless the fragment is valid. In add-day-course mode the fragment submits by
 * itself. Otherwise the built course model is returned to the caller as JSON under RESULT_COURSE,
 * and the screen finishes. Callers start it for a result with REQUEST_CODE and match that code in
 * onActivityResult.
 */
package cn.callalin.android.mars.refactor.business.reservation.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.callalin.android.core.utils.DimenUtils;
import cn.callalin.android.mars.R;
import cn.callalin.android.mars.refactor.business.reservation.fragment.EditCourseFragment;
import cn.callalin.android.mars.refactor.business.reservation.model.BookingCourseModel;
import cn.callalin.android.mars.refactor.business.reservation.utils.EditTextUtils;
import cn.callalin.android.ui.framework.activity.BaseTitleActivity;

import json.GsonUtils;

public class EditCourseActivity extends BaseTitleActivity {
    private EditCourseFragment fragment;

    public static final String RESULT_COURSE = "result_course";
    /**
     * Callers compare against this code in onActivityResult, so changing it changes which results
     * they accept.
     */
    public static final int REQUEST_CODE = 10016;

    public static void start(Activity activity, BookingCourseModel courseModel) {
        // Starts with no date and with add-day-course mode off.
        startWithOptions(activity, courseModel, null, false);
    }

    public static void startWithOptions(Activity activity, BookingCourseModel courseModel, String addDayCourseDate, boolean isAddDayCourse) {
        Intent intent = new Intent(activity, EditCourseActivity.class);
        intent.putExtra("KEY_COURSE", GsonUtils.getGson().toJson(courseModel));
        // The date extra is written only when it is non-empty, so an empty or null date leaves the
        // key absent.
        if (!TextUtils.isEmpty(addDayCourseDate)) {
            intent.putExtra("KEY_ADD_DAY_COURSE_DATE", addDayCourseDate);
        }
        intent.putExtra("KEY_ADD_DAY_COURSE", isAddDayCourse);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    protected String getTitleText() {
        return "课程设置";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getTitleShadowView().setVisibility(View.GONE);
        // Hands over the whole extras bundle, so the fragment reads KEY_COURSE, KEY_ADD_DAY_COURSE
        // and the optional date from its arguments.
        fragment = (EditCourseFragment) Fragment.instantiate(this, EditCourseFragment.class.getName(), getIntent().getExtras());
        replaceFragment(fragment);
        TextView txView = new TextView(this);
        txView.setTextColor(getResources().getColor(R.color.core__title_bar_icon_tint_color));
        txView.setText("保存");
        txView.setPadding(DimenUtils.dip2px(16), DimenUtils.dip2px(4), DimenUtils.dip2px(16), DimenUtils.dip2px(4));
        txView.setTextSize(14);
        txView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When validation fails the screen stays open and no result is set.
                if (!fragment.isValid()) {
                    return;
                } else if (fragment.isAddDayCourse()) {
                    fragment.submit();
                } else {
                    // Calls EditTextUtils.hide on the fragment container before the result is set
                    // and the screen finishes.
                    EditTextUtils.hide(findViewById(R.id.ui_framework__fragment_container));
                    BookingCourseModel courseModel = fragment.buildCourseModel();
                    Intent intent = new Intent();
                    intent.putExtra(RESULT_COURSE, GsonUtils.getGson().toJson(courseModel));
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
            }
        });
        getTitleView().addRightView(txView, null);

    }
}
