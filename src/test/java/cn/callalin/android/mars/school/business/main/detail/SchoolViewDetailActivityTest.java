package cn.callalin.android.mars.school.business.main.detail;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import cn.callalin.android.mars.R;
import cn.callalin.android.mars.school.business.main.detail.activity.SchoolViewDetailActivity;
import start.ShadowGifDrawable;

import static cn.callalin.android.mars.ScreenSteps.waitFor;
import static cn.callalin.android.mars.coach.business.main.CoachScreens.host;
import static cn.callalin.android.mars.coach.business.main.CoachScreens.signIn;
import static cn.callalin.android.mars.coach.business.main.CoachScreens.startNext;
import static org.junit.Assert.assertEquals;

/** The school's exposure statistics: today's views and the sources of its views, from the server's statistics. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGifDrawable.class, instrumentedPackages = "pl.droidsonroids.gif")
public class SchoolViewDetailActivityTest {

    @Test
    public void showsTodaysViewsAndTheirSources() throws Exception {
        signIn();
        Activity host = host();
        SchoolViewDetailActivity.start(host);
        SchoolViewDetailActivity page = startNext(host, SchoolViewDetailActivity.class);
        TextView today = page.findViewById(R.id.view_detail_today_count);
        waitFor(() -> "45".equals(today.getText().toString()));
        assertEquals(View.VISIBLE, page.findViewById(R.id.view_detail_ratio_container).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.view_detail_ratio_empty).getVisibility());
    }
}
