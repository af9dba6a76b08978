/*
 * Hosts ModifyBookingFragment on a titled screen, with the left title view hidden and a save
 * button added on the right. The intent extras go straight to the fragment as its arguments. The
 * save button calls submitChanges on the fragment. A course returned from a started activity is
 * decoded and handed to replaceCourse.
 */
package cn.callalin.android.mars.refactor.business.reservation.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import cn.callalin.android.core.utils.DisplayUtils;
import cn.callalin.android.mars.R;
import cn.callalin.android.mars.refactor.business.reservation.fragment.ModifyBookingFragment;
import cn.callalin.android.mars.coach.business.main.timetable.mvp.model.BookingCourseModel;
import cn.callalin.android.ui.framework.activity.BaseTitleActivity;
import json.GsonUtils;

public class ModifyBookingActivity extends BaseTitleActivity {
    private ModifyBookingFragment bookingFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getTitleBarLeftView().setVisibility(View.GONE);

        // The fragment is kept in a field because both the save click and onActivityResult call
        // into it.
        bookingFragment = (ModifyBookingFragment) Fragment.instantiate(this, ModifyBookingFragment.class.getName(), getIntent().getExtras());
        replaceFragment(bookingFragment);

        TextView saveView = new TextView(this);
        saveView.setTextColor(getResources().getColor(R.color.core__title_bar_icon_tint_color));
        saveView.setText("保存");
        // Padding is 16dp horizontally and 4dp vertically, converted to pixels; setTextSize(14)
        // uses the sp unit by default.
        saveView.setPadding(DisplayUtils.dipToPx(16), DisplayUtils.dipToPx(4), DisplayUtils.dipToPx(16), DisplayUtils.dipToPx(4));
        saveView.setTextSize(14);
        saveView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bookingFragment.submitChanges();
            }
        });
        getTitleView().addRightView(saveView, null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK result for request code 10016 is handled. The course arrives as a JSON
        // string under result_course and is decoded with Gson into a BookingCourseModel.
        if (resultCode == RESULT_OK && requestCode == 10016) {
            String json = data.getStringExtra("result_course");
            BookingCourseModel course = GsonUtils.getGson().fromJson(json, BookingCourseModel.class);
            bookingFragment.replaceCourse(course);
        }
    }

    @Override
    protected String getTitleText() {
        return "修改预约安排";
    }
}
