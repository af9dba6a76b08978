package cn.callalin.android.mars.coach.business.my.verify.activity;

import android.app.Activity;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import cn.callalin.android.mars.R;
import start.ShadowGifDrawable;

import static cn.callalin.android.mars.ScreenSteps.waitFor;
import static cn.callalin.android.mars.coach.business.main.CoachScreens.host;
import static cn.callalin.android.mars.coach.business.main.CoachScreens.signIn;
import static cn.callalin.android.mars.coach.business.main.CoachScreens.startNext;
import static org.junit.Assert.assertNotNull;

/** The coach's certification: the coach's school heads the form, with a slot for each document to upload. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGifDrawable.class, instrumentedPackages = "pl.droidsonroids.gif")
public class VerifyActivityTest {

    @Test
    public void formShowsTheCoachsSchoolAndTheDocumentSlots() throws Exception {
        signIn();
        Activity host = host();
        VerifyActivity.launch(host, "certicif_inquire");
        VerifyActivity page = startNext(host, VerifyActivity.class);
        TextView school = page.findViewById(R.id.tv_bind_school);
        waitFor(() -> "示例驾校".equals(school.getText().toString()));
        for (int slot : new int[]{R.id.view_work_contract, R.id.view_driver_license, R.id.view_id_card_front, R.id.view_coach_photo}) {
            assertNotNull(page.findViewById(slot).findViewById(R.id.iv_img));
        }
    }
}
