package cn.callalin.android.mars.coach.business.main.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.location.LocationManager;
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
import org.robolectric.annotation.GraphicsMode;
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
import cn.callalin.android.mars.coach.business.main.mvp.model.NewUserLotteryModel;
import cn.callalin.android.mars.coach.business.main.mvp.view.NewUserActivitiesView;
import cn.callalin.android.mars.coach.business.main.mvp.model.SchoolBusModel;
import cn.callalin.android.mars.coach.business.main.mvp.model.TopNewsModel;
import cn.callalin.android.mars.coach.business.main.timetable.activity.SelectStudentActivity;
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.SchoolSiteScreensTest;
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.activity.SchoolBusMapActivity;
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.model.BusLineInFlight;
import cn.callalin.android.mars.coach.business.microschool.coach.activity.EditCoachBasicInfoActivity;
import cn.callalin.android.mars.coach.business.my.verify.activity.VerifyActivity;
import cn.callalin.android.mars.coach.business.tools.voice.biaobing.ui.MyHonourActivity;
import cn.callalin.android.mars.coach.common.user.MarsUserManager;
import cn.callalin.android.mars.common.activity.WechatWebViewActivity;
import cn.callalin.android.mars.common.util.WechatHelper;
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
import static org.junit.Assert.assertNotEquals;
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

    /** Scrolls the home list, once the server's rows have replaced its default ones, until a row shows this text. */
    private View scrollHomeTo(String text) throws Exception {
        waitForHomeRows();
        return scrollTo(0, text);
    }

    /** Waits for the server's answer to replace the home's default rows (DefaultDataUtils's, which hold no daily). */
    private void waitForHomeRows() throws InterruptedException {
        ScreenSteps.waitFor(() -> ((MainPageAdapter) home().recyclerView.getAdapter()).getData().stream().anyMatch(row -> row instanceof MainPageDailyModel));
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

    /** Scrolls the home list to its first row of this kind, once the server's answer has replaced the page's default rows. */
    private int scrollHomeToRow(Class<? extends BaseMainPageModel> kind) throws Exception {
        RecyclerView list = home().recyclerView;
        waitForHomeRows();
        List<BaseMainPageModel> rows = ((MainPageAdapter) list.getAdapter()).getData();
        int position = 0;
        while (!kind.isInstance(rows.get(position))) {
            position++;
        }
        list.scrollToPosition(position);
        pump(500);
        return position;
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
        // once the server's rows stand, the news row, as a user scrolls past it
        scrollHomeToRow(TopNewsModel.class);
        // rows that load late (the lottery, the articles) lengthen the list after a scroll: scroll again to its end
        for (long end = ScreenSteps.deadline(); ((LinearLayoutManager) list.getLayoutManager()).findLastVisibleItemPosition() < list.getAdapter().getItemCount() - 2
                && System.currentTimeMillis() < end; ) {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            pump(1000);
        }
        // the last row is a divider of no height
        assertTrue(((LinearLayoutManager) list.getLayoutManager()).findLastVisibleItemPosition() >= list.getAdapter().getItemCount() - 2);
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
        int daily = scrollHomeToRow(MainPageDailyModel.class);
        List<BaseMainPageModel> rows = ((MainPageAdapter) list.getAdapter()).getData();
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
        // the page's answer names the account
        ScreenSteps.waitFor(() -> !WechatHelper.wechatNumber.isEmpty());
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
        // each opens its screen once the server answers that the coach has a course template
        ScreenSteps.opened(main, SelectStudentActivity.class.getName());
        click(scrollHomeTo("约车邀请"));
        // the invitation page, as the coach has set the course template
        ScreenSteps.opened(main, HTML5Activity.class.getName());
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
    @Config(qualifiers = "w360dp-h640dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void atPhoneSizeTheNewUserLotteryRowOpensTheDrawAndMyRewards() throws Exception {
        startOn(0, true);
        // seed.json's lottery for the new coach: its title with the days left, over the row of 砸蛋抽奖 and 我的奖励
        ScreenSteps.waitFor(() -> ((MainPageAdapter) home().recyclerView.getAdapter()).getData().stream().anyMatch(row -> row instanceof NewUserLotteryModel));
        View title = scrollHomeTo("新用户专享");
        assertNotNull(text(title.getRootView(), "距离结束仅剩  7  天"));
        View row = scrollHomeTo("砸蛋抽奖");
        while (!(row instanceof NewUserActivitiesView)) {
            row = (View) row.getParent();
        }
        NewUserActivitiesView lottery = (NewUserActivitiesView) row;
        // its egg and gift are GIFs, which its GIF views decode (this host has no GIF decoder): each a shape of its own colour
        int[] colours = new int[2];
        int[] pictures = {R.drawable.main__egg_first, R.drawable.main__gift_first};
        for (int i = 0; i < 2; i++) {
            BitmapFactory.Options read = new BitmapFactory.Options();
            Bitmap picture = BitmapFactory.decodeStream(main.getResources().openRawResource(pictures[i]), null, read);
            assertEquals("image/gif", read.outMimeType);
            colours[i] = picture.getPixel(picture.getWidth() / 2, picture.getHeight() / 2);
            assertEquals(255, Color.alpha(colours[i]));
        }
        assertNotEquals(colours[0], colours[1]);
        // the coach has a course template (seed.json): the egg opens the draw's page
        assertTrue(Taps.shows(lottery.getRedDot()));
        Taps.tap(lottery.getGoldEgg());
        assertTrue(openedPage().contains("jiaolianbaodian-yqxyyk"));
        Taps.tap(lottery.getMyGot());
        assertTrue(openedPage().contains("welfare.html?isPrize=true"));
        assertEquals(View.INVISIBLE, lottery.getRedDot().getVisibility());
    }

    /** The address of the next web page that the app opens. */
    private static String openedPage() throws InterruptedException {
        String[] url = new String[1];
        ScreenSteps.waitFor(() -> {
            for (Intent next; url[0] == null && (next = nextStarted()) != null; ) {
                url[0] = HTML5Activity.class.getName().equals(next.getComponent().getClassName())
                        ? ((HtmlExtra) next.getSerializableExtra(HTML5Activity.EXTRA_HTML)).getOriginUrl() : null;
            }
            return url[0] != null;
        });
        return url[0];
    }

    @Test
    public void turningToTheToolsTabMarksTheBookingsToConfirm() throws Exception {
        startOn(4, true);
        HomePageRedDotManager.INSTANCE.removeCoachDot(RedDotItem.YKQR.getTitle());
        clickTab("教练工具");
        // seed.json's students' bookings wait for the coach's answer
        ScreenSteps.waitFor(() -> HomePageRedDotManager.INSTANCE.hasDot(HomePageRedDotManager.PAGE.COACH, RedDotItem.YKQR.getTitle()));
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
        ScreenSteps.waitFor(() -> shownInDialog("继续") != null);
        Taps.tap(shownInDialog("继续"));
        BusLineInFlight continued = (BusLineInFlight) nextStarted().getSerializableExtra(SchoolBusMapActivity.EXTRA_BUSLINE);
        assertEquals(trip, continued.tripId);
        assertEquals("中关村", continued.beginStation);
        startOn(0, true);
        ScreenSteps.waitFor(() -> shownInDialog("你当前有路线正在进行，是否继续该路线") != null);
        Taps.tap(shownInDialog("结束"));
        ScreenSteps.waitFor(() -> SchoolSiteScreensTest.lastTrip().getIntValue("code") == 0);
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void onAPhoneTheHomesSchoolBusRowOpensAllItsLines() throws Exception {
        startOn(0, true);
        RecyclerView list = home().recyclerView;
        // the row stands 0 high until its lines come, so the list is brought on to the row below it
        list.scrollToPosition(scrollHomeToRow(SchoolBusModel.class) + 1);
        // seed.json's two lines, the row's words whole
        ScreenSteps.waitFor(() -> Taps.shows(text(list, "查看2条线路")));
        TextView all = text(list, "查看2条线路");
        assertTrue(all.getWidth() >= all.getPaint().measureText("查看2条线路"));
        // without the phone's location the row asks for it; with it, the map opens on all lines
        Taps.tap(all);
        assertNotNull(shownInDialog("需要获取您的位置信息，否则将无法正常使用班车路线功能"));
        shadowOf((LocationManager) main.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Taps.tap(all);
        Intent map = nextStarted();
        assertEquals(SchoolBusMapActivity.class.getName(), map.getComponent().getClassName());
        assertEquals(-1, map.getLongExtra(SchoolBusMapActivity.EXTRA_SELECTED_BUSLINE_ID, 0));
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
