package app.saturn.bridge;

import android.app.Application;
import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

import app.push.PushManager;
import cn.callalin.android.account.AccountManager;
import cn.callalin.android.mars.coach.common.initializer.SaturnInitializer;
import cn.callalin.android.mars.coach.common.user.MarsUserManager;
import cn.callalin.android.push.vivo.PushMessageReceiverImpl;

import static cn.callalin.android.mars.coach.business.main.CoachScreens.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The coach app's community start sets up push: the vivo registration reaches it, the coach's sign-in binds the user to
 * the push tags, the logout unbinds the user.
 */
@RunWith(RobolectricTestRunner.class)
public class SaturnPushTest {

    @After
    public void signOut() {
        MarsUserManager.getInstance().logout();
        MarsUserManager.getInstance().listeners.clear();
    }

    @Test
    public void pushBindsTheSignedInUserUntilLogout() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        AccountManager.getInstance().logout();
        PushManager.instance = null;
        SaturnInitializer.initializeWithConfig(application);
        // the channel is set up 7 seconds after the start
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        new PushMessageReceiverImpl().onReceiveRegId(application, "vivo-token");
        assertTrue(PushManager.getInstance().isRegistered());

        signIn();
        String user = AccountManager.getInstance().getCurrentUser().getCallalinId();
        assertEquals(user, PushManager.getTagClient(PushManager.getInstance()).getUserId());

        MarsUserManager.getInstance().logout();
        ShadowLooper.idleMainLooper();
        assertNull(PushManager.getTagClient(PushManager.getInstance()).getUserId());
    }
}
