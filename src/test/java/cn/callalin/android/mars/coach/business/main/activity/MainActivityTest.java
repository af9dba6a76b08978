package cn.callalin.android.mars.coach.business.main.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

import apiserver.ApiServer;
import cn.callalin.android.mars.coach.business.main.fragment.MainFragment;
import cn.callalin.android.mars.core.MarsPreferences;
import cn.callalin.android.mars.uicore.view.guide.GuideView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The coach main page as the splash opens it: each bottom tab shows its page. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private MainFragment main;

    @Before
    public void startServer() throws Exception {
        ApiServer.start();
    }

    private void start() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("current_item", 0);
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        activity = controller.get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            // a second start also shows the permission guide dialog beside the main page
            if (fragment instanceof MainFragment) main = (MainFragment) fragment;
        }
    }

    private void clickTab(int index) {
        main.getTabAt(index).getView().performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    @Test
    public void eachTabShowsItsPage() {
        // a returning coach, who has seen the main page's first-run guide
        MarsPreferences.setGuideShowed("__core_function_guide_version_1_1_", true);
        start();
        String[] tabs = {"教练宝典", "教练工具", "福利", "社区", "我的"};
        for (int i = tabs.length - 1; i >= 0; i--) {
            clickTab(i);
            assertEquals(tabs[i], main.getTabIdAt(main.pagerView.getCurrentItem()));
            Fragment page = main.getFragment(i);
            assertTrue(tabs[i], page.isResumed() && page.getView() != null);
        }
    }

    @Test
    public void firstRunGuideHoldsTheTabsUntilItIsDismissed() {
        start();
        ViewGroup content = activity.findViewById(android.R.id.content);
        View guide = content.getChildAt(content.getChildCount() - 1);
        assertTrue(guide instanceof GuideView);
        clickTab(1);
        assertEquals(0, main.pagerView.getCurrentItem());
        guide.performClick();
        guide.performClick();
        assertNull(guide.getParent());
        clickTab(1);
        assertEquals(1, main.pagerView.getCurrentItem());
    }

    @Test
    public void firstRunGuideShowsAgainWhenTheMainPageClosedBeforeItWasDismissed() {
        start();
        controller.pause().stop().destroy();
        start();
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertTrue(content.getChildAt(content.getChildCount() - 1) instanceof GuideView);
        controller.pause().stop().destroy();
    }
}
