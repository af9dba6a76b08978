package cn.callalin.android.mars.coach.business.microschool.jiaxiao;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.mars.ScreenSteps;
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.activity.CommentListActivity;
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.coach.mvp.model.CoachDetailModel;
import cn.callalin.android.mars.coach.business.tools.comment.db.CommentDb;
import cn.callalin.android.mars.coach.business.tools.comment.http.ConfigPlaceToken;
import cn.callalin.android.mars.coach.business.tools.comment.model.CommentSendPost;
import start.ShadowGifDrawable;

import static cn.callalin.android.mars.coach.business.main.CoachScreens.host;
import static cn.callalin.android.mars.coach.business.main.CoachScreens.pump;
import static cn.callalin.android.mars.coach.business.main.CoachScreens.signIn;
import static cn.callalin.android.mars.coach.business.main.CoachScreens.startNext;
import static cn.callalin.android.mars.coach.business.main.CoachScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** A coach's comments, opened from the coach's detail, load under their title, with the coach's own one still being sent. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGifDrawable.class, instrumentedPackages = "pl.droidsonroids.gif")
public class CommentListActivityTest {

    @Test
    public void coachCommentsOpenUnderTheirTitle() throws Exception {
        signIn();
        assertNotNull(text(openComments(1001), "学员点评"));
    }

    @Test
    public void aCoachWithoutCommentsShowsThatThereAreNone() throws Exception {
        signIn();
        assertNotNull(text(openComments(1002), "暂无评价"));
    }

    @Test
    public void theCoachsCommentStillSendingIsListed() throws Exception {
        signIn();
        // as the comment page keeps it on the device while it is being sent, in this app's store
        CommentDb.instance = null;
        CommentSendPost post = new CommentSendPost();
        post.setUserId(AccountManager.getInstance().getCurrentUser().getCallalinId());
        post.setPlaceToken(ConfigPlaceToken.COACH_PLACE_TOKEN);
        post.setTopic(1003);
        post.setContent("练车安排得很合理");
        CommentDb.getInstance().savePost(post);
        CommentListActivity comments = openComments(1003);
        for (long end = ScreenSteps.deadline(); comments.adapter.getData().isEmpty() && System.currentTimeMillis() < end; ) {
            pump(100);
        }
        assertEquals("练车安排得很合理", comments.adapter.getData().get(0).getContent());
    }

    /** The coach's comments, opened from the coach's detail. */
    private static CommentListActivity openComments(long coachId) throws Exception {
        CoachDetailModel coach = new CoachDetailModel();
        coach.coachId = coachId;
        Activity host = host();
        CommentListActivity.start(host, coach);
        return startNext(host, CommentListActivity.class);
    }
}
