package cn.callalin.android.mars.coach.business.microschool.jiaxiao;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.share.dialog.ShareDialogFragment;
import cn.callalin.android.core.webview.HTML5Activity;
import cn.callalin.android.mars.R;
import cn.callalin.android.mars.ScreenSteps;
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.activity.SchoolDetailActivity;
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.adapter.SchoolDetailAdapter;
import cn.callalin.android.share.refactor.ShareManager;
import start.ShadowGifDrawable;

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

/** A school's detail page, opened by its id: its name, then one section a tab: its courses, its coaches telling when there are none; its 我要入驻 row leads a school to settle in. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGifDrawable.class, instrumentedPackages = "pl.droidsonroids.gif")
public class SchoolDetailActivityTest {

    /** The detail page of seed.json's 示例驾校 (2001), opened by its id. */
    private static SchoolDetailActivity open() throws Exception {
        signIn();
        Activity host = host();
        SchoolDetailActivity.launch(host, "2001");
        return startNext(host, SchoolDetailActivity.class);
    }

    @Test
    public void schoolShowsItsNameAndTheTabChosen() throws Exception {
        SchoolDetailActivity school = open();
        assertNotNull(text(school, "示例驾校"));
        assertNotNull(text(school, "C1 普通班 ￥4800"));

        school.findViewById(R.id.coach).performClick();
        assertNotNull(text(school, "暂无教练信息"));
        assertNull(text(school, "C1 普通班 ￥4800"));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void onAPhoneTheSchoolShowsItsShareButton() throws Exception {
        SchoolDetailActivity school = open();
        assertTrue(shows(school.findViewById(R.id.coach)));
        // 分享: the share card, with the picture the server gives for the school (its logo)
        tap(text(school, "分享"));
        ScreenSteps.waitFor(() -> school.getSupportFragmentManager().findFragmentByTag("shareDialog") != null);
        ShareManager.Params share = ((ShareDialogFragment) school.getSupportFragmentManager().findFragmentByTag("shareDialog")).params;
        assertTrue(share.getExtraParameter().contains("推荐示例驾校给你"));
        assertEquals("http://localhost/jiaxiao/2001/logo.png", share.getShareResource().getResource());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void onAPhoneTheSchoolsPageOffersASchoolToSettleIn() throws Exception {
        SchoolDetailActivity school = open();
        RecyclerView rows = (RecyclerView) ScreenSteps.find(school.getWindow().getDecorView(),
                view -> view instanceof RecyclerView && ((RecyclerView) view).getAdapter() instanceof SchoolDetailAdapter);
        // the 入驻 row stands above the page's closing tip
        rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
        tap(text(school, "我要入驻"));
        assertEquals(HTML5Activity.class.getName(), shadowOf(school).getNextStartedActivity().getComponent().getClassName());
    }
}
