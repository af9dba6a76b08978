package cn.callalin.android.mars.coach.business.my.activity;

import android.support.v7.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import apiserver.ApiServer;
import cn.callalin.android.account.AccountManager;
import cn.callalin.android.mars.R;
import cn.callalin.android.mars.coach.common.user.MarsUserManager;
import cn.callalin.android.mars.common.activity.AboutActivity;
import cn.callalin.android.mars.refactor.common.model.MarsUser;
import utils.AppInfo2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Settings and the about page it opens; signing out is offered only to a signed-in coach. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @Before
    public void signedOut() throws Exception {
        ApiServer.start();
        AccountManager.getInstance().logout();
    }

    @Test
    public void aboutRowOpensTheAboutPageWithTheVersion() {
        SettingActivity setting = Robolectric.setupActivity(SettingActivity.class);
        assertEquals(View.GONE, setting.findViewById(R.id.item_zhuxiao).getVisibility());
        setting.findViewById(R.id.item_about).performClick();
        Intent about = shadowOf(setting).getNextStartedActivity();
        assertEquals(AboutActivity.class.getName(), about.getComponent().getClassName());
        AboutActivity page = Robolectric.buildActivity(AboutActivity.class, about).setup().get();
        assertEquals(page.getString(R.string.mars__app_name) + " v" + AppInfo2.getVersionName(),
                ((TextView) page.findViewById(R.id.version_name)).getText().toString());
    }

    @Test
    public void signedInCoachSignsOutAfterConfirming() {
        MarsUserManager manager = MarsUserManager.getInstance();
        AccountManager.getInstance().addAccountListener(manager.accountListener);
        AccountManager.getInstance().login(RuntimeEnvironment.getApplication(), new cn.callalin.android.account.data.LoginSmsModel("登录"));
        manager.marsUser = new MarsUser();
        SettingActivity setting = Robolectric.setupActivity(SettingActivity.class);
        View signOut = setting.findViewById(R.id.item_zhuxiao);
        assertEquals(View.VISIBLE, signOut.getVisibility());
        signOut.performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(AccountManager.getInstance().isLogin());
        assertFalse(manager.isLoggedIn());
        assertTrue(setting.isFinishing());
    }
}
