package cn.callalin.android.mars.activity.student;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import cn.callalin.android.mars.R;
import cn.callalin.android.mars.coach.common.user.MarsUserManager;

import static cn.callalin.android.mars.ScreenSteps.enterStudent;
import static cn.callalin.android.mars.ScreenSteps.waitFor;
import static cn.callalin.android.mars.coach.business.main.CoachScreens.host;
import static cn.callalin.android.mars.coach.business.main.CoachScreens.signIn;
import static cn.callalin.android.mars.coach.business.main.CoachScreens.startNext;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 邀请学员: the screen syncs the student's record, and a student without the app is offered the invites, the SMS one to their phone. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class InviteStudentActivityTest {

    @After
    public void signOut() {
        MarsUserManager.getInstance().logout();
    }

    @Test
    public void syncedStudentIsOfferedTheInvites() throws Exception {
        signIn();
        for (String[] student : new String[][]{{"周一鸣", "13600001111"}, {"吴二妹", "13600002222"}}) {
            long id = enterStudent(student[0], student[1]);
            Activity host = host();
            InviteStudentActivity.start(host, id, student[1]);
            InviteStudentActivity invite = startNext(host, InviteStudentActivity.class);
            Dialog waiting = ShadowDialog.getLatestDialog();
            waitFor(() -> {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
                return !waiting.isShowing();
            });
            assertFalse(invite.isFinishing());

            invite.findViewById(R.id.tv_invite_msg).performClick();
            Intent sms = shadowOf(invite).getNextStartedActivity();
            assertEquals("smsto:" + student[1], sms.getDataString());
            assertTrue(sms.getStringExtra("sms_body").contains("张教练"));
        }
    }
}
