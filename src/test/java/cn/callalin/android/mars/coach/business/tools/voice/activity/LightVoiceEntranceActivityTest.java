package cn.callalin.android.mars.coach.business.tools.voice.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;
import android.support.v4.app.DialogFragment;

import apiserver.ApiServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import cn.callalin.android.mars.R;
import cn.callalin.android.mars.coach.common.user.MarsUserManager;
import cn.callalin.android.mars.coach.business.tools.voice.voicepackage.activity.VoicePackageListActivity;
import cn.callalin.android.selectcity.SelectCityStartupActivity;
import start.ShadowGifDrawable;

import static cn.callalin.android.mars.ScreenSteps.signInCoach;
import static cn.callalin.android.mars.Taps.tap;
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

    @Test
    @Config(qualifiers = "w360dp-h640dp", shadows = ShadowGifDrawable.class, instrumentedPackages = "pl.droidsonroids.gif")
    public void onAPhoneTheVoiceSystemsCityRowPicksTheCityShown() throws Exception {
        ApiServer.start();
        signInCoach();
        VoicePackageListActivity list = Robolectric.buildActivity(VoicePackageListActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        TextView city = list.findViewById(R.id.tv_hint);
        for (String[] picked : new String[][]{{"110000", "北京"}, {"310000", "上海"}}) {
            tap(list.findViewById(R.id.fl_select_city));
            Intent asked = shadowOf(list).getNextStartedActivityForResult().intent;
            assertEquals(SelectCityStartupActivity.class.getName(), asked.getComponent().getClassName());
            shadowOf(list).receiveResult(asked, Activity.RESULT_OK,
                    new Intent().putExtra("RESULT_CITY_CODE", picked[0]).putExtra("RESULT_CITY_NAME", picked[1]));
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(picked[1], city.getText().toString());
        }
    }
}
