package cn.callalin.android.mars.coach.business.my.activity;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import cn.callalin.android.mars.R;
import cn.callalin.android.mars.coach.business.main.inquiry.activity.InquiryActivity;
import start.ShadowGifDrawable;

import static cn.callalin.android.mars.ScreenSteps.waitFor;
import static cn.callalin.android.mars.Taps.shows;
import static cn.callalin.android.mars.Taps.tap;
import static cn.callalin.android.mars.coach.business.main.CoachScreens.host;
import static cn.callalin.android.mars.coach.business.main.CoachScreens.signIn;
import static cn.callalin.android.mars.coach.business.main.CoachScreens.signInCertified;
import static cn.callalin.android.mars.coach.business.main.CoachScreens.startNext;
import static cn.callalin.android.mars.coach.business.main.CoachScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My coins: the coach's coins and paid inquiries, from the points service and the coach's summary; its 金币明细 opens the coins' history. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGifDrawable.class, instrumentedPackages = "pl.droidsonroids.gif")
public class MyCoinActivityTest {

    /** My coins, as the app's route opens it. */
    private static MyCoinActivity open() throws Exception {
        Activity host = host();
        MyCoinActivity.Companion.start(host);
        return startNext(host, MyCoinActivity.class);
    }

    @Test
    public void showsTheCoachsCoinsAndPaidInquiries() throws Exception {
        signIn();
        MyCoinActivity page = open();
        waitFor(() -> text(page, "0条") != null);
        // a coach not yet certified is asked to certify instead of seeing the inquiring students
        assertTrue(shows(text(page, "立即认证")));
        assertNull(text(page, "王同学"));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void onAPhoneTheCoinDetailsOpenFromMyCoins() throws Exception {
        signIn();
        MyCoinActivity page = open();
        waitFor(() -> text(page, "0条") != null);
        tap(text(page, "金币明细"));
        assertEquals(CoinDetailActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void onAPhoneACertifiedCoachSeesTheInquiringStudentsAndContactsThem() throws Exception {
        signInCertified();
        MyCoinActivity page = open();
        waitFor(() -> shows(text(page, "王同学")));
        assertTrue(shows(text(page, "查看全部")));
        assertNull(text(page, "立即认证"));
        TextView contact = (TextView) ((View) text(page, "王同学").getParent()).findViewById(R.id.tv_contact_student);
        assertTrue(contact.getWidth() > contact.getPaint().measureText("联系学员"));
        tap(contact);
        assertEquals(InquiryActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }
}
