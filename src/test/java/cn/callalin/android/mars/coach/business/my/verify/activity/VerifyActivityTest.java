package cn.callalin.android.mars.coach.business.my.verify.activity;

import android.app.Activity;
import android.view.View;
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
import static org.junit.Assert.assertTrue;

/** The coach's certification: below the title bar, the coach's school heads the form, with a slot for each document to upload. */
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
        // the title bar keeps its own height and the form has the rest of the screen
        View screen = page.getWindow().getDecorView();
        screen.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 720, 1280);
        assertTrue(page.findViewById(R.id.ui_framework__fragment_container).getHeight() > 640);
        for (int slot : new int[]{R.id.view_work_contract, R.id.view_driver_license, R.id.view_id_card_front, R.id.view_coach_photo}) {
            assertNotNull(page.findViewById(slot).findViewById(R.id.iv_img));
        }
    }
}
