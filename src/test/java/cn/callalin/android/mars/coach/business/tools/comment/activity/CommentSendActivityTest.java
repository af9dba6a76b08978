package cn.callalin.android.mars.coach.business.tools.comment.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RatingBar;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.callalin.android.mars.R;
import cn.callalin.android.mars.coach.business.tools.comment.CommentSendService;
import cn.callalin.android.mars.coach.business.tools.comment.db.CommentDb;
import cn.callalin.android.mars.coach.business.tools.comment.http.ConfigPlaceToken;
import cn.callalin.android.mars.coach.business.tools.comment.http.ExtraCommentData;
import cn.callalin.android.mars.coach.common.user.MarsUserManager;

import static cn.callalin.android.mars.ScreenSteps.findText;
import static cn.callalin.android.mars.ScreenSteps.waitFor;
import static cn.callalin.android.mars.coach.business.main.CoachScreens.host;
import static cn.callalin.android.mars.coach.business.main.CoachScreens.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Robolectric.buildActivity;
import static org.robolectric.Shadows.shadowOf;

/** 评价驾校: 发表 in the title bar hands the rated comment to the sending service; the back arrow closes the page. */
@RunWith(RobolectricTestRunner.class)
public class CommentSendActivityTest {

    @After
    public void signOut() {
        MarsUserManager.getInstance().logout();
    }

    @Test
    public void publishHandsTheCommentToTheSendingService() throws Exception {
        CommentSendActivity page = open();
        for (int score : new int[]{R.id.score1, R.id.score2, R.id.score3}) {
            ((RatingBar) ((ViewGroup) page.findViewById(score)).getChildAt(1)).setRating(4);
        }
        ((EditText) page.findViewById(R.id.edit_content)).setText("教练很有耐心，场地离家近，约车也很方便");
        findText(page.getWindow().getDecorView(), "发表").performClick();
        waitFor(page::isFinishing);

        Intent send = shadowOf(page).getNextStartedService();
        assertEquals(CommentSendService.class.getName(), send.getComponent().getClassName());
        long id = send.getLongExtra(CommentSendService.EXTRA_COMMENT_ENTITY_ID, 0);
        assertEquals("教练很有耐心，场地离家近，约车也很方便", CommentDb.getInstance().getPost(id).getContent());
    }

    @Test
    public void backArrowClosesThePage() throws Exception {
        CommentSendActivity page = open();
        page.findViewById(R.id.mars__topbar_back_image_view).performClick();
        assertTrue(page.isFinishing());
    }

    /** The school's comment page, as the school detail page opens it once the server allows a comment. */
    private static CommentSendActivity open() throws Exception {
        signIn();
        Activity host = host();
        ExtraCommentData data = new ExtraCommentData();
        data.setPlaceToken(ConfigPlaceToken.drivingSchoolPlaceToken);
        data.setTopicId(2001);
        data.setName("示例驾校");
        CommentSendActivity.start(host, data, null);
        Intent[] opened = new Intent[1];
        waitFor(() -> {
            for (Intent next; opened[0] == null && (next = shadowOf(host).getNextStartedActivity()) != null; ) {
                opened[0] = CommentSendActivity.class.getName().equals(next.getComponent().getClassName()) ? next : null;
            }
            return opened[0] != null;
        });
        return buildActivity(CommentSendActivity.class, opened[0]).setup().get();
    }
}
