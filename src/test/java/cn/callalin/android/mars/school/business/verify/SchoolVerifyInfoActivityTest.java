package cn.callalin.android.mars.school.business.verify;

import android.app.Activity;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import cn.callalin.android.mars.R;
import cn.callalin.android.mars.school.business.http.SchoolApi;
import cn.callalin.android.mars.school.business.verify.mvp.model.SchoolVerifyInfoModel;
import start.ShadowGifDrawable;

import static cn.callalin.android.mars.ScreenSteps.waitFor;
import static cn.callalin.android.mars.coach.business.main.CoachScreens.host;
import static cn.callalin.android.mars.coach.business.main.CoachScreens.signIn;
import static cn.callalin.android.mars.coach.business.main.CoachScreens.startNext;
import static org.junit.Assert.assertEquals;

/** The school's own information: shown as the server holds it, an edited introduction is submitted for review. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGifDrawable.class, instrumentedPackages = "pl.droidsonroids.gif")
public class SchoolVerifyInfoActivityTest {

    @Test
    public void editedIntroductionIsSubmitted() throws Exception {
        signIn();
        Activity host = host();
        SchoolVerifyInfoActivity.start(host);
        SchoolVerifyInfoActivity page = startNext(host, SchoolVerifyInfoActivity.class);
        TextView name = page.findViewById(R.id.tv_name);
        waitFor(() -> "示例驾校".equals(name.getText().toString()));

        ((TextView) page.findViewById(R.id.edt_introduce)).setText("老牌驾校，场地宽敞");
        page.findViewById(R.id.btn_submit).performClick();
        waitFor(page::isFinishing);
        SchoolVerifyInfoModel[] stored = new SchoolVerifyInfoModel[1];
        Thread read = new Thread(() -> {
            try {
                stored[0] = new SchoolApi().getSchoolVerifyInfo();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        read.start();
        read.join();
        assertEquals("老牌驾校，场地宽敞", stored[0].getIntroduction());
    }
}
