package cn.callalin.android.mars.coach.business.microschool.jiaxiao;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import apiserver.ApiServerTest;
import app.share.dialog.ShareDialogFragment;
import cn.callalin.android.core.webview.HTML5Activity;
import cn.callalin.android.mars.R;
import cn.callalin.android.mars.ScreenSteps;
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.activity.SchoolDetailActivity;
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.activity.ShowAllActivity;
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.adapter.SchoolDetailAdapter;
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

/** A school's detail page, opened by its id: its name, its four tabs by their words, its courses one under another, its coaches by their task score and the way to all of them, its share button; its 我要入驻 row leads a school to settle in. */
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
    @Config(qualifiers = "w360dp-h640dp")
    public void onAPhoneTheSchoolsTabsReadTheirWordsAndListItsCoursesAndCoaches() throws Exception {
        signIn();
        // a second course of the school, as the school's course form saves it
        ApiServerTest.call("/api/open/jiaxiao/admin/jiaxiao-course/create-or-update.htm", "jiaxiaoId=2001&type=C2&remark=%E9%80%9F%E6%88%90%E7%8F%AD&price=5600");
        SchoolDetailActivity school = open();
        assertNotNull(text(school, "示例驾校"));
        for (String tab : new String[]{"报名", "培训场", "简介"}) {
            assertTrue(tab, shows(text(school, tab)));
        }
        // 报名: the courses one under another, each the page's width
        View first = text(school, "C1 普通班 ￥4800");
        View second = text(school, "C2 速成班 ￥5600");
        assertTrue(shows(first) && shows(second));
        assertEquals(((View) first.getParent()).getWidth(), ((View) second.getParent()).getWidth());

        // 教练: the school's five coaches by their task score, the first three, then the way to all of them
        tap(text(school, "教练"));
        assertNull(text(school, "C1 普通班 ￥4800"));
        for (String coach : new String[]{"李教练", "赵教练", "钱教练"}) {
            assertTrue(coach, shows(text(school, coach)));
        }
        assertNull(text(school, "孙教练"));
        tap(text(school, "查看全部教练（共5个）"));
        ShowAllActivity all = startNext(school, ShowAllActivity.class);
        for (String coach : new String[]{"李教练", "赵教练", "钱教练", "孙教练", "张教练"}) {
            assertNotNull(coach, text(all, coach));
        }
        assertNull(text(all, "王教练"));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void onAPhoneTheSchoolShowsItsShareButton() throws Exception {
        SchoolDetailActivity school = open();
        assertTrue(shows(school.findViewById(R.id.coach)));
        // 分享, then the title bar's share icon: the share card, with the picture the server gives for the school (its logo)
        for (View button : new View[]{text(school, "分享"), school.findViewById(R.id.top_share_layout)}) {
            tap(button);
            ScreenSteps.waitFor(() -> school.getSupportFragmentManager().findFragmentByTag("shareDialog") != null);
            ShareDialogFragment dialog = (ShareDialogFragment) school.getSupportFragmentManager().findFragmentByTag("shareDialog");
            assertTrue(dialog.params.getExtraParameter().contains("推荐示例驾校给你"));
            assertEquals("http://localhost/jiaxiao/2001/logo.png", dialog.params.getShareResource().getResource());
            dialog.dismiss();
            ScreenSteps.waitFor(() -> school.getSupportFragmentManager().findFragmentByTag("shareDialog") == null);
        }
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
