package cn.callalin.android.mars.coach.business.tools.voice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import cn.callalin.android.mars.CoreTestApplication;
import cn.callalin.android.mars.R;
import cn.callalin.android.mars.coach.business.tools.voice.fragment.GpsBadDialogFragment;
import cn.callalin.android.mars.coach.business.tools.voice.mocks.mvp.view.GpsStateView;

/** The mock exam's GPS hint: a weak signal shows the bad block, whose solution opens the GPS help dialog. */
@RunWith(RobolectricTestRunner.class)
@Config(application = CoreTestApplication.class)
public class GpsStateViewTest {

    @Test
    public void weakSignalShowsTheBadBlockAndItsSolutionOpensTheHelp() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        GpsStateView gps = GpsStateView.Companion.newInstance(activity);

        gps.updateState(true, 5f, 90f);
        assertEquals(View.INVISIBLE, gps.findViewById(R.id.gps_state_bad).getVisibility());

        gps.updateState(false, 50f, 0f);
        assertEquals(View.VISIBLE, gps.findViewById(R.id.gps_state_bad).getVisibility());
        assertEquals(View.INVISIBLE, gps.findViewById(R.id.gps_state_well_content).getVisibility());
        assertTrue(((TextView) gps.findViewById(R.id.gps_state_bad_content)).getText().length() > 0);

        gps.findViewById(R.id.solution).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("") instanceof GpsBadDialogFragment);
    }
}
