package cn.callalin.android.mars.coach.business.main.inquiry;

import android.app.Activity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import cn.callalin.android.mars.coach.business.main.inquiry.activity.InquiryActivity;
import cn.callalin.android.mars.coach.business.main.inquiry.activity.InquirySettingActivity;
import cn.callalin.android.mars.coach.business.my.settings.http.MySettingApi;
import start.ShadowGifDrawable;

import static cn.callalin.android.mars.coach.business.main.CoachScreens.host;
import static cn.callalin.android.mars.coach.business.main.CoachScreens.pump;
import static cn.callalin.android.mars.coach.business.main.CoachScreens.signIn;
import static cn.callalin.android.mars.coach.business.main.CoachScreens.startNext;
import static cn.callalin.android.mars.coach.business.main.CoachScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The inquiry settings on a phone, opened from the inquiries' top bar: the range is saved. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp", shadows = ShadowGifDrawable.class, instrumentedPackages = "pl.droidsonroids.gif")
public class InquirySettingActivityTest {

    @Test
    public void theRangeIsSaved() throws Exception {
        signIn();
        // the training place the coach picked before
        new MySettingApi().updateRange(5, "东门训练场", 116.4, 39.9);
        Activity host = host();
        InquiryActivity.Companion.start(host);
        InquiryActivity inquiry = startNext(host, InquiryActivity.class);
        text(inquiry, "询价设置").performClick();
        InquirySettingActivity setting = startNext(inquiry, InquirySettingActivity.class);
        View save = text(setting, "保存");
        assertTrue(save.getHeight() > 0);
        save.performClick();
        pump(1000);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertTrue(setting.isFinishing());
        // saved without picking a place, the place stays where it was
        assertEquals(116.4, new MySettingApi().getAskPriceSwitch().longitude, 0);
    }
}
