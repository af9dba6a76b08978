package jump.handler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import cn.callalin.android.core.activity.UrlRouter;
import cn.callalin.android.jifen.lib.signin.SignInActivity;

/** The points links that the app registers at start open their pages. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class JifenRouterTest {

    @Test
    public void signInLinkOpensTheSignInPageWithItsBottomLinks() {
        JifenRouter.registerHandlers();
        Application app = RuntimeEnvironment.getApplication();

        assertTrue(UrlRouter.navigate(app, JifenRouter.SIGN_IN_URL + "?leftLink=a%3A%2F%2Fl&rightLink="));

        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(SignInActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("a://l", intent.getStringExtra("__extra_bottom_left_link_"));
        // an empty link is left out
        assertFalse(intent.hasExtra("__extra_bottom_right_link_"));
    }
}
