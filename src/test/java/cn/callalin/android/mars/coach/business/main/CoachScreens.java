package cn.callalin.android.mars.coach.business.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;

import apiserver.ApiServer;
import cn.callalin.android.mars.ScreenSteps;
import cn.callalin.android.mars.coach.common.manager.VerifyStatusManager;
import cn.callalin.android.mars.coach.common.user.LoadMarsUserActivity;
import cn.callalin.android.mars.coach.common.user.MarsUserManager;
import cn.callalin.android.mars.common.manager.vo.CertificationStatus;

import static org.robolectric.Shadows.shadowOf;

/** For the screen tests: the coach signs in as the app does, screens start from the intent their callers send. */
public final class CoachScreens {

    private CoachScreens() {
    }

    /** Signs in through the sign-in service and the user loading screen, against the server's coach. */
    public static void signIn() throws Exception {
        ApiServer.start();
        // a user kept from an earlier test that logged the account out is dropped, as the app's pages do
        MarsUserManager.getInstance().syncLoginState();
        MarsUserManager.getInstance().login();
        // a user kept from an earlier test is signed in at once; the loader must still complete the
        // login, or the main page logs out a login it finds not completed
        LoadMarsUserActivity loader = Robolectric.buildActivity(LoadMarsUserActivity.class).setup().get();
        for (long end = ScreenSteps.deadline();
                !(loader.isFinishing() && MarsUserManager.getInstance().isLoggedIn()) && System.currentTimeMillis() < end; ) {
            pump(50);
        }
        ScreenSteps.finishBackgroundWork();
    }

    /** Signs in as the server's coach once the certification review has passed (the server holds none passed). */
    public static void signInCertified() throws Exception {
        signIn();
        certify();
    }

    /** The review's pass, again where a screen has meanwhile loaded the user from the server. */
    public static void certify() throws InterruptedException {
        ScreenSteps.finishBackgroundWork();
        MarsUserManager.getInstance().getMarsUser().setCertificationStatus(CertificationStatus.CERT_SUCCESS.ordinal());
        VerifyStatusManager.getInstance().status = VerifyStatusManager.VerifyStatus.VERIFY_SUCCESS;
    }

    /** Lets the server answer and the main thread run what it posted. */
    public static void pump(int millis) throws InterruptedException {
        for (int i = 0; i < millis / 50; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Starts the activity that the host was asked to start, and lets it load (on a slow machine, until the background pool is idle). */
    public static <T extends Activity> T startNext(Activity host, Class<T> type) throws Exception {
        Intent intent = shadowOf(host).getNextStartedActivity();
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        pump(1500);
        ScreenSteps.finishBackgroundWork();
        return activity;
    }

    public static Activity host() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** The shown text view with this text, or null. */
    public static TextView text(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = text(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the row that shows this text, as the user taps it. */
    public static void tap(View page, String shown) {
        View row = text(page, shown);
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();
    }

    public static TextView text(Activity activity, String text) {
        return text(activity.getWindow().getDecorView(), text);
    }
}
