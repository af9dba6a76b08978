package cn.callalin.android.mars.coach.business.my.settings.activity;

import android.widget.TextView;

import apiserver.ApiServer;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.callalin.android.mars.R;
import cn.callalin.android.mars.coach.business.my.settings.fragment.MyQRCodeFragment;
import cn.callalin.android.mars.coach.common.user.MarsUserManager;
import cn.callalin.android.mars.refactor.common.model.MarsUser;

import static cn.callalin.android.mars.ScreenSteps.signInCoach;
import static cn.callalin.android.mars.ScreenSteps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The coach's enrolment QR code: the signed-in coach's card, then the code from the server. */
@RunWith(RobolectricTestRunner.class)
public class MyQRCodeActivityTest {

    @Before
    public void startServer() throws Exception {
        ApiServer.start();
    }

    @After
    public void signOut() {
        MarsUserManager.getInstance().logout();
    }

    @Test
    public void signedInCoachGetsTheirCardAndCode() throws Exception {
        signInCoach();

        MyQRCodeActivity page = Robolectric.buildActivity(MyQRCodeActivity.class).setup().get();
        MarsUser coach = MarsUserManager.getInstance().getMarsUser();
        assertEquals(coach.getName(), ((TextView) page.findViewById(R.id.name)).getText().toString());
        assertEquals(coach.getJiaxiaoName(), ((TextView) page.findViewById(R.id.school_name)).getText().toString());
        MyQRCodeFragment fragment = (MyQRCodeFragment) page.getSupportFragmentManager().getFragments().get(0);
        waitFor(() -> fragment.qrCodeUrl != null);
        assertEquals("http://localhost/coach/1001/qrcode.png", fragment.qrCodeUrl);
        assertTrue(page.findViewById(R.id.save_to_photo).isClickable());
    }

    @Test
    public void withoutSignInThePageAsksForItAndCloses() {
        MyQRCodeActivity page = Robolectric.buildActivity(MyQRCodeActivity.class).setup().get();
        assertTrue(page.isFinishing());
    }
}
