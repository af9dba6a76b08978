package cn.callalin.android.mars.coach.business.main.ranking;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import androidx.test.platform.app.InstrumentationRegistry;

import apiserver.ApiServer;
import cn.callalin.android.account.AccountManager;
import cn.callalin.android.core.activity.UrlRouter;
import cn.callalin.android.core.webview.HTML5Activity;
import cn.callalin.android.core.webview.HtmlExtra;
import cn.callalin.android.mars.R;
import cn.callalin.android.mars.coach.business.main.ranking.activity.MyRankingActivity;
import cn.callalin.android.mars.coach.business.main.ranking.mvp.model.BaseCoachRankModel;
import cn.callalin.android.mars.coach.business.main.ranking.mvp.model.CoachRankingModel;
import cn.callalin.android.mars.coach.business.main.ranking.activity.RankingActivity;
import cn.callalin.android.mars.coach.business.main.ranking.activity.SchoolRankingActivity;
import cn.callalin.android.mars.coach.business.main.ranking.mvp.view.CoachRankingItemView;
import cn.callalin.android.mars.coach.business.main.ranking.mvp.view.GiftRankingItemView;
import cn.callalin.android.mars.coach.business.main.ranking.mvp.view.MyGiftRankingItemView;
import cn.callalin.android.mars.coach.business.main.ranking.mvp.view.MyRankingView;
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.activity.CoachDetailActivity;
import cn.callalin.android.mars.coach.common.user.MarsUserManager;
import cn.callalin.android.mars.common.util.MarsUtils;
import start.ShadowGifDrawable;

import static cn.callalin.android.mars.ScreenSteps.find;
import static cn.callalin.android.mars.ScreenSteps.opened;
import static cn.callalin.android.mars.ScreenSteps.scrollToItem;
import static cn.callalin.android.mars.Taps.shows;
import static cn.callalin.android.mars.Taps.tap;
import static cn.callalin.android.mars.coach.business.main.CoachScreens.host;
import static cn.callalin.android.mars.coach.business.main.CoachScreens.pump;
import static cn.callalin.android.mars.coach.business.main.CoachScreens.signIn;
import static cn.callalin.android.mars.coach.business.main.CoachScreens.startNext;
import static cn.callalin.android.mars.coach.business.main.CoachScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The rankings opened from their routes: the school ranking's tabs over its header row and a school's row, the coach's own score and tasks, the coaches' and the gifts' rankings, the coaches' places by their task score in the city and the school with the coach's own row, each row one line that opens the coach's page, their first places' badges and the signed-out row that leads to the sign-in. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGifDrawable.class, instrumentedPackages = "pl.droidsonroids.gif")
public class RankingScreensTest {

    @Test
    public void schoolRankingShowsBothTabsUnderItsHeaderAndTheSchoolsName() throws Exception {
        signIn();
        Activity host = host();
        SchoolRankingActivity.start(host);
        SchoolRankingActivity ranking = startNext(host, SchoolRankingActivity.class);
        assertNotNull(text(ranking, "北京排名"));
        assertNotNull(text(ranking, "全国top500"));
        assertNotNull(text(ranking, "示例驾校"));
    }

    @Test
    public void myRankingShowsTheCoachsScoreAndTasks() throws Exception {
        signIn();
        Activity host = host();
        UrlRouter.navigate(host, "http://jiaxiao.nav.callalin.cn/school/my_ranking");
        MyRankingActivity ranking = startNext(host, MyRankingActivity.class);
        assertNotNull(text(ranking, "我的排名详情"));
        assertNotNull(text(ranking, "您的积分为：0积分=0永久积分+0浮动积分"));
        assertNotNull(text(ranking, "完善基础信息"));
        assertNotNull(text(ranking, "邀请学员点评"));
    }

    @Test
    public void coachAndGiftRankingsListTheirRowsAndLayThemOutAgain() throws Exception {
        signIn();
        for (String route : new String[]{"coach/ranking", "gift/ranking"}) {
            ActivityController<RankingActivity> ranking = open(route);
            // a second layout recycles the rows by their kind
            ranking.get().getWindow().getDecorView().requestLayout();
            pump(500);
            assertNotNull(route, text(ranking.get(), MarsUserManager.getInstance().getMarsUser().getName()));
            // closed, it stops hearing the sign-in
            ranking.pause().stop().destroy();
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void onAPhoneTheGiftRankingLinksHowToRaiseTheWelcomeIndex() throws Exception {
        signIn();
        ActivityController<RankingActivity> ranking = open("gift/ranking");
        // the city's coaches by their welcome index (李教练's 36), the signed-in coach's own row first
        assertNotNull(text(ranking.get(), "36"));
        assertNotNull(find(ranking.get().getWindow().getDecorView(), view -> view instanceof MyGiftRankingItemView));
        tap(text(ranking.get(), "提升欢迎指数"));
        Intent page = shadowOf(ranking.get()).getNextStartedActivity();
        assertTrue(((HtmlExtra) page.getSerializableExtra(HTML5Activity.EXTRA_HTML)).getOriginUrl().contains("tspm"));
        ranking.pause().stop().destroy();
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void onAPhoneTheGiftRankingsFirstPlacesShowTheirBadges() throws Exception {
        signIn();
        ActivityController<RankingActivity> ranking = open("gift/ranking");
        View page = ranking.get().getWindow().getDecorView();
        // by their welcome index: the coach's own row and 张教练's (58) hold the first place, 李教练's (36) the second
        badge(find(page, view -> view instanceof MyGiftRankingItemView));
        badge(find(page, view -> view instanceof GiftRankingItemView && !(view instanceof MyGiftRankingItemView)
                && "张教练".equals(((GiftRankingItemView) view).tvCoachName.getText().toString())));
        Drawable places = badge(find(page, view -> view instanceof GiftRankingItemView
                && "李教练".equals(((GiftRankingItemView) view).tvCoachName.getText().toString())));
        // places 1 to 3 each draw an image of their own
        Set<Drawable.ConstantState> shown = new HashSet<>();
        Drawable level = places.getConstantState().newDrawable();
        for (int place = 1; place <= 3; place++) {
            level.setLevel(place);
            assertNotNull("place " + place, level.getCurrent());
            shown.add(level.getCurrent().getConstantState());
        }
        assertEquals(3, shown.size());
        // a coach whose gifts earned no welcome index yet comes last, with its place and 0
        scrollToItem(page, item -> item instanceof BaseCoachRankModel && "王教练".equals(((BaseCoachRankModel) item).getName()));
        pump(200);
        GiftRankingItemView last = (GiftRankingItemView) find(page, view -> view instanceof GiftRankingItemView
                && view.getGlobalVisibleRect(new Rect()) && "王教练".equals(((GiftRankingItemView) view).tvCoachName.getText().toString()));
        assertEquals("6", last.tvRankingNum.getText().toString());
        assertEquals("0", last.tvNormalScore.getText().toString());
        ranking.pause().stop().destroy();
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void onAPhoneSignedOutTheGiftRankingsFirstRowLeadsToTheSignIn() throws Exception {
        ApiServer.start();
        MarsUserManager.getInstance().logout();
        ActivityController<RankingActivity> ranking = open("gift/ranking");
        // the row of the tab shown (the pager lays the others out beside the screen)
        tap(find(ranking.get().getWindow().getDecorView(), view -> view instanceof TextView && view.getGlobalVisibleRect(new Rect())
                && "登录后查看我的排名".equals(((TextView) view).getText().toString())));
        // the sign-in service signs the user in
        assertTrue(AccountManager.getInstance().isLogin());
        // the sign-in completes while the ranking hears it
        signIn();
        ranking.pause().stop().destroy();
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void onAPhoneTheCoachRankingsGiveEachCoachItsPlaceAndTheCoachsOwnRow() throws Exception {
        signIn();
        ActivityController<RankingActivity> ranking = open("coach/ranking");
        View page = ranking.get().getWindow().getDecorView();
        // 北京地区: the city's coaches by their task score, 东方驾校's 王教练 first; the coach's own row first, at its place
        tap(text(ranking.get(), MarsUtils.getCityName() + "地区"));
        // the pager slides to the tab
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        pump(1500);
        assertEquals("6", place(page, MyRankingView.class, "张教练"));
        assertEquals("badge 1", place(page, CoachRankingItemView.class, "王教练"));
        assertEquals("50.0分", ((CoachRankingItemView) shownRow(page, CoachRankingItemView.class, "王教练")).taskScoreText.getText().toString());
        ranking.pause().stop().destroy();
        // 我的排名 names the same places, and the school's: 示例驾校's coaches alone
        Activity host = host();
        UrlRouter.navigate(host, "http://jiaxiao.nav.callalin.cn/school/my_ranking");
        assertNotNull(text(startNext(host, MyRankingActivity.class), "当月：北京第6名 同驾校排第5名"));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void onAPhoneACoachsRankingRowIsOneLineThatOpensTheCoachsPage() throws Exception {
        signIn();
        ActivityController<RankingActivity> ranking = open("coach/ranking");
        View page = ranking.get().getWindow().getDecorView();
        // 北京地区, the tab shown first (王教练 first), then 同驾校 (李教练 first): the coach's own row and the other coach's, each one line
        for (String[] tab : new String[][]{{MarsUtils.getCityName() + "地区", "王教练", "1006"}, {"同驾校", "李教练", "1002"}}) {
            tap(text(ranking.get(), tab[0]));
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            pump(1500);
            MyRankingView mine = (MyRankingView) shownRow(page, MyRankingView.class, "张教练");
            oneLine(mine, mine.rankNumText, mine.avatarImage, mine.nameText, mine.schoolText, mine.studentCountText, mine.orderClassText, mine.scoreText, mine.taskScoreText);
            CoachRankingItemView row = (CoachRankingItemView) shownRow(page, CoachRankingItemView.class, tab[1]);
            oneLine(row, row.rankIcon, row.avatarImage, row.nameText, row.schoolText, row.studentCountText, row.orderClassText, row.scoreText, row.taskScoreText);
            Rect own = new Rect();
            Rect other = new Rect();
            mine.getGlobalVisibleRect(own);
            row.getGlobalVisibleRect(other);
            assertTrue(own.bottom <= other.top);
            // a finger on the row opens that coach's page (the screens started before set aside)
            while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
                continue;
            }
            tap(row);
            Intent coach = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(CoachDetailActivity.class.getName(), coach.getComponent().getClassName());
            assertEquals(Long.parseLong(tab[2]), coach.getLongExtra("coachId", 0));
        }
        ranking.pause().stop().destroy();
        MarsUserManager.getInstance().listeners.clear();
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void onAPhoneTheCitysRankingShowsItsFloatOverTheListAsTheServerAsksAndTheSchoolsNone() throws Exception {
        signIn();
        ActivityController<RankingActivity> ranking = open("coach/ranking");
        View page = ranking.get().getWindow().getDecorView();
        // 北京地区: the server asks the signed-in coach to invite students, the float stands whole over the list and opens 我的排名详情
        slideTo(ranking.get(), MarsUtils.getCityName() + "地区");
        View invite = shownWhole(page, R.id.float_view);
        Rect list = new Rect();
        Rect over = new Rect();
        find(page, view -> view.getId() == R.id.list && view.getGlobalVisibleRect(new Rect())).getGlobalVisibleRect(list);
        invite.getGlobalVisibleRect(over);
        assertTrue(list.contains(over));
        // scrolled to its end, the last coach's score reads clear of the float
        lastScoreShows(page, over);
        tap(invite);
        assertNotNull(opened(ranking.get(), MyRankingActivity.class.getName()));
        // 同驾校: no float; its last score shows whole, its 我的排名 line too and opens 我的排名详情
        slideTo(ranking.get(), "同驾校");
        lastScoreShows(page, new Rect());
        assertNull(find(page, view -> view.getId() == R.id.float_view && view.isShown() && view.getGlobalVisibleRect(new Rect())));
        tap(shownWhole(page, R.id.header_my_ranking));
        assertNotNull(opened(ranking.get(), MyRankingActivity.class.getName()));
        ranking.pause().stop().destroy();
        MarsUserManager.getInstance().listeners.clear();
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void onAPhoneAGiftRankingRowIsOneLine() throws Exception {
        signIn();
        ActivityController<RankingActivity> ranking = open("gift/ranking");
        View page = ranking.get().getWindow().getDecorView();
        // the coach's own row (a badge) and 李教练's (36, the second place): place, avatar, name over school, and welcome index side by side
        for (View shown : new View[]{find(page, view -> view instanceof MyGiftRankingItemView && view.getGlobalVisibleRect(new Rect())),
                find(page, view -> view instanceof GiftRankingItemView && view.getGlobalVisibleRect(new Rect())
                        && "李教练".equals(((GiftRankingItemView) view).tvCoachName.getText().toString()))}) {
            GiftRankingItemView row = (GiftRankingItemView) shown;
            oneLine(row, shows(row.ivRankingNum) ? row.ivRankingNum : row.tvRankingNum, row.ivCoachAvatar, row.tvCoachName, row.tvCoachName, row.tvCoachSchool, row.tvNormalScore);
            Rect name = new Rect();
            Rect school = new Rect();
            row.tvCoachName.getGlobalVisibleRect(name);
            row.tvCoachSchool.getGlobalVisibleRect(school);
            assertTrue(name.bottom <= school.top);
        }
        ranking.pause().stop().destroy();
        MarsUserManager.getInstance().listeners.clear();
    }

    /** Taps the tab and lets its pager slide to its page frame by frame, as drawing would. */
    private static void slideTo(Activity ranking, String tab) throws InterruptedException {
        tap(text(ranking, tab));
        View pager = find(ranking.getWindow().getDecorView(), view -> view instanceof ViewPager);
        for (int frame = 0; frame < 60; frame++) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            pager.computeScroll();
        }
        pump(1500);
    }

    /** Scrolls the shown list to its end: its last row, 张教练's, shows its score (0.0分) whole and clear of over. */
    private static void lastScoreShows(View page, Rect over) throws InterruptedException {
        ListView list = (ListView) find(page, view -> view instanceof ListView && view.getGlobalVisibleRect(new Rect()));
        list.setSelection(list.getCount() - 1);
        pump(200);
        TextView score = ((CoachRankingItemView) shownRow(page, CoachRankingItemView.class, "张教练")).taskScoreText;
        Rect at = new Rect();
        assertEquals("0.0分", score.getText().toString());
        assertTrue(score.getGlobalVisibleRect(at) && at.height() == score.getHeight() && !Rect.intersects(at, over));
    }

    /** The view of that id on the page shown (not on a page beside), whole within the window. */
    private static View shownWhole(View page, int id) {
        View view = find(page, each -> each.getId() == id && each.isShown() && each.getGlobalVisibleRect(new Rect()));
        Rect at = new Rect();
        assertTrue(shows(view) && view.getGlobalVisibleRect(at) && at.height() == view.getHeight() && at.width() == view.getWidth());
        return view;
    }

    /** The row is about 80dp high and shows its place, avatar, name with school and counts, and score side by side, each text whole. */
    private static void oneLine(View row, View place, View avatar, TextView name, TextView... texts) {
        float dp = row.getResources().getDisplayMetrics().density;
        assertTrue("row " + row.getHeight() / dp + "dp", row.getHeight() >= 76 * dp && row.getHeight() <= 90 * dp);
        Rect line = new Rect();
        row.getGlobalVisibleRect(line);
        Rect[] parts = new Rect[3];
        View[] shown = {place, avatar, name};
        for (int i = 0; i < 3; i++) {
            assertTrue(shows(shown[i]));
            shown[i].getGlobalVisibleRect(parts[i] = new Rect());
            assertTrue(line.contains(parts[i]));
        }
        assertTrue(parts[0].right <= parts[1].left && parts[1].right <= parts[2].left);
        for (TextView text : texts) {
            Rect at = new Rect();
            assertTrue(shows(text) && text.getGlobalVisibleRect(at) && line.contains(at));
            assertTrue(text.getText() + " cut", text.getWidth() >= text.getPaint().measureText(text.getText().toString()) && text.getLineCount() == 1);
            assertTrue(at.left >= parts[2].left);
        }
    }

    /** The place that the shown row of that kind and coach shows: its number, or its badge's level for places 1 to 3. */
    private static String place(View page, Class<? extends View> kind, String coach) {
        View row = shownRow(page, kind, coach);
        TextView number = row instanceof MyRankingView ? ((MyRankingView) row).rankNumText : ((CoachRankingItemView) row).rankNumText;
        ImageView badge = row instanceof MyRankingView ? ((MyRankingView) row).rankIcon : ((CoachRankingItemView) row).rankIcon;
        return shows(badge) ? "badge " + badge.getDrawable().getLevel() : number.getText().toString();
    }

    private static View shownRow(View page, Class<? extends View> kind, String coach) {
        return find(page, view -> kind.isInstance(view) && view.getGlobalVisibleRect(new Rect())
                && coach.equals((view instanceof MyRankingView ? ((MyRankingView) view).nameText : ((CoachRankingItemView) view).nameText).getText().toString()));
    }

    /** The ranking that the route opens, loaded. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void onAPhoneTheRankRiseDialogClosesByItsCrossAndSharesByItsButton() throws Exception {
        signIn();
        ActivityController<RankingActivity> ranking = open("coach/ranking");
        CoachRankingModel mine = new CoachRankingModel();
        mine.setRankNum(3);
        mine.setRankDiff(12);
        for (int button : new int[]{R.id.iv_close, R.id.tv_share}) {
            RankRiseDialog.newInstance(mine).show(ranking.get().getSupportFragmentManager(), null);
            pump(200);
            android.app.Dialog dialog = ShadowDialog.getLatestDialog();
            View shown = dialog.getWindow().getDecorView();
            assertNotNull(text(shown, "炫耀一下"));
            tap(shown.findViewById(button));
            assertFalse(dialog.isShowing());
        }
        // the share goes on in the share dialog over the ranking
        assertNotNull(ranking.get().getSupportFragmentManager().findFragmentByTag("shareDialog"));
        ranking.pause().stop().destroy();
    }

    private static ActivityController<RankingActivity> open(String route) throws Exception {
        // as on a phone that is touched: a list selects no row, and shows its first ones
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        Activity host = host();
        UrlRouter.navigate(host, "http://jiaxiao.nav.callalin.cn/" + route);
        ActivityController<RankingActivity> ranking = Robolectric.buildActivity(RankingActivity.class,
                shadowOf(host).getNextStartedActivity()).setup();
        pump(1500);
        return ranking;
    }

    /** The row's place badge, which shows an image at its level. */
    private static Drawable badge(View row) {
        ImageView badge = ((GiftRankingItemView) row).ivRankingNum;
        assertTrue(shows(badge));
        assertTrue(badge.getDrawable().getCurrent().getIntrinsicWidth() > 0);
        return badge.getDrawable();
    }
}
