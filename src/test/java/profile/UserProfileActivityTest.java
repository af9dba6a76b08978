package profile;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.saturn.bridge.SaturnFacade;
import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.data.LoginModel;
import cn.callalin.android.saturn.sdk.model.ShowUserProfileConfig;

import static cn.callalin.android.mars.ScreenSteps.find;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** 个人中心, as the community tab's avatar opens it: the signed-in user's own profile names the user. */
@RunWith(RobolectricTestRunner.class)
public class UserProfileActivityTest {

    @Test
    public void ownProfileShowsTheSignedInUsersName() {
        AccountManager.getInstance().login(RuntimeEnvironment.getApplication(), (LoginModel) null);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SaturnFacade.getInstance().openUserProfile(host, new ShowUserProfileConfig(), null);
        Intent intent = shadowOf(host).getNextStartedActivity();
        UserProfileActivity page = Robolectric.buildActivity(UserProfileActivity.class, intent).setup().get();

        String name = AccountManager.getInstance().getCurrentUser().getNickname();
        assertNotNull(name);
        assertNotNull(find(page.getWindow().getDecorView(),
                view -> view instanceof TextView && !name.isEmpty() && name.contentEquals(((TextView) view).getText())));
    }
}
