package cn.callalin.android.mars.coach.business.main.activity;

import android.support.v4.app.Fragment;

import apiserver.ApiServer;
import cn.callalin.android.mars.core.MarsPreferences;
import cn.callalin.android.mars.coach.business.main.fragment.MainFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The coach main page as the splash opens it for a returning coach: each bottom tab shows its page. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void eachTabShowsItsPage() throws Exception {
        ApiServer.start();
        // a returning coach, who has seen the main page's first-run guide
        MarsPreferences.setGuideShowed("__core_function_guide_version_1_1_", true);
        android.content.Intent intent = new android.content.Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("current_item", 0);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        MainFragment main = (MainFragment) activity.getSupportFragmentManager().getFragments().get(0);
        String[] tabs = {"教练宝典", "教练工具", "福利", "社区", "我的"};
        for (int i = tabs.length - 1; i >= 0; i--) {
            main.getTabAt(i).getView().performClick();
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            assertEquals(tabs[i], main.getTabIdAt(main.pagerView.getCurrentItem()));
            Fragment page = main.getFragment(i);
            assertTrue(tabs[i], page.isResumed() && page.getView() != null);
        }
    }
}
