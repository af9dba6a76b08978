package app.saturn.bridge;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import app.push.PushManager;
import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.data.LoginModel;
import cn.callalin.android.mars.coach.common.initializer.SaturnInitializer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The coach app's community start sets up push: a sign-in binds the user to the push tags, a logout unbinds the user. */
@RunWith(RobolectricTestRunner.class)
public class SaturnPushTest {

    @Test
    public void pushBindsTheSignedInUserUntilLogout() {
        Application application = RuntimeEnvironment.getApplication();
        AccountManager.getInstance().logout();
        PushManager.instance = null;
        SaturnInitializer.initializeWithConfig(application);
        assertTrue(PushManager.getInstance().isInitialized());

        AccountManager.getInstance().login(application, (LoginModel) null);
        ShadowLooper.idleMainLooper();
        String user = AccountManager.getInstance().getCurrentUser().getCallalinId();
        assertEquals(user, PushManager.getTagClient(PushManager.getInstance()).getUserId());

        AccountManager.getInstance().logout();
        ShadowLooper.idleMainLooper();
        assertNull(PushManager.getTagClient(PushManager.getInstance()).getUserId());
    }
}
