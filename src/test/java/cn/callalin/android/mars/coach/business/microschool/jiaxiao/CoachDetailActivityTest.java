package cn.callalin.android.mars.coach.business.microschool.jiaxiao;

import android.app.Activity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import cn.callalin.android.mars.coach.business.microschool.jiaxiao.activity.CoachDetailActivity;
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.coach.fragment.CoachDetailFragment;
import start.ShadowGifDrawable;

import static cn.callalin.android.mars.coach.business.main.CoachScreens.host;
import static cn.callalin.android.mars.coach.business.main.CoachScreens.signIn;
import static cn.callalin.android.mars.coach.business.main.CoachScreens.startNext;
import static cn.callalin.android.mars.coach.business.main.CoachScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** A coach's detail page: shared once it loads; a coach without a course type gets the prompt to fill it in. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGifDrawable.class, instrumentedPackages = "pl.droidsonroids.gif")
public class CoachDetailActivityTest {

    private CoachDetailActivity open() throws Exception {
        signIn();
        Activity host = host();
        CoachDetailActivity.start(host, 1001);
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
