package profile;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.image.view.CallalinCircleImageView;
import cn.callalin.android.mars.coach.business.main.activity.MainActivity;
import cn.callalin.android.mars.coach.common.user.MarsUserManager;
import start.ShadowGifDrawable;

import static cn.callalin.android.mars.ScreenSteps.find;
import static cn.callalin.android.mars.coach.business.main.CoachScreens.host;
import static cn.callalin.android.mars.coach.business.main.CoachScreens.signIn;
import static cn.callalin.android.mars.coach.business.main.CoachScreens.pump;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** 个人中心, as the avatar in the 社区 tab's title opens it: the signed-in user's own profile names the user. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGifDrawable.class, instrumentedPackages = "pl.droidsonroids.gif")
public class UserProfileActivityTest {

    @After
    public void signOut() {
        MarsUserManager.getInstance().logout();
        MarsUserManager.getInstance().listeners.clear();
    }

    @Test
    public void ownProfileShowsTheSignedInUsersName() throws Exception {
        signIn();
        Activity host = host();
        MainActivity.start(host, 3);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, shadowOf(host).getNextStartedActivity()).setup();
        pump(1500);
        find(main.get().getWindow().getDecorView(), view -> view instanceof CallalinCircleImageView).performClick();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<UserProfileActivity> page = Robolectric.buildActivity(UserProfileActivity.class, intent).setup();

        String name = AccountManager.getInstance().getCurrentUser().getNickname();
        assertNotNull(name);
        assertNotNull(find(page.get().getWindow().getDecorView(),
                view -> view instanceof TextView && !name.isEmpty() && name.contentEquals(((TextView) view).getText())));
        page.destroy();
        main.destroy();
    }
}
