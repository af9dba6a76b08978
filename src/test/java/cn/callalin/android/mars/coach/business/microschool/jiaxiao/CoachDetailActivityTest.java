package cn.callalin.android.mars.coach.business.microschool.jiaxiao;

import android.app.Activity;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import apiserver.ApiServerTest;
import app.share.dialog.ShareDialogFragment;
import cn.callalin.android.mars.R;
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.activity.CoachDetailActivity;
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.activity.CoachIntroduceActivity;
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.activity.CommentListActivity;
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.activity.SchoolEnvironmentActivity;
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.activity.SchoolPhotoActivity;
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.coach.fragment.CoachDetailFragment;
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.coach.mvp.view.CoachDetailTeachEnvironmentView;
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.mvp.view.MarsStudentCommentListItemView;
import cn.callalin.android.mars.coach.business.microschool.coach.MicroSiteJobsTest;
import cn.callalin.android.mars.coach.business.microschool.coach.activity.PhotoListActivity;
import start.ShadowGifDrawable;
import uk.co.senab.photoview.PhotoView;

import static cn.callalin.android.mars.ScreenSteps.find;
import static cn.callalin.android.mars.ScreenSteps.waitFor;
import static cn.callalin.android.mars.Taps.shows;
import static cn.callalin.android.mars.Taps.tap;
import static cn.callalin.android.mars.coach.business.main.CoachScreens.host;
import static cn.callalin.android.mars.coach.business.main.CoachScreens.signIn;
import static cn.callalin.android.mars.coach.business.main.CoachScreens.startNext;
import static cn.callalin.android.mars.coach.business.main.CoachScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A coach's detail page: shared once it loads, from its title and its bottom bar; its score opens the comments and its introduction's 查看更多 the whole introduction; a coach without a course type gets the prompt to fill it in. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGifDrawable.class, instrumentedPackages = "pl.droidsonroids.gif")
public class CoachDetailActivityTest {

    private CoachDetailActivity open() throws Exception {
        return open(1001);
    }

    private CoachDetailActivity open(long coachId) throws Exception {
        signIn();
        Activity host = host();
        CoachDetailActivity.start(host, coachId);
        return startNext(host, CoachDetailActivity.class);
    }

    private static CoachDetailFragment fragment(CoachDetailActivity activity) {
        return (CoachDetailFragment) activity.getSupportFragmentManager().getFragments().get(0);
    }

    @Test
    public void loadedCoachCanBeShared() throws Exception {
        CoachDetailActivity detail = open();
        assertEquals(View.VISIBLE, detail.titleView.getVisibility());
        assertEquals(View.VISIBLE, fragment(detail).detailView.getShareButton().getVisibility());
        assertEquals(1001, fragment(detail).coachDetail.getCoachId());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void onAPhoneTheCoachIsSharedItsScoreOpensTheCommentsAndItsIntroductionReadsOn() throws Exception {
        // seed.json's 李教练 (1002): a score of 4.8 and an introduction
        CoachDetailActivity detail = open(1002);
        for (View share : new View[] {detail.titleView.getTopShareLayout(), text(detail, "分享")}) {
            tap(share);
            ShareDialogFragment dialog = (ShareDialogFragment) detail.getSupportFragmentManager().findFragmentByTag("shareDialog");
            assertTrue(dialog.params.getExtraParameter().contains("推荐李教练给你"));
            dialog.dismiss();
        }
        tap(detail.findViewById(R.id.coach_header_ll_score));
        assertEquals(CommentListActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        tap(text(detail, "简介"));
        View more = text(detail, "查看更多");
        more.requestRectangleOnScreen(new Rect(0, 0, more.getWidth(), more.getHeight()), true);
        tap(more);
        assertEquals(CoachIntroduceActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void onAPhoneTheCoachsUploadedPhotoOpensFromItsTeachingEnvironment() throws Exception {
        signIn();
        Activity host = host();
        PhotoListActivity.launch(host);
        PhotoListActivity photos = startNext(host, PhotoListActivity.class);
        MicroSiteJobsTest.upload(photos);
        // another coach's page shows none of this coach's photos
        assertNull(find(open(1002).getWindow().getDecorView(), view -> view instanceof CoachDetailTeachEnvironmentView));

        CoachDetailActivity detail = open();
        TextView title = text(detail, "教学环境(" + photos.totalCount + ")");
        title.requestRectangleOnScreen(new Rect(0, 0, title.getWidth(), title.getHeight()), true);
        tap(title);
        SchoolEnvironmentActivity environment = startNext(detail, SchoolEnvironmentActivity.class);
        tap(environment.gridView.getRefreshableView().getChildAt(0));
        // a grid's item answers once its pressed state has shown
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        SchoolPhotoActivity page = startNext(environment, SchoolPhotoActivity.class);
        PhotoView photo = (PhotoView) find(page.viewPager.getChildAt(0), view -> view instanceof PhotoView);
        waitFor(() -> shows(photo) && photo.getDrawable() != null);
        assertTrue(photos.dataList.stream().anyMatch(uploaded -> uploaded.getUrl().equals(environment.itemList.get(0).getLarge())));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void onAPhoneTheCoachsCommentShowsItsPartsApartUnderTheCountOfItsComments() throws Exception {
        signIn();
        // seed.json's comment on 张教练 (1001); two that students left on 钱教练 (1004)
        for (String content : new String[]{"练车时间安排得很合理", "考试前讲得很细"}) {
            ApiServerTest.call("/api/open/dianping/create.htm", "{\"placeToken\":\"coach\",\"topic\":1004,\"content\":\"" + content
                    + "\",\"zanCount\":3,\"author\":{\"nickname\":\"小王\",\"callalinId\":\"u504\",\"avatar\":\"\"},\"extraData\":\"{\\\"avgScore\\\":4}\"}");
        }
        int held = ApiServerTest.call("/api/open/dianping/list.htm?placeToken=coach&topic=1001", null).getJSONObject("data").getJSONArray("itemList").size();
        Object[][] coaches = {{1001L, held, "教练很耐心，讲得清楚"}, {1004L, 2, "练车时间安排得很合理"}};
        for (Object[] coach : coaches) {
            CoachDetailActivity detail = open((Long) coach[0]);
            TextView count = text(detail, "学员评价(" + coach[1] + ")");
            assertNotNull(count);
            MarsStudentCommentListItemView row = (MarsStudentCommentListItemView) find(detail.getWindow().getDecorView(), view -> view instanceof MarsStudentCommentListItemView);
            assertEquals(coach[2], row.tvCommentContent.getText().toString());
            assertEquals(detail.getWindow().getDecorView().getWidth(), row.getWidth());
            // the avatar, the name, the heart and its count, the stars and the score, the words and the date: each on a spot of its own, its words whole
            List<RectF> spots = new ArrayList<>();
            for (View part : new View[]{row.ivUserLogo, row.tvCommentTitle, row.ivHeart, row.tvZanCount, row.scoreStarView, row.tvScore, row.tvCommentContent, row.tvCommentDate}) {
                RectF spot = new RectF(0, 0, part.getWidth(), part.getHeight());
                part.getMatrix().mapRect(spot);
                for (View up = part; up != row; up = (View) up.getParent()) {
                    spot.offset(up.getLeft(), up.getTop());
                }
                assertTrue(part.isShown() && spot.width() > 0 && spot.height() > 0 && spot.right <= row.getWidth());
                if (part instanceof TextView) {
                    assertTrue(part.getWidth() >= ((TextView) part).getPaint().measureText(((TextView) part).getText().toString()));
                }
                for (RectF other : spots) {
                    assertFalse(RectF.intersects(spot, other));
                }
                spots.add(spot);
            }
            // the count's row opens all the comments
            count.requestRectangleOnScreen(new Rect(0, 0, count.getWidth(), count.getHeight()), true);
            tap(count);
            assertEquals(CommentListActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void loadErrorsTakeTheShareAway() throws Exception {
        CoachDetailActivity detail = open();
        CoachDetailFragment fragment = fragment(detail);
        fragment.onLoadError(400, "");
        assertEquals(View.GONE, fragment.detailView.getShareButton().getVisibility());
        assertEquals(View.VISIBLE, detail.titleView.getVisibility());

        fragment.onLoadError(14014, "");
        assertEquals(View.INVISIBLE, detail.titleView.getVisibility());
        assertNotNull(text(detail, "立即填写"));
    }
}
