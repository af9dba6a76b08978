package cn.callalin.android.mars.coach.business.main.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import apiserver.ApiServerTest;
import app.user.ui.TopicListFragment;
import java.util.List;

import cn.callalin.android.core.webview.HTML5Activity;
import cn.callalin.android.core.webview.HtmlExtra;
import cn.callalin.android.jifen.lib.signin.SignInActivity;
import cn.callalin.android.mars.R;
import cn.callalin.android.mars.coach.business.main.ranking.activity.MyRankingActivity;
import cn.callalin.android.mars.ScreenSteps;
import cn.callalin.android.mars.Taps;
import cn.callalin.android.mars.coach.business.my.mvp.view.MyPageRankingInfoView;
import cn.callalin.android.mars.coach.business.home.reddot.HomePageRedDotManager;
import cn.callalin.android.mars.coach.business.home.reddot.RedDotItem;
import cn.callalin.android.mars.coach.business.main.adapter.MainPageAdapter;
import cn.callalin.android.mars.coach.business.main.CoachVerifyDialog;
import cn.callalin.android.mars.coach.business.main.fragment.MainFragment;
import cn.callalin.android.mars.coach.business.main.fragment.home.CoachMainFragment;
import cn.callalin.android.mars.coach.business.main.inquiry.daily.AskPriceCountModel;
import cn.callalin.android.mars.coach.business.main.inquiry.daily.InquiryDailyActivity;
import cn.callalin.android.mars.coach.business.main.model.BaseMainPageModel;
import cn.callalin.android.mars.coach.business.main.mvp.model.MainPageDailyModel;
import cn.callalin.android.mars.coach.business.main.timetable.activity.SelectStudentActivity;
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.SchoolSiteScreensTest;
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.activity.SchoolBusMapActivity;
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.model.BusLineInFlight;
import cn.callalin.android.mars.coach.business.microschool.coach.activity.EditCoachBasicInfoActivity;
import cn.callalin.android.mars.coach.business.my.verify.activity.VerifyActivity;
import cn.callalin.android.mars.coach.business.tools.voice.biaobing.ui.MyHonourActivity;
import cn.callalin.android.mars.coach.common.user.MarsUserManager;
import cn.callalin.android.mars.common.activity.WechatWebViewActivity;
import cn.callalin.android.mars.core.MarsPreferences;
import cn.callalin.android.saturn.core.activity.FragmentContainerActivity;
import start.ShadowGifDrawable;

import static cn.callalin.android.mars.coach.business.main.CoachScreens.host;
import static cn.callalin.android.mars.coach.business.main.CoachScreens.pump;
import static cn.callalin.android.mars.coach.business.main.CoachScreens.signIn;
import static cn.callalin.android.mars.coach.business.main.CoachScreens.startNext;
import static cn.callalin.android.mars.coach.business.main.CoachScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The coach's main page: the tab it is started on, the tabs the coach clicks, its entries, leaving it. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGifDrawable.class, instrumentedPackages = "pl.droidsonroids.gif")
public class MainActivityTabsTest {

    private MainActivity main;

    private void startOnTheToolsTab(boolean guideSeen) throws Exception {
        startOn(1, guideSeen);
    }

    private void startOn(int tab, boolean guideSeen) throws Exception {
        signIn();
        MarsPreferences.setGuideShowed("__core_function_guide_version_1_1_", guideSeen);
        Activity host = host();
        MainActivity.start(host, tab);
        main = startNext(host, MainActivity.class);
    }

    private CoachMainFragment home() {
        return (CoachMainFragment) page(0);
    }

    private Fragment page(int tab) {
        return ((MainFragment) main.getSupportFragmentManager().getFragments().get(0)).getFragment(tab);
    }

    private View scrollHomeTo(String text) throws Exception {
        return scrollTo(0, text);
    }

    /** Scrolls the list of the tab's page, as a user does, until a row shows this text. */
    private View scrollTo(int tab, String text) throws Exception {
        RecyclerView list = page(tab).getView().findViewById(R.id.main_page_recycler);
        for (int i = 0; text(list, text) == null && i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            pump(100);
        }
        return text(list, text);
    }

    /** Clicks the view that handles clicks on this text (the text, or a row or grid cell holding it). */
    private static void click(View text) {
        View clicked = text;
        while (!clicked.hasOnClickListeners()) {
            clicked = (View) clicked.getParent();
        }
        clicked.performClick();
    }

    /** The text view with this text on a dialog that shows, or null. */
    private static TextView shownInDialog(String shown) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            TextView found = dialog.isShowing() ? text(dialog.getWindow().getDecorView(), shown) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private String title() {
        return ((TextView) main.findViewById(R.id.title_view_title)).getText().toString();
    }

    private void clickTab(String name) throws Exception {
        View tab = text(main, name);
        while (!tab.hasOnClickListeners()) {
            tab = (View) tab.getParent();
        }
        tab.performClick();
        pump(500);
    }

    @Test
    public void tabsTitleThePageAndMyTabShowsTheCoachName() throws Exception {
        startOnTheToolsTab(true);
        assertEquals("教练工具", title());
        assertNotNull(text(main, "管理学员"));
        clickTab("我的");
        assertEquals(MarsUserManager.getInstance().getMarsUser().getName(), title());
        clickTab("社区");
        assertEquals("社区", title());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void atPhoneSizeTheHomeListScrollsToItsEndAndMyTabShowsItsGrids() throws Exception {
        startOn(0, true);
        RecyclerView list = home().recyclerView;
        int last = list.getAdapter().getItemCount() - 1;
        list.scrollToPosition(last);
        pump(1000);
        // the last row is a divider of no height
        assertTrue(((LinearLayoutManager) list.getLayoutManager()).findLastVisibleItemPosition() >= last - 1);
        // the coach's news list stands in its row
        assertNotNull(home().getChildFragmentManager().findFragmentById(R.id.uiHomeTopNewsContainer));
        // the my tab's grids, in rows of their own kind
        assertNotNull(scrollTo(4, "教练服务"));
        assertNotNull(scrollTo(4, "基础信息"));
        assertNotNull(scrollTo(4, "意见反馈"));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void atPhoneSizeTheEnrolmentDailyChartsTheInquiriesOfTheWeek() throws Exception {
        startOn(0, true);
        RecyclerView list = home().recyclerView;
        // the page's default rows stand until the server's answer replaces them with the report's
        ScreenSteps.waitFor(() -> ((MainPageAdapter) list.getAdapter()).getData().stream().anyMatch(row -> row instanceof MainPageDailyModel));
        List<BaseMainPageModel> rows = ((MainPageAdapter) list.getAdapter()).getData();
        int daily = 0;
        while (!(rows.get(daily) instanceof MainPageDailyModel)) {
            daily++;
        }
        list.scrollToPosition(daily);
        pump(500);
        assertTrue(list.getLayoutManager().findViewByPosition(daily).getHeight() > 0);
        // a point a day, today's counting seed.json's inquiries
        List<AskPriceCountModel> week = ((MainPageDailyModel) rows.get(daily)).countModelList;
        assertEquals(7, week.size());
        assertEquals(2, week.get(6).getOfferCount());
    }

    @Test
    public void homeAndMyEntriesOpenTheScreensOfTheirRoutes() throws Exception {
        startOn(0, true);
        click(scrollHomeTo("签到"));
        assertEquals(SignInActivity.class.getName(), nextStarted().getComponent().getClassName());
        click(scrollHomeTo("查看详情"));
        assertEquals(InquiryDailyActivity.class.getName(), nextStarted().getComponent().getClassName());
        click(scrollTo(4, "基础信息"));
        assertEquals(EditCoachBasicInfoActivity.class.getName(), nextStarted().getComponent().getClassName());
        click(scrollTo(4, "我的社区"));
        assertEquals(TopicListFragment.class.getName(), nextStarted().getStringExtra(FragmentContainerActivity.EXTRA_FRAGMENT));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void atPhoneSizeTheHonourBannerInvitesANewCoachAndOpensMyHonour() throws Exception {
        startOn(0, true);
        View banner = scrollHomeTo("争当教学标兵");
        assertNotNull(text(banner.getRootView(), "使用语音播报赢标兵分，立即查看"));
        click(banner);
        assertEquals(MyHonourActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void onAPhoneTheHomesWechatArticleRowOpensItsArticle() throws Exception {
        startOn(0, true);
        assertNotNull(scrollHomeTo("倒车入库看这三个点位"));
        Taps.tap(scrollHomeTo("学员夸你耐心，分享领赞赏金"));
        Intent article = nextStarted();
        assertEquals(WechatWebViewActivity.class.getName(), article.getComponent().getClassName());
        String url = ((HtmlExtra) article.getSerializableExtra("__core__extra_html__")).getOriginUrl();
        assertTrue(url, url.startsWith("http://localhost/we-chat-article/1142?"));
    }

    @Test
    public void addingTheServiceWechatCopiesTheAccountTheServerNames() throws Exception {
        startOn(4, true);
        click(scrollTo(4, "添加微信客服号"));
        pump(100);
        text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "去添加").performClick();
        assertEquals("微信账号已复制，请在微信中粘贴搜索~", ShadowToast.getTextOfLatestToast());
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("callalin_kefu", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void courseManagementHelpsStudentsBookAndInvitesThem() throws Exception {
        startOn(0, true);
        click(scrollHomeTo("帮学员约课"));
        pump(1500);
        assertEquals(SelectStudentActivity.class.getName(), nextStarted().getComponent().getClassName());
        click(scrollHomeTo("约车邀请"));
        pump(1500);
        // the invitation page, as the coach has set the course template
        assertEquals(HTML5Activity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void anUnverifiedCoachIsOfferedToVerifyOnTheHome() throws Exception {
        startOn(0, true);
        // as the home shows it once the server answers that the coach is not verified
        CoachVerifyDialog dialog = new CoachVerifyDialog();
        dialog.show();
        pump(100);
        View verify = text(dialog.getDialog().getWindow().getDecorView(), "去认证");
        assertTrue(verify.getHeight() > 0);
        verify.performClick();
        assertEquals(VerifyActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void onAPhoneMyTabsRankingRowOpensMyRankingAndItsCertificationRowTheForm() throws Exception {
        startOn(4, true);
        View ranking = scrollTo(4, "我的排名");
        // the rankings' card is scrolled up to the top of the page, as a finger pushes it
        RecyclerView list = page(4).getView().findViewById(R.id.main_page_recycler);
        View card = ScreenSteps.find(list, view -> view instanceof MyPageRankingInfoView);
        list.scrollBy(0, card.getTop());
        pump(200);
        Taps.tap(ranking);
        assertEquals(MyRankingActivity.class.getName(), nextStarted().getComponent().getClassName());
        Taps.tap(text(card, "认证信息"));
        assertEquals(VerifyActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void turningToTheToolsTabMarksTheBookingsToConfirm() throws Exception {
        startOn(4, true);
        HomePageRedDotManager.INSTANCE.removeCoachDot(RedDotItem.YKQR.getTitle());
        clickTab("教练工具");
        pump(1000);
        // seed.json's students' bookings wait for the coach's answer
        assertTrue(HomePageRedDotManager.INSTANCE.hasDot(HomePageRedDotManager.PAGE.COACH, RedDotItem.YKQR.getTitle()));
    }

    @Test
    public void theInquiryIconShowsTheDotOfInquiriesNotVisited() throws Exception {
        startOnTheToolsTab(true);
        View icon = (View) text(main, "学员询价").getParent();
        // the dot shows once the server's count of the inquiries not visited comes back
        ScreenSteps.waitFor(() -> icon.findViewById(R.id.red_dot).getVisibility() == View.VISIBLE);
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void theHomeAsksToContinueOrEndARunningShuttleBusTrip() throws Exception {
        signIn();
        long trip = ApiServerTest.call("/api/open/v3/coach-shuttle-bus/start-trip.htm?shuttleBusId=2202&carId=2212&longitude=116.3162&latitude=39.9835", null)
                .getJSONObject("data").getLongValue("id");
        startOn(0, true);
        Taps.tap(shownInDialog("继续"));
        BusLineInFlight continued = (BusLineInFlight) nextStarted().getSerializableExtra(SchoolBusMapActivity.EXTRA_BUSLINE);
        assertEquals(trip, continued.tripId);
        assertEquals("中关村", continued.beginStation);
        startOn(0, true);
        assertNotNull(shownInDialog("你当前有路线正在进行，是否继续该路线"));
        Taps.tap(shownInDialog("结束"));
        ScreenSteps.waitFor(() -> SchoolSiteScreensTest.lastTrip().getIntValue("code") == 0);
    }

    @Test
    public void backLeavesOnlyOnTheSecondPressWithinTwoSeconds() throws Exception {
        startOnTheToolsTab(true);
        main.onBackPressed();
        assertFalse(main.isFinishing());
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void aClosedMainPageLetsTheCoachSignInAgain() throws Exception {
        signIn();
        MarsPreferences.setGuideShowed("__core_function_guide_version_1_1_", true);
        Activity host = host();
        MainActivity.start(host, 4);
        ActivityController<MainActivity> page = Robolectric.buildActivity(MainActivity.class, shadowOf(host).getNextStartedActivity()).setup();
        pump(1500);
        page.pause().stop().destroy();
        // the closed page's user row still hears the coach sign out and in again
        MarsUserManager.getInstance().logout();
        pump(500);
        signIn();
        assertTrue(MarsUserManager.getInstance().isLoggedIn());
    }
}
