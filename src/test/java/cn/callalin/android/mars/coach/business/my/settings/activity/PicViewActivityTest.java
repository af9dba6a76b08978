package cn.callalin.android.mars.coach.business.my.settings.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import cn.callalin.android.mars.R;

/** The big-picture viewer opens on the URL it is launched with and closes on a tap. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PicViewActivityTest {

    @Test
    public void launchOpensTheViewerOnTheUrlAndATapClosesIt() {
        Application app = RuntimeEnvironment.getApplication();
        PicViewActivity.launch(app, "file:///sdcard/pic.png");
        Intent intent = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(PicViewActivity.class.getName(), intent.getComponent().getClassName());

        PicViewActivity activity = Robolectric.buildActivity(PicViewActivity.class, intent).setup().get();
        assertEquals("file:///sdcard/pic.png", activity.url);
        activity.findViewById(R.id.miv_pic).performClick();
        assertTrue(activity.isFinishing());
    }
}
