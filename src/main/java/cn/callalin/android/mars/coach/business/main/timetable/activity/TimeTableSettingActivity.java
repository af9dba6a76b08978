/*
 * Shows the timetable settings page for a logged-in coach; start sends a logged-out user to login
 * instead, and otherwise logs an event and opens this activity. onCreate shows a
 * TimeTableSettingFragment and builds one title-bar text button, which is added to the bar only
 * when the user has a jiaxiao id. The button opens BookingTemplateActivity and flags the fragment
 * to refresh. configureLeaveButton relabels that same button to open the leave web page with the
 * user's auth token, so it needs onCreate to have run first.
 */
package cn.callalin.android.mars.coach.business.main.timetable.activity;

import util.H5Launcher;

import fragment.BaseFragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.data.AuthUser;
import cn.callalin.android.mars.coach.business.main.timetable.fragment.TimeTableSettingFragment;
import cn.callalin.android.mars.coach.common.user.MarsUserManager;
import cn.callalin.android.mars.coach.common.utils.TextViewUtils;
import cn.callalin.android.mars.common.util.MarsUtils;
import cn.callalin.android.mars.uicore.base.MarsBaseTitleActivity;

public class TimeTableSettingActivity extends MarsBaseTitleActivity {
    /**
     * The current user's auth token is appended to the end, filling the trailing authToken query
     * parameter.
     */
    public static final String LEAVE_URL = "https://share-m.example/booking/home.html?app=mobile!app%2Fcoach%2Fcalendar%2Fmain&type=leave&authToken=";

    public static BaseFragment getFragment(TimeTableSettingActivity activity) {
        return activity.fragment;
    }

    public static void start(Context context) {
        // A logged-out user gets the login flow and the page is not opened; the analytics event is
        // logged only for logged-in users.
        if (!MarsUserManager.getInstance().isLoggedIn()) {
            MarsUserManager.getInstance().login();
            return;
        }
        MarsUtils.onEvent("教练首页-预约练车");
        Intent intent = new Intent(context, TimeTableSettingActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Created in onCreate whether or not it is added to the title bar; configureLeaveButton
     * changes this same instance.
     */
    public TextView submit;
    /** The settings fragment that onCreate shows (the base keeps it as a plain Fragment). */
    public BaseFragment fragment;

    @Override
    public String getTitleText() {
        return "课程设置";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragment = new TimeTableSettingFragment();
        setContentFragment(fragment);
        submit = TextViewUtils.createTextButton(this, "高级设置", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MarsUtils.onEvent("高级设置-课程设置");
                // Opens the template page, then marks the fragment to refresh; the cast relies on
                // fragment still holding the TimeTableSettingFragment set in onCreate.
                BookingTemplateActivity.start(TimeTableSettingActivity.this);
                ((TimeTableSettingFragment) getFragment(TimeTableSettingActivity.this)).markPendingRefresh();
            }
        });
        if (MarsUserManager.getInstance().hasJiaxiaoId()) {
            getTitleView().addRightView(submit, null);
        }
    }

    /**
     * Replaces the button's text and click listener; submit is null until onCreate has run.
     */
    public void configureLeaveButton() {
        submit.setText("请假");
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AuthUser authUser = AccountManager.getInstance().getCurrentUser();
                // With no signed-in account the click does nothing and no event is logged.
                if (authUser != null) {
                    H5Launcher.open(TimeTableSettingActivity.this, LEAVE_URL + authUser.getAuthToken());
                    MarsUtils.onEvent("B端预约学车-请假");
                }
            }
        });
    }
}
