package cn.callalin.android.mars.coach.business.my.activity;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import start.ShadowGifDrawable;

import static cn.callalin.android.mars.ScreenSteps.waitFor;
import static cn.callalin.android.mars.coach.business.main.CoachScreens.host;
import static cn.callalin.android.mars.coach.business.main.CoachScreens.signIn;
import static cn.callalin.android.mars.coach.business.main.CoachScreens.startNext;
import static cn.callalin.android.mars.coach.business.main.CoachScreens.text;

/** My coins: the coach's coins and paid inquiries, from the points service and the coach's summary. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGifDrawable.class, instrumentedPackages = "pl.droidsonroids.gif")
public class MyCoinActivityTest {

    @Test
    public void showsTheCoachsCoinsAndPaidInquiries() throws Exception {
        signIn();
        Activity host = host();
        MyCoinActivity.Companion.start(host);
        MyCoinActivity page = startNext(host, MyCoinActivity.class);
        waitFor(() -> text(page, "0条") != null);
    }
}
