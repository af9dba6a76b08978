package cn.callalin.android.mars.coach.business.my.activity;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import apiserver.ApiServer;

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

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 学员点评: the signed-in coach's student comments load from the server and get the coach's reply. */
@RunWith(RobolectricTestRunner.class)
public class CommentActivityTest {

    @Test
    public void coachSeesStudentCommentAndRepliesToIt() throws Exception {
        ApiServer.start();
        MarsUserManager.getInstance().login();
        Thread load = new Thread(() -> MarsUserManager.getInstance().refreshMarsUser());
        load.start();
        load.join();

        CommentActivity page = Robolectric.buildActivity(CommentActivity.class).setup().get();
        for (int i = 0; i < 100 && page.adapter.getDataList().isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("教练很耐心，讲得清楚", page.adapter.getDataList().get(0).comment.getContent());

        page.getWindow().getDecorView().measure(1080, 1920);
        page.getWindow().getDecorView().layout(0, 0, 1080, 1920);
        find(page.getWindow().getDecorView(), R.id.btn_reply).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        assertEquals(View.VISIBLE, page.replyLayout.getVisibility());
        page.inputEditText.setText("谢谢你的认可");
        page.sendButton.performClick();

        String stored = "";
        for (int i = 0; i < 100 && !stored.contains("谢谢你的认可"); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            try (InputStream in = new URL(page.getString(R.string.mars__api_server)
                    + "/api/open/dianping/list.htm?placeToken=coach&topic=1001").openStream()) {
                stored = new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next();
            }
        }
        assertTrue(stored.contains("\"reply\":\"谢谢你的认可\""));
    }

    private static View find(View view, int id) {
        if (view.getId() == id && view.getVisibility() == View.VISIBLE) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
