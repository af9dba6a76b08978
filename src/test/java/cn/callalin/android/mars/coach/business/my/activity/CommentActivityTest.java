package cn.callalin.android.mars.coach.business.my.activity;

import android.os.Looper;
import android.view.View;

import apiserver.ApiServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import cn.callalin.android.mars.R;
import cn.callalin.android.mars.coach.common.user.MarsUserManager;

import static cn.callalin.android.mars.ScreenSteps.deadline;
import static cn.callalin.android.mars.ScreenSteps.find;
import static cn.callalin.android.mars.ScreenSteps.signInCoach;
import static cn.callalin.android.mars.ScreenSteps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 学员点评: the signed-in coach's student comments load from the server and get the coach's reply, which the list shows when opened again. */
@RunWith(RobolectricTestRunner.class)
public class CommentActivityTest {

    @After
    public void signOut() {
        MarsUserManager.getInstance().logout();
        // The page stays alive in the runner, so its user listener would hear later tests' sign-ins.
        MarsUserManager.getInstance().listeners.clear();
    }

    @Test
    public void coachSeesStudentCommentAndRepliesToIt() throws Exception {
        ApiServer.start();
        signInCoach();

        CommentActivity page = Robolectric.buildActivity(CommentActivity.class).setup().get();
        waitFor(() -> !page.adapter.getDataList().isEmpty());
        assertEquals("教练很耐心，讲得清楚", page.adapter.getDataList().get(0).comment.getContent());

        page.getWindow().getDecorView().measure(1080, 1920);
        page.getWindow().getDecorView().layout(0, 0, 1080, 1920);
        find(page.getWindow().getDecorView(),
                view -> view.getId() == R.id.btn_reply && view.getVisibility() == View.VISIBLE).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        assertEquals(View.VISIBLE, page.replyLayout.getVisibility());
        page.inputEditText.setText("谢谢你的认可");
        page.sendButton.performClick();

        String stored = "";
        for (long end = deadline(); !stored.contains("谢谢你的认可") && System.currentTimeMillis() < end; ) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            try (InputStream in = new URL(page.getString(R.string.mars__api_server)
                    + "/api/open/dianping/list.htm?placeToken=coach&topic=1001").openStream()) {
                stored = new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next();
            }
        }
        assertTrue(stored.contains("谢谢你的认可"));

        // opened again, the list loads with the comment showing the coach's reply
        CommentActivity again = Robolectric.buildActivity(CommentActivity.class).setup().get();
        waitFor(() -> !again.adapter.getDataList().isEmpty());
        assertEquals("谢谢你的认可", again.adapter.getDataList().get(0).comment.getReply());
    }
}
