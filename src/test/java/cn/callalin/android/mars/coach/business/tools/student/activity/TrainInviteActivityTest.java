package cn.callalin.android.mars.coach.business.tools.student.activity;

import android.app.Activity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import cn.callalin.android.mars.coach.common.user.MarsUserManager;

import static cn.callalin.android.mars.coach.business.main.CoachScreens.host;
import static cn.callalin.android.mars.coach.business.main.CoachScreens.pump;
import static cn.callalin.android.mars.coach.business.main.CoachScreens.signIn;
import static cn.callalin.android.mars.coach.business.main.CoachScreens.text;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** 训练邀请: a coach with no invites is told so once the list has loaded. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class TrainInviteActivityTest {

    @After
    public void signOut() {
        MarsUserManager.getInstance().logout();
    }

    @Test
    public void noInvitesShowsNoDataOnceLoaded() throws Exception {
        signIn();
        Activity host = host();
        TrainInviteActivity.launch(host);
        TrainInviteActivity invites = Robolectric.buildActivity(TrainInviteActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        assertNotNull(text(invites, "训练邀请"));

        // once the server has answered, the empty list is told, not loaded for good
        pump(1500);
        assertNotNull(text(invites, "没有相关数据"));
        assertNull(text(invites, "正在加载…"));
    }
}
