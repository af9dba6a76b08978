package cn.callalin.android.mars.coach.business.main.activity;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import cn.callalin.android.mars.R;
import cn.callalin.android.mars.coach.common.user.MarsUserManager;
import cn.callalin.android.mars.core.MarsPreferences;
import start.ShadowGifDrawable;

import static cn.callalin.android.mars.coach.business.main.CoachScreens.host;
import static cn.callalin.android.mars.coach.business.main.CoachScreens.pump;
import static cn.callalin.android.mars.coach.business.main.CoachScreens.signIn;
import static cn.callalin.android.mars.coach.business.main.CoachScreens.startNext;
import static cn.callalin.android.mars.coach.business.main.CoachScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The coach's main page: the tab it is started on, the tabs the coach clicks, leaving it. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGifDrawable.class, instrumentedPackages = "pl.droidsonroids.gif")
public class MainActivityTabsTest {

    private MainActivity main;

    private void startOnTheToolsTab(boolean guideSeen) throws Exception {
        signIn();
        MarsPreferences.setGuideShowed("__core_function_guide_version_1_1_", guideSeen);
        Activity host = host();
        MainActivity.start(host, 1);
        main = startNext(host, MainActivity.class);
    }

    private String title() {
        return ((TextView) main.findViewById(R.id.title_view_title)).getText().toString();
    }

    private void clickTab(String name) throws Exception {
        View tab = text(main, name);
        while (!tab.hasOnClickListeners()) {
            tab = (View) tab.getParent();
        }
        tab.performClick();
        pump(500);
    }

    @Test
    public void tabsTitleThePageAndMyTabShowsTheCoachName() throws Exception {
        startOnTheToolsTab(true);
        assertEquals("教练工具", title());
        assertNotNull(text(main, "管理学员"));
        clickTab("我的");
        assertEquals(MarsUserManager.getInstance().getMarsUser().getName(), title());
        clickTab("社区");
        assertEquals("社区", title());
    }

    @Test
    public void backLeavesOnlyOnTheSecondPressWithinTwoSeconds() throws Exception {
        startOnTheToolsTab(true);
        main.onBackPressed();
        assertFalse(main.isFinishing());
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
