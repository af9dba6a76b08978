package cn.callalin.android.mars;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import apiserver.ApiServer;
import cn.callalin.android.account.AccountManager;
import cn.callalin.android.core.activity.UrlRouter;
import cn.callalin.android.core.utils.PreferenceUtils;
import cn.callalin.android.core.webview.HTML5Activity;
import cn.callalin.android.mars.coach.business.main.CoachScreens;
import cn.callalin.android.mars.coach.business.main.activity.MainActivity;
import cn.callalin.android.mars.coach.business.my.activity.MyCoinActivity;
import cn.callalin.android.mars.coach.business.my.activity.SettingActivity;
import cn.callalin.android.mars.common.activity.BaiduMapActivity;
import cn.callalin.android.mars.uicore.util.MarsSharedPrefUtils;
import privacy.PrivacyDialog;
import utils.AppInfo2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The app's start as MarsApplication sets it up: the splash, the guide and the URL routes. */
@RunWith(RobolectricTestRunner.class)
public class MarsStartTest {
    private final Application application = RuntimeEnvironment.getApplication();

    @Before
    public void signedOut() throws Exception {
        ApiServer.start();
        AccountManager.getInstance().logout();
    }

    private Intent nextStarted() {
        return shadowOf(application).getNextStartedActivity();
    }

    private void answerPrivacy(SplashActivity splash, int button) {
        DialogFragment privacy = (DialogFragment) splash.getSupportFragmentManager().findFragmentByTag("privacy");
        ((AlertDialog) privacy.getDialog()).getButton(button).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void firstRunAgreesToPrivacyThenSeesTheGuide() {
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        assertNull(nextStarted());
        answerPrivacy(splash, DialogInterface.BUTTON_POSITIVE);
        assertEquals(GuideActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(splash.isFinishing());
        assertTrue(MarsPreferences.hasShownPrivacyDialog());
        assertEquals(AppInfo2.getVersionName(), PreferenceUtils.getString("cacheVersionName", "cacheVersionName", ""));
    }

    @Test
    public void privacyAgreedAfterTheSplashTurnsStillCounts() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().recreate().get();
        int dialogs = 0;
        for (Fragment fragment : splash.getSupportFragmentManager().getFragments()) {
            dialogs += fragment instanceof PrivacyDialog ? 1 : 0;
        }
        assertEquals(1, dialogs);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(MarsPreferences.hasShownPrivacyDialog());
        assertEquals(GuideActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void disagreeingToPrivacyClosesTheApp() {
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        answerPrivacy(splash, DialogInterface.BUTTON_NEGATIVE);
        assertTrue(splash.isFinishing());
        assertNull(nextStarted());
        assertFalse(MarsPreferences.hasShownPrivacyDialog());
    }

    @Test
    public void returningUserEntersTheCoachMainPageAfterTheSplash() throws Exception {
        MarsPreferences.setHasShownPrivacyDialog();
        PreferenceUtils.putString("cacheVersionName", "cacheVersionName", AppInfo2.getVersionName());
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        assertNull(nextStarted());
        Thread.sleep(SplashActivity.SPLASH_MAX_TIME + SplashActivity.CHECK_INTERVAL);
        ShadowLooper.idleMainLooper(SplashActivity.CHECK_INTERVAL * 2, java.util.concurrent.TimeUnit.MILLISECONDS);
        Intent main = nextStarted();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(0, main.getIntExtra("current_item", -1));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void guideChoosingCoachEntersTheMainPageAndKeepsTheType() {
        GuideActivity guide = Robolectric.setupActivity(GuideActivity.class);
        ViewPager pager = guide.findViewById(R.id.view_pager);
        assertEquals(6, pager.getAdapter().getCount());
        pager.setCurrentItem(5);
        ShadowLooper.idleMainLooper();
        guide.findViewById(R.id.btn_coach).performClick();
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        // the main page starts once
        assertNull(nextStarted());
        assertTrue(guide.isFinishing());
        // signed out, the choice is kept until the sign-in uploads it
        assertEquals("0", MarsSharedPrefUtils.getUserTypeName());
    }

    @Test
    public void routesOpenTheirScreens() {
        assertTrue(UrlRouter.navigate("http://jiaxiao.nav.callalin.cn/setting"));
        assertEquals(SettingActivity.class.getName(), nextStarted().getComponent().getClassName());

        Robolectric.setupActivity(SettingActivity.class);
        assertTrue(UrlRouter.navigate("http://jiaxiao.nav.callalin.cn/student/map/view?longitude=116.4&latitude=39.9&address=%E9%A9%BE%E6%A0%A1"));
        Intent map = nextStarted();
        assertEquals(BaiduMapActivity.class.getName(), map.getComponent().getClassName());
        ActivityController<BaiduMapActivity> mapPage = Robolectric.buildActivity(BaiduMapActivity.class, map).setup();
        BaiduMapActivity page = mapPage.get();
        assertEquals(116.4, page.longitude, 0);
        assertEquals(39.9, page.latitude, 0);
        assertEquals("驾校", page.tipInfo);
        // a second map link brings this page forward, and it moves to the new place
        ShadowLooper.idleMainLooper();
        assertTrue(UrlRouter.navigate("http://jiaxiao.nav.callalin.cn/student/map/view?longitude=121.5&latitude=31.2&address=%E8%80%83%E5%9C%BA"));
        Intent next = nextStarted();
        assertEquals(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT, next.getFlags() & Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        mapPage.newIntent(next);
        assertEquals("考场", page.tipInfo);
        assertEquals(121.5, page.baiduMap.getMapStatus().target.longitude, 0);
        assertEquals(31.2, page.baiduMap.getMapStatus().target.latitude, 0);
        // a map URL without its coordinates is refused, and nothing opens
        assertFalse(UrlRouter.navigate("http://jiaxiao.nav.callalin.cn/student/map/view?address=x", false));
        assertNull(nextStarted());
    }

    @Test
    public void aPushToMyCoinsOpensThemOnceSignedInAndNoWebPageOverTheSignIn() throws Exception {
        String myCoins = "http://jiaxiao.nav.callalin.cn/coach/userCenter/myGold";
        // signed out: the sign-in takes it, and no web page of the link opens over it
        assertTrue(UrlRouter.navigate(application, myCoins));
        for (Intent started = nextStarted(); started != null; started = nextStarted()) {
            assertNotEquals(HTML5Activity.class.getName(), started.getComponent().getClassName());
        }
        CoachScreens.signIn();
        assertTrue(UrlRouter.navigate(application, myCoins));
        assertEquals(MyCoinActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
