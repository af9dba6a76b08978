package tordaria.subscribe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import apiserver.ApiServer;
import cn.callalin.android.mars.CoreTestApplication;
import cn.callalin.android.qichetoutiao.lib.R;
import cn.callalin.android.qichetoutiao.lib.tordaria.TordaRiaPageActivity;

/** The we-media page's tabs: the ad container shows on the all tab alone. */
@RunWith(RobolectricTestRunner.class)
@Config(application = CoreTestApplication.class)
public class TordaRiaPageTabsTest {

    @Test
    public void adContainerShowsOnTheAllTabAlone() throws Exception {
        ApiServer.start();
        TordaRiaPageActivity.launch(9342, "detail");
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<TordaRiaPageActivity> controller = Robolectric.buildActivity(TordaRiaPageActivity.class, intent).setup();
        try {
            TordaRiaPageActivity activity = controller.get();
            ViewPager pager = (ViewPager) activity.findViewById(R.id.toutiao__tordaria_pager);
            View adContainer = activity.findViewById(R.id.toutiao__tordaria_ad_container);
            assertEquals(4, pager.getAdapter().getCount());
            pager.setCurrentItem(1);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(View.GONE, adContainer.getVisibility());
            assertTrue(TordaRiaPageActivity.getFragments(activity).get(1) instanceof TordaRiaListFragment);
            pager.setCurrentItem(0);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(View.VISIBLE, adContainer.getVisibility());
        } finally {
            controller.pause().stop().destroy();
        }
    }
}
