package cn.callalin.android.mars.coach.common.user;

import android.app.Application;
import android.content.Intent;

import apiserver.ApiServer;
import cn.callalin.android.account.AccountManager;
import cn.callalin.android.mars.ScreenSteps;
import cn.callalin.android.mars.coach.common.listener.SimpleMarsUserListener;
import cn.callalin.android.mars.common.manager.vo.UserRole;
import cn.callalin.android.mars.refactor.common.model.MarsUser;
import cn.callalin.android.mars.school.business.main.activity.SchoolMainActivity;
import cn.callalin.android.mars.uicore.util.MarsSharedPrefUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Sign-in through the account service, the coach loaded from the server, the school role, logout. */
@RunWith(RobolectricTestRunner.class)
public class MarsUserManagerTest {
    private final Application application = RuntimeEnvironment.getApplication();
    private final MarsUserManager manager = MarsUserManager.getInstance();

    @Before
    public void signedOut() throws Exception {
        ApiServer.start();
        // screens of earlier tests (a school main page) are no listeners of this test's coach
        synchronized (manager.listeners) {
            manager.listeners.clear();
        }
        AccountManager.getInstance().addAccountListener(manager.accountListener);
        AccountManager.getInstance().logout();
    }

    /** Signs in as the user does and runs the loading screen that the sign-in opens. */
    private LoadMarsUserActivity signIn() throws Exception {
        manager.login();
        Intent load = shadowOf(application).getNextStartedActivity();
        assertEquals(LoadMarsUserActivity.class.getName(), load.getComponent().getClassName());
        LoadMarsUserActivity activity = Robolectric.buildActivity(LoadMarsUserActivity.class, load).setup().get();
        for (long end = ScreenSteps.deadline(); !activity.isFinishing() && System.currentTimeMillis() < end; ) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        return activity;
    }

    @Test
    public void signInLoadsTheCoachFromTheServer() throws Exception {
        final MarsUser[] told = {null};
        MarsUserListener listener = new SimpleMarsUserListener() {
            @Override
            public void onLoginSucceed(MarsUser marsUser) {
                told[0] = marsUser;
            }
        };
        manager.addListener(listener);
        // the user type chosen in the guide while signed out
        MarsSharedPrefUtils.setUserTypeName("1");
        assertTrue(signIn().isFinishing());
        ShadowLooper.idleMainLooper();
        MarsUser user = manager.getMarsUser();
        assertEquals("张教练", user.getName());
        assertEquals(UserRole.COACH, user.getRole());
        assertTrue(manager.isLoggedIn());
        assertFalse(manager.isJiaxiaoRole());
        assertEquals("张教练", told[0].getName());
        // is uploaded once the coach is signed in, and then forgotten
        for (long end = ScreenSteps.deadline(); !MarsSharedPrefUtils.getUserTypeName().isEmpty() && System.currentTimeMillis() < end; ) {
            Thread.sleep(100);
        }
        assertEquals("", MarsSharedPrefUtils.getUserTypeName());
    }

    @Test
    public void schoolRoleEntersTheSchoolMainPage() throws Exception {
        signIn();
        manager.getMarsUser().setRole(UserRole.JIAXIAO);
        shadowOf(application).clearNextStartedActivities();
        manager.enterMainPage();
        Intent school = shadowOf(application).getNextStartedActivity();
        assertEquals(SchoolMainActivity.class.getName(), school.getComponent().getClassName());
        assertFalse(Robolectric.buildActivity(SchoolMainActivity.class, school).setup().get().isFinishing());
    }

    @Test
    public void logoutDropsTheCoachAndTellsListeners() throws Exception {
        signIn();
        final boolean[] told = {false};
        MarsUserListener listener = new SimpleMarsUserListener() {
            @Override
            public void onLogout(MarsUser marsUser) {
                told[0] = marsUser == null;
            }
        };
        manager.addListener(listener);
        manager.logout();
        ShadowLooper.idleMainLooper();
        assertNull(manager.getMarsUser());
        assertTrue(told[0]);
        assertFalse(manager.isLoggedIn());
    }

    @Test
    public void aListenerMayStopListeningWhenItIsTold() throws Exception {
        signIn();
        final boolean[] told = {false};
        MarsUserListener listener = new SimpleMarsUserListener() {
            @Override
            public void onLogout(MarsUser marsUser) {
                manager.removeListener(this);
                told[0] = true;
            }
        };
        manager.addListener(listener);
        manager.logout();
        ShadowLooper.idleMainLooper();
        assertTrue(told[0]);
        assertFalse(manager.isLoggedIn());
    }
}
