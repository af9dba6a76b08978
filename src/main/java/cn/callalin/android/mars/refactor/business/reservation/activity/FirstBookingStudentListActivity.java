/*
 * Shows the list of students awaiting booking confirmation, or expired courses, depending on one
 * boolean extra. The same boolean picks the title and is passed to the fragment. When the user has
 * a Jiaxiao, a title button opens the booking-template settings and logs an event.
 */
package cn.callalin.android.mars.refactor.business.reservation.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.callalin.android.mars.refactor.business.reservation.fragment.FirstBookingStudentListFragment;
import cn.callalin.android.mars.refactor.common.manager.MarsUserManager;
import cn.callalin.android.mars.refactor.common.utils.TextViewUtils;
import cn.callalin.android.mars.util.MarsUtils;
import cn.callalin.android.ui.framework.activity.BaseTitleActivity;

public class FirstBookingStudentListActivity extends BaseTitleActivity {

    /**
     * Filled from the intent in onCreate and read by getTitleText to choose between the two
     * titles.
     */
    private boolean expiredCourse;

    public static void launchExpired(Context context, boolean expiredCourse) {
        Intent intent = new Intent(context, FirstBookingStudentListActivity.class);
        // Uses the fragment's own extra key, so the launcher and onCreate agree on where the flag
        // is stored.
        intent.putExtra(FirstBookingStudentListFragment.companion.getExtraExpiredCourse(), expiredCourse);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getTitleShadowView().setVisibility(View.GONE);
        // A missing extra falls back to false, which gives the normal, non-expired list.
        expiredCourse = getIntent().getBooleanExtra(FirstBookingStudentListFragment.companion.getExtraExpiredCourse(), false);
        replaceFragment(FirstBookingStudentListFragment.companion.newInstance(expiredCourse));
        // The settings shortcut is added only when hasJiaxiao() is true. Otherwise the title bar
        // has no right view.
        if (MarsUserManager.getInstance().hasJiaxiao()) {
            getTitleView().addRightView(TextViewUtils.createTextView(this, "约课设置", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MarsUtils.onEvent("约课设置-学员约课确认");
                    BookingTemplateActivity.launch(FirstBookingStudentListActivity.this);
                }
            }), null);
        }
    }

    @Override
    protected String getTitleText() {
        return expiredCourse ? "过期课程" : "学员约课确认";
    }
}
