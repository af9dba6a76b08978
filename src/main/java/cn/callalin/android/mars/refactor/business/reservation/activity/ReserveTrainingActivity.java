/*
 * Hosts the training-reservation screen, a ReserveTrainingFragment, and opens it only for a
 * logged-in user, logging an event on entry. onCreate always builds a settings text button that
 * opens BookingTemplateActivity, but it is added to the title bar only when the user has a Jiaxiao
 * id. The public methods act on that same button. setupLeaveButton repurposes it to open a web
 * page with the user's auth token. showGuideIfNeeded anchors a one-time guide to it and, once that
 * guide is dismissed, asks the fragment to show its own reserve guide. Back presses close an open
 * guide before leaving the screen.
 */
package cn.callalin.android.mars.refactor.business.reservation.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.data.AuthUser;
import cn.callalin.android.core.utils.DimenUtils;
import cn.callalin.android.core.utils.UrlUtils;
import cn.callalin.android.mars.core.refactor.MarsPreferences;
import cn.callalin.android.mars.refactor.business.reservation.fragment.ReserveTrainingFragment;
import cn.callalin.android.mars.coach.business.main.timetable.activity.BookingTemplateActivity;
import cn.callalin.android.mars.coach.common.user.MarsUserManager;
import cn.callalin.android.mars.refactor.common.utils.TextViewUtils;
import cn.callalin.android.mars.common.util.MarsUtils;
import cn.callalin.android.mars.view.guide.GuideView;
import cn.callalin.android.ui.framework.activity.BaseTitleActivity;

public class ReserveTrainingActivity extends BaseTitleActivity {

    /**
     * Created in onCreate whether or not it is added to the title bar, so the public methods below
     * can use it at any time after onCreate.
     */
    private TextView settingsButton;
    private ReserveTrainingFragment fragment;
    /**
     * Set only inside the layout callback, so it stays null until a guide has been shown.
     * onBackPressed checks it for null.
     */
    private GuideView guideView;

    /**
     * The current user's auth token is appended directly after the trailing parameter name.
     */
    private static final String BOOKING_HOME_URL = "https://share.booking.example/activity.booking.example/coach-booking/home.html?app=mobile!app%2Fcoach%2Fcalendar%2Fmain&type=leave&authToken=";

    public static void launch(Context context) {
        // Without a login, only the login flow starts, and neither the event nor the screen opens.
        if (!MarsUserManager.getInstance().isLoggedIn()) {
            MarsUserManager.getInstance().login();
        } else {
            MarsUtils.onEvent("教练首页-预约练车");
            Intent intent = new Intent(context, ReserveTrainingActivity.class);
            if (!(context instanceof Activity)) {
                // 非Activity类型强制增加 flag，否则报错
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }

    @Override
    protected String getTitleText() {
        return "预约练车";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getTitleShadowView().setVisibility(View.GONE);
        fragment = new ReserveTrainingFragment();
        replaceFragment(fragment);
        settingsButton = TextViewUtils.createTextView(this, "约课设置", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MarsUtils.onEvent("约课设置-预约练车");
                // This BookingTemplateActivity is the one imported from the coach timetable
                // package, not the class of the same name in this package.
                BookingTemplateActivity.start(ReserveTrainingActivity.this);
            }
        });
        if (MarsUserManager.getInstance().hasJiaxiaoId()) {
            getTitleView().addRightView(settingsButton, null);
        }
        // Cancels the pending transition, so the screen appears without animation.
        overridePendingTransition(0, 0);
    }

    /**
     * Replaces both the text and the click listener, so the button stops opening settings. If the
     * button was never added to the title bar, the change is not visible.
     */
    public void setupLeaveButton() {
        settingsButton.setText("请假");
        settingsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When there is no current user, the click does nothing, and no event is logged.
                AuthUser authUser = AccountManager.getInstance().getCurrentUser();
                if (authUser != null) {
                    UrlUtils.openUrl(ReserveTrainingActivity.this, BOOKING_HOME_URL + authUser.getAuthToken());
                    MarsUtils.onEvent("B端预约学车-请假");
                }
            }
        });
    }

    public void showGuideIfNeeded() {
        // Returns without doing anything once the preference reports this guide key as shown.
        if (!MarsPreferences.isGuideShowed("Reserve_Page_Guide_Showed")) {
            // Waits for a layout pass so the button has a position on screen to anchor the guide
            // to. The listener removes itself after its first call, so each call to this method
            // shows the guide at most once.
            settingsButton.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    guideView = new GuideView(ReserveTrainingActivity.this);
                    guideView.setOnDismissListener(new GuideView.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            // The fragment's reserve guide appears only after this guide is
                            // dismissed, which chains the two guides in order.
                            fragment.showReserveGuide();
                        }
                    });
                    // The negative 10dp offset is passed to GuideView.show together with the
                    // anchor and the hint text.
                    guideView.show(ReserveTrainingActivity.this, settingsButton, "在这里设置课程培训时段和地址", -DimenUtils.dip2px(10));
                    settingsButton.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        // A back press while the guide is showing only dismisses the guide, and the activity stays
        // open.
        if (guideView != null && guideView.isShowing()) {
            guideView.dismiss();
            return;
        }

        super.onBackPressed();
    }
}
