package cn.callalin.android.mars.coach.business.microschool.jiaxiao;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import cn.callalin.android.mars.coach.business.microschool.jiaxiao.activity.CommentListActivity;
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.coach.mvp.model.CoachDetailModel;
import start.ShadowGifDrawable;

import static cn.callalin.android.mars.coach.business.main.CoachScreens.host;
import static cn.callalin.android.mars.coach.business.main.CoachScreens.signIn;
import static cn.callalin.android.mars.coach.business.main.CoachScreens.startNext;
import static cn.callalin.android.mars.coach.business.main.CoachScreens.text;
import static org.junit.Assert.assertNotNull;

/** A coach's comments, opened from the coach's detail, load under their title. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGifDrawable.class, instrumentedPackages = "pl.droidsonroids.gif")
public class CommentListActivityTest {

    @Test
    public void coachCommentsOpenUnderTheirTitle() throws Exception {
        signIn();
        CoachDetailModel coach = new CoachDetailModel();
        coach.coachId = 1001;
        coach.name = "张教练";
        Activity host = host();
        CommentListActivity.start(host, coach);
        CommentListActivity comments = startNext(host, CommentListActivity.class);
        assertNotNull(text(comments, "学员点评"));
    }
}
