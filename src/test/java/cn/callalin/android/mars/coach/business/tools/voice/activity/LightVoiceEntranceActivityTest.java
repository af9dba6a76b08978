package cn.callalin.android.mars.coach.business.tools.voice.activity;

import android.os.Looper;
import android.support.v4.app.DialogFragment;

import apiserver.ApiServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.callalin.android.mars.R;
import cn.callalin.android.mars.coach.common.user.MarsUserManager;
import cn.callalin.android.mars.coach.business.tools.voice.voicepackage.activity.VoicePackageListActivity;

import static cn.callalin.android.mars.ScreenSteps.signInCoach;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The voice broadcast entry: on first entry it offers to pick the local exam's voice system. */
@RunWith(RobolectricTestRunner.class)
public class LightVoiceEntranceActivityTest {

    @After
    public void signOut() {
        MarsUserManager.getInstance().logout();
    }

    @Test
    public void firstEntryOffersTheVoiceSystemsAndOpensTheirList() throws Exception {
        ApiServer.start();
        signInCoach();

        LightVoiceEntranceActivity page = Robolectric.buildActivity(LightVoiceEntranceActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment offer = (DialogFragment) page.getSupportFragmentManager().findFragmentByTag("");
        offer.getDialog().getWindow().getDecorView().findViewById(R.id.positive_button).performClick();
        assertEquals(VoicePackageListActivity.class.getName(),
                shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }
}
