package cn.callalin.android.mars.coach.business.tools.student.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import cn.callalin.android.mars.R;
import cn.callalin.android.mars.coach.common.user.MarsUserManager;

import static cn.callalin.android.mars.Taps.tap;
import static cn.callalin.android.mars.coach.business.main.CoachScreens.host;
import static cn.callalin.android.mars.coach.business.main.CoachScreens.pump;
import static cn.callalin.android.mars.coach.business.main.CoachScreens.signIn;
import static cn.callalin.android.mars.coach.business.main.CoachScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** 训练邀请: the students' invites are listed, and each is accepted or refused from its row. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class TrainInviteActivityTest {

    @After
    public void signOut() {
        MarsUserManager.getInstance().logout();
    }

    @Test
    public void invitesAreAcceptedOrRefusedFromTheirRows() throws Exception {
        signIn();
        Activity host = host();
        TrainInviteActivity.launch(host);
        TrainInviteActivity invites = Robolectric.buildActivity(TrainInviteActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        pump(1500);
        assertNotNull(text(invites, "请您为我训练"));

        // 取消 in the confirmation leaves the invite waiting
        answer(invites, "吴学员", R.id.btn_accept, DialogInterface.BUTTON_NEGATIVE);
        assertEquals(View.VISIBLE, row(invites, "吴学员").findViewById(R.id.btn_accept).getVisibility());
        answer(invites, "吴学员", R.id.btn_accept, DialogInterface.BUTTON_POSITIVE);
        answer(invites, "郑学员", R.id.btn_refuse, DialogInterface.BUTTON_POSITIVE);
        // the list, loaded again, shows what the server holds
        assertEquals("已添加", ((TextView) row(invites, "吴学员").findViewById(R.id.tv_op_info)).getText().toString());
        assertEquals("已拒绝", ((TextView) row(invites, "郑学员").findViewById(R.id.tv_op_info)).getText().toString());
        assertEquals(View.GONE, row(invites, "郑学员").findViewById(R.id.btn_refuse).getVisibility());
    }

    /** Taps the button of the student's row, then the confirmation's button. */
    private static void answer(TrainInviteActivity invites, String student, int button, int which) throws InterruptedException {
        tap(row(invites, student).findViewById(button));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
        pump(1500);
    }

    private static View row(TrainInviteActivity invites, String student) {
        View view = text(invites, student);
        while (!(view.getParent() instanceof ListView)) {
            view = (View) view.getParent();
        }
        return view;
    }
}
