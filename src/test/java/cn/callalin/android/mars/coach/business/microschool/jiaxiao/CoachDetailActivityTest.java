package cn.callalin.android.mars.coach.business.microschool.jiaxiao;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.share.dialog.ShareDialogFragment;
import cn.callalin.android.mars.R;
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.activity.CoachDetailActivity;
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.activity.CoachIntroduceActivity;
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.activity.CommentListActivity;
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.activity.SchoolEnvironmentActivity;
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.activity.SchoolPhotoActivity;
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.coach.fragment.CoachDetailFragment;
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.coach.mvp.view.CoachDetailTeachEnvironmentView;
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
