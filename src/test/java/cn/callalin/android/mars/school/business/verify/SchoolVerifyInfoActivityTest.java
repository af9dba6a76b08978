package cn.callalin.android.mars.school.business.verify;

import android.app.Activity;
import android.widget.TextView;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import cn.callalin.android.mars.R;
import cn.callalin.android.mars.school.business.verify.mvp.view.PhoneListContainer;
import start.ShadowGifDrawable;

import static cn.callalin.android.mars.ScreenSteps.waitFor;
import static cn.callalin.android.mars.coach.business.main.CoachScreens.host;
import static cn.callalin.android.mars.coach.business.main.CoachScreens.signIn;
import static cn.callalin.android.mars.coach.business.main.CoachScreens.startNext;
import static org.junit.Assert.assertEquals;

/** The school's own information: shown as the server holds it, an edited introduction and phone numbers are submitted and show when the page is reopened. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGifDrawable.class, instrumentedPackages = "pl.droidsonroids.gif")
public class SchoolVerifyInfoActivityTest {

    @Test
    public void editedIntroductionAndPhonesShowWhenReopened() throws Exception {
        signIn();
        Activity host = host();
        SchoolVerifyInfoActivity.start(host);
        SchoolVerifyInfoActivity page = startNext(host, SchoolVerifyInfoActivity.class);
        TextView name = page.findViewById(R.id.tv_name);
        waitFor(() -> "示例驾校".equals(name.getText().toString()));

        ((TextView) page.findViewById(R.id.edt_introduce)).setText("老牌驾校，场地宽敞");
        PhoneListContainer phones = page.findViewById(R.id.field_phone_list);
        phones.editTexts.get(0).setText("01090000000");
        phones.addPhoneView("01070000000");
        page.findViewById(R.id.btn_submit).performClick();
        waitFor(page::isFinishing);

        SchoolVerifyInfoActivity.start(host);
        SchoolVerifyInfoActivity reopened = startNext(host, SchoolVerifyInfoActivity.class);
        TextView introduction = reopened.findViewById(R.id.edt_introduce);
        waitFor(() -> "老牌驾校，场地宽敞".equals(introduction.getText().toString()));
        PhoneListContainer shownPhones = reopened.findViewById(R.id.field_phone_list);
        assertEquals(Arrays.asList("01090000000", "01070000000"), shownPhones.getPhoneList());
    }
}
