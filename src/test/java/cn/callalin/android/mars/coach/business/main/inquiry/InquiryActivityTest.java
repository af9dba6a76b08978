package cn.callalin.android.mars.coach.business.main.inquiry;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import java.lang.ref.WeakReference;
import java.time.Duration;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.function.Predicate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.callalin.android.core.activity.UrlRouter;
import cn.callalin.android.core.webview.HTML5Activity;
import cn.callalin.android.core.webview.HtmlExtra;
import cn.callalin.android.mars.R;
import cn.callalin.android.mars.coach.business.main.CoachScreens;
import cn.callalin.android.mars.coach.business.main.inquiry.activity.AddTraceDetailsActivity;
import cn.callalin.android.mars.coach.business.main.inquiry.activity.InquiryActivity;
import cn.callalin.android.mars.coach.business.main.inquiry.activity.TraceDetailsActivity;
import cn.callalin.android.mars.coach.business.main.inquiry.daily.InquiryDailyActivity;
import cn.callalin.android.mars.coach.business.main.inquiry.daily.InquiryDailyTemplateActivity;
import cn.callalin.android.mars.coach.business.main.inquiry.fragment.InquiryFragment;
import cn.callalin.android.mars.coach.business.main.inquiry.http.AskPriceTicketApi;
import cn.callalin.android.mars.coach.business.main.inquiry.http.InquiryApi;
import cn.callalin.android.mars.coach.business.main.inquiry.mvp.model.InquiryInfo;
import cn.callalin.android.mars.coach.business.main.inquiry.mvp.view.InquiryItemView;
import cn.callalin.android.mars.coach.business.main.inquiry.mvp.view.MyInquiryItemView;
import cn.callalin.android.mars.coach.business.main.inquiry.pay.PayActivity;
import cn.callalin.android.mars.coach.business.main.mvp.view.MyCoinInfoView;
import cn.callalin.android.mars.coach.business.main.offer.activity.AskPriceActivity;
import cn.callalin.android.mars.coach.business.main.offer.activity.BuyCoinActivity;
import cn.callalin.android.mars.coach.business.main.offer.model.OfferListItemModel;
import cn.callalin.android.mars.coach.business.main.offer.mvp.model.AskPriceTicketModel;
import cn.callalin.android.mars.coach.business.microschool.coach.MicroSiteJobsTest;
import cn.callalin.android.mars.coach.business.microschool.coach.course.CourseApi;
import cn.callalin.android.mars.coach.business.my.activity.MyCoinActivity;
import cn.callalin.android.mars.coach.business.my.verify.activity.VerifyActivity;
import cn.callalin.android.mars.coach.business.tools.student.http.StudentApi;
import cn.callalin.android.mars.coach.common.user.MarsUserManager;
import cn.callalin.android.mars.coach.common.view.TagsView;
import cn.callalin.android.mars.refactor.business.offer.mvp.view.OfferItemView;
import start.ShadowGifDrawable;
import utils.DateUtils2;

import static cn.callalin.android.mars.ScreenSteps.find;
import static cn.callalin.android.mars.ScreenSteps.opened;
import static cn.callalin.android.mars.ScreenSteps.scrollToItem;
import static cn.callalin.android.mars.ScreenSteps.waitFor;
import static cn.callalin.android.mars.Taps.shows;
import static cn.callalin.android.mars.Taps.tap;
import static cn.callalin.android.mars.coach.business.main.CoachScreens.certify;
import static cn.callalin.android.mars.coach.business.main.CoachScreens.host;
import static cn.callalin.android.mars.coach.business.main.CoachScreens.signIn;
import static cn.callalin.android.mars.coach.business.main.CoachScreens.signInCertified;
import static cn.callalin.android.mars.coach.business.main.CoachScreens.startNext;
import static cn.callalin.android.mars.coach.business.main.CoachScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Students' inquiries: the inquiry square and the coach's own inquiries, following one up from its row, the recruiting templates, the daily enrolment report. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGifDrawable.class, instrumentedPackages = "pl.droidsonroids.gif")
public class InquiryActivityTest {

    @Test
    public void theSquareAndTheCoachsOwnInquiriesOpen() throws Exception {
        signIn();
        Activity host = host();
        InquiryActivity.Companion.start(host);
        InquiryActivity inquiry = startNext(host, InquiryActivity.class);
        assertNotNull(text(inquiry, "平台分配"));
        // the own inquiries' tab holds its two lists: those to follow up, by day, and all of them
        assertNotNull(inquiry.findViewById(R.id.ll_date_category));
        assertNotNull(inquiry.findViewById(R.id.filter_panel));
    }

    @Test
    public void aClosedInquiryPageNoLongerListensForTheCoachsSignIn() throws Exception {
        signIn();
        // only this test's pages listen for the user from here on
        MarsUserManager.getInstance().listeners.clear();
        Activity host = host();
        InquiryActivity.Companion.start(host);
        ActivityController<InquiryActivity> screen = Robolectric.buildActivity(InquiryActivity.class, shadowOf(host).getNextStartedActivity()).setup();
        InquiryFragment page = (InquiryFragment) screen.get().getSupportFragmentManager().getFragments().stream()
                .filter(fragment -> fragment instanceof InquiryFragment).findFirst().get();
        screen.pause().stop().destroy();
        // the closed page, still held here, would otherwise load its lottery on the next sign-in
        assertTrue(MarsUserManager.getInstance().listeners.stream().map(WeakReference::get)
                .noneMatch(listener -> listener != null && listener.getClass().getEnclosingClass() == page.getClass()));
    }

    @Test
    public void anInquirysFollowUpAndANewFollowUpShowTheStudent() throws Exception {
        signIn();
        InquiryInfo info = new InquiryInfo();
        info.setUserCallName("王同学");
        Activity host = host();
        TraceDetailsActivity.Companion.start(host, info);
        assertNotNull(text(startNext(host, TraceDetailsActivity.class), "王同学"));
        AddTraceDetailsActivity.Companion.start(host, info, false);
        assertNotNull(text(startNext(host, AddTraceDetailsActivity.class), "王同学"));
    }

    @Test
    public void recruitingActivitiesAndPostersListThePlatformsOnes() throws Exception {
        signIn();
        Activity host = host();
        UrlRouter.navigate(host, "http://jiaxiao.nav.callalin.cn/coach/recruit-student-activity");
        assertNotNull(text(startNext(host, InquiryDailyTemplateActivity.class), "砸金蛋抽奖招生"));
        UrlRouter.navigate(host, "http://jiaxiao.nav.callalin.cn/coach/recruit-student-template");
        assertNotNull(text(startNext(host, InquiryDailyTemplateActivity.class), "暑期学车招生海报"));
    }

    @Test
    public void theDailyEnrolmentReportCountsTheInquiriesOfItsPeriods() throws Exception {
        signIn();
        Activity host = host();
        InquiryDailyActivity.Companion.launch(host);
        InquiryDailyActivity daily = startNext(host, InquiryDailyActivity.class);
        assertNotNull(text(daily, "近一月"));
        // seed.json's inquiries of this week: received, by their source and by their labels
        assertEquals("2", ((TextView) daily.findViewById(R.id.receiveCount)).getText().toString());
        // of which one is paid
        assertEquals("1", ((TextView) daily.findViewById(R.id.forceCount)).getText().toString());
        assertNotNull(text(daily, "平台分配"));
        assertNotNull(text(daily, "有意向"));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void onAPhoneTheDailyReportScrollsToItsLastLabelAndTheCoachAcademy() throws Exception {
        signIn();
        Activity host = host();
        InquiryDailyActivity.Companion.launch(host);
        InquiryDailyActivity daily = startNext(host, InquiryDailyActivity.class);
        TextView academy = text(daily, "教练学院");
        ScrollView page = (ScrollView) academy.getParent().getParent();
        page.scrollTo(0, page.getChildAt(0).getHeight());
        assertTrue(shows(text(daily, "已报名")));
        tap(academy);
        assertEquals(HTML5Activity.class.getName(), shadowOf(daily).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void onAPhoneTheInquiryListsShowAboveTheirTabs() throws Exception {
        signIn();
        Activity host = host();
        InquiryActivity.Companion.start(host);
        InquiryActivity inquiry = startNext(host, InquiryActivity.class);
        assertTrue(shows(inquiry.findViewById(R.id.view_pager)));
        assertTrue(shows(inquiry.findViewById(R.id.tabs)));
        assertFalse(shows(inquiry.findViewById(R.id.tabMask)));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void onAPhoneTheTwoBottomTabsReadTheirWordsAndShowWhichIsOn() throws Exception {
        InquiryActivity inquiry = openInquiries();
        InquiryBottomTabView square = bottomTab(inquiry, "询价广场");
        InquiryBottomTabView mine = bottomTab(inquiry, "我的询价");
        assertTrue(square.isSelected() && !mine.isSelected());
        Set<Integer> colours = new HashSet<>(Arrays.asList(iconColour(square), iconColour(mine)));
        tap(mine.getTabText());
        assertTrue(mine.isSelected() && !square.isSelected());
        colours.addAll(Arrays.asList(iconColour(square), iconColour(mine)));
        // each tab, on and off, has its own colour
        assertEquals(4, colours.size());
    }

    /** The bottom tab whose word shows whole in the tab bar. */
    private static InquiryBottomTabView bottomTab(InquiryActivity inquiry, String word) {
        TextView shown = text(find(inquiry.getWindow().getDecorView(), view -> view instanceof InquiryBottomTabView && text(view, word) != null), word);
        Rect at = new Rect();
        assertTrue(shows(shown) && shown.getGlobalVisibleRect(at) && at.height() == shown.getHeight());
        return (InquiryBottomTabView) shown.getParent();
    }

    /** The colour of the middle of the tab's icon as its state shows it. */
    private static int iconColour(InquiryBottomTabView tab) {
        Bitmap icon = ((BitmapDrawable) tab.getTabIcon().getDrawable().getCurrent()).getBitmap();
        return icon.getPixel(icon.getWidth() / 2, icon.getHeight() / 2);
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void onAPhoneAFollowUpAsksForItsStateAndIsCancelled() throws Exception {
        signIn();
        Activity host = host();
        InquiryInfo info = new InquiryInfo();
        info.setUserCallName("王同学");
        AddTraceDetailsActivity.Companion.start(host, info, false);
        AddTraceDetailsActivity follow = startNext(host, AddTraceDetailsActivity.class);
        tap(text(follow, "确定"));
        assertEquals("请标记本次跟进的询价状态", ShadowToast.getTextOfLatestToast());
        tap(text(follow, "取消"));
        assertTrue(follow.isFinishing());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void onAPhoneTheRecruitingActivitiesLinkTheirHowTo() throws Exception {
        signIn();
        Activity host = host();
        UrlRouter.navigate(host, "http://jiaxiao.nav.callalin.cn/coach/recruit-student-activity");
        InquiryDailyTemplateActivity templates = startNext(host, InquiryDailyTemplateActivity.class);
        tap(text(templates, "模板使用说明"));
        Intent page = shadowOf(templates).getNextStartedActivity();
        assertEquals(HTML5Activity.class.getName(), page.getComponent().getClassName());
        assertTrue(((HtmlExtra) page.getSerializableExtra(HTML5Activity.EXTRA_HTML)).getOriginUrl().contains("discount"));
        // 学员领取列表: the inquiry list, on the coach's own inquiries
        tap(text(templates, "学员领取列表"));
        Intent list = shadowOf(templates).getNextStartedActivity();
        assertEquals(InquiryActivity.class.getName(), list.getComponent().getClassName());
        assertEquals(2, list.getIntExtra("extra|top_tab_index", 0));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void onAPhoneEachSquareTabListsItsOwnInquiries() throws Exception {
        InquiryActivity inquiry = openInquiries();
        // 平台分配, shown first: seed.json's platform inquiries, coin-priced, one of them exchanged already
        waitFor(() -> onScreen(text(inquiry, "王同学")));
        View platform = pageOf(text(inquiry, "王同学"));
        assertTrue(onScreen(text(platform, "10金币")));
        // the row shows the student, licence, address, distance, time and price each whole, none over another
        View row = text(platform, "王同学");
        while (!(row instanceof InquiryItemView)) {
            row = (View) row.getParent();
        }
        List<Rect> taken = new ArrayList<>();
        for (int id : new int[] {R.id.i_offered_name, R.id.drive_license_type, R.id.i_offered_position_text,
                R.id.i_offered_position_distance, R.id.ask_price_time, R.id.offer_times, R.id.phone}) {
            TextView shown = row.findViewById(id);
            assertTrue(shows(shown) && shown.getWidth() >= shown.getPaint().measureText(shown.getText().toString()));
            Rect at = new Rect();
            shown.getGlobalVisibleRect(at);
            assertTrue(taken.stream().noneMatch(other -> Rect.intersects(at, other)));
            taken.add(at);
        }
        assertNotNull(text(platform, "孙同学"));
        assertNotNull(text(platform, "去联系"));
        assertNull(text(platform, "赵同学"));
        // 学员直投, the page beside: the student's own inquiry to this coach, cash-priced
        waitFor(() -> text(inquiry, "赵同学") != null);
        View direct = pageOf(text(inquiry, "赵同学"));
        assertNotNull(text(direct, "￥30.0 ￥50.0"));
        assertNull(text(direct, "王同学"));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void onAPhoneACoinRowAsksWithTheServersReminderThenSpendsTheCoinsAndCalls() throws Exception {
        InquiryActivity inquiry = openInquiries();
        // seed.json's 李同学, 5 coins, of the coach's 8 (which no other test spends): the list's last row
        toLastRow(inquiry);
        waitFor(() -> onScreen(text(inquiry, "5金币")));
        certify();
        contactWithCoins(inquiry, "5金币");
        // the call follows the contact's answer after a moment (shows lets the screen's time run on)
        waitFor(() -> shows(inquiry.getWindow().getDecorView()) && "已扣除5金币".equals(ShadowToast.getTextOfLatestToast()));
        // the row now reads as bought, and 我的金币 shows the coins left
        InquiryActivity again = openInquiries();
        toLastRow(again);
        waitFor(() -> text(again, "李同学") != null);
        View row = text(again, "李同学");
        while (!(row instanceof InquiryItemView)) {
            row = (View) row.getParent();
        }
        assertEquals("去联系", ((InquiryItemView) row).getPhone().getText().toString());
        Activity host = host();
        MyCoinActivity.Companion.start(host);
        MyCoinActivity coins = startNext(host, MyCoinActivity.class);
        waitFor(() -> "3".equals(((MyCoinInfoView) coins.findViewById(R.id.mars_coach__tv_my_coin)).getCoin().getText().toString()));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void onAPhoneACashRowGoesToPayment() throws Exception {
        InquiryActivity inquiry = openInquiries();
        tap(text(inquiry, "学员直投"));
        waitFor(() -> text(inquiry, "￥30.0 ￥50.0") != null);
        certify();
        CoachScreens.tap(inquiry.getWindow().getDecorView(), "￥30.0 ￥50.0");
        List<String> started = new ArrayList<>();
        waitFor(() -> started(started).contains(PayActivity.class.getName()));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void onAPhoneACoinRowWithTooFewCoinsOpensTheNoCoinsDialogWhoseBuyGoesToPayment() throws Exception {
        // seed.json's 王同学 costs 10 coins, more than the coach holds: in 学员询价, then in 新询价
        InquiryActivity inquiry = openInquiries();
        certify();
        buyInTheNoCoinsDialog(inquiry, PayActivity.class);
        Activity host = host();
        AskPriceActivity.Companion.startActivity(host);
        AskPriceActivity offers = startNext(host, AskPriceActivity.class);
        scrollToItem(offers.getWindow().getDecorView(), item -> item instanceof OfferListItemModel && ((OfferListItemModel) item).getOfferInfo() != null
                && "王同学".equals(((OfferListItemModel) item).getOfferInfo().getUserCallName()));
        buyInTheNoCoinsDialog(offers, BuyCoinActivity.class);
    }

    /** Contacts the page's 10-coin row and buys it in the 金币不足 dialog, each of whose words and buttons reads whole, on its one line. */
    private static void buyInTheNoCoinsDialog(Activity page, Class<? extends Activity> payment) throws Exception {
        waitFor(() -> onScreen(text(page, "10金币")));
        contactWithCoins(page, "10金币");
        waitFor(() -> dialogWith("金币不足") != null);
        View dialog = dialogWith("金币不足");
        assertTrue(shows(dialog.findViewById(R.id.iv_close)));
        for (String shown : new String[]{"金币不足", "做任务赚金币", "￥15.00", "￥20.00", "现金购买"}) {
            assertEquals(shown, 1, text(dialog, shown).getLineCount());
        }
        tap(text(dialog, "现金购买"));
        List<String> started = new ArrayList<>();
        waitFor(() -> started(started).contains(payment.getName()));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void onAPhoneTheSquaresTicketAsksToCertifyThenBringsAnInquiryForEachTicketThenSaysNoneIsLeft() throws Exception {
        signIn();
        Activity host = host();
        InquiryActivity.Companion.start(host);
        InquiryActivity inquiry = startNext(host, InquiryActivity.class);
        // seed.json's inquiry tickets from the new coach's lottery, as many as the server holds now
        int held = ask(() -> new AskPriceTicketApi().getPrivilegeDetail().getPrivilegeCount());
        // 平台分配's first row: the tickets left and where they came from
        waitFor(() -> onScreen(text(inquiry, "剩余" + held + "张可用")));
        assertNotNull(text(inquiry, "来源：砸蛋抽奖"));
        // a coach not yet certified, here and on 学员询价's list, is asked to certify, and no ticket is used
        asksToCertify(inquiry);
        AskPriceActivity.Companion.startActivity(host);
        AskPriceActivity offers = startNext(host, AskPriceActivity.class);
        scrollToItem(offers.getWindow().getDecorView(), item -> item instanceof AskPriceTicketModel);
        asksToCertify(offers);
        assertEquals(held, (int) ask(() -> new AskPriceTicketApi().getPrivilegeDetail().getPrivilegeCount()));
        certify();
        for (int left = held - 1; left >= 0; left--) {
            tap(text(inquiry, "立即使用"));
            waitFor(() -> dialogWith("您已成功兑换1条学员询价") != null);
            ShadowDialog.getLatestDialog().dismiss();
            assertEquals(left, (int) ask(() -> new AskPriceTicketApi().getPrivilegeDetail().getPrivilegeCount()));
        }
        // with none left the server says so, and nothing is exchanged
        tap(text(inquiry, "立即使用"));
        waitFor(() -> dialogWith("免抢券已用完") != null);
        assertNull(dialogWith("您已成功兑换1条学员询价"));
        // the first ticket brought the platform inquiry that waited longest, seed.json's 蒋同学, into 我的询价 (全部)
        assertTrue(ask(() -> new InquiryApi().getMyBaomingList(-100, 1)).getItemList().stream().anyMatch(info -> "蒋同学".equals(info.getUserCallName())));
    }

    /** Taps the page's ticket, 立即使用, and the verify dialog's 去认证, which opens the certification with the ticket's referrer. */
    private static void asksToCertify(Activity page) throws InterruptedException {
        waitFor(() -> onScreen(text(page, "立即使用")));
        tap(text(page, "立即使用"));
        // the ticket's own dialog: the sign-in may have the home page ask to certify beside it
        waitFor(() -> certifyDialog() != null);
        Dialog verify = certifyDialog();
        tap(verify.findViewById(R.id.verify_state_action));
        assertEquals("certicif_goldEgg", opened(page, VerifyActivity.class.getName()).getStringExtra(VerifyActivity.EXTRA_REFER));
        verify.dismiss();
    }

    /** The showing dialog with the certification state's action (去认证). */
    private static Dialog certifyDialog() {
        return ShadowDialog.getShownDialogs().stream().filter(dialog -> dialog.isShowing() && dialog.findViewById(R.id.verify_state_action) != null).findFirst().orElse(null);
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void onAPhoneAFollowUpMarkedSignedUpStoresItsLabelAndAddsTheStudent() throws Exception {
        signInCertified();
        // 孙同学 was to be followed up yesterday at 18:00: 待跟进 lists the inquiry as overdue
        long yesterday = LocalDate.now().minusDays(1).atTime(18, 0).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
        ask(() -> new InquiryApi().addTrace(863L, 1, yesterday, "", null, 0, null));
        assertEquals(1, traceGroup("孙同学"));
        Activity host = host();
        InquiryInfo info = new InquiryInfo();
        info.setBaomingId(863);
        info.setUserCallName("孙同学");
        AddTraceDetailsActivity.Companion.start(host, info, false);
        AddTraceDetailsActivity follow = startNext(host, AddTraceDetailsActivity.class);
        // the server's labels, by their groups
        tapTag(follow, "报名成功");
        tap(text(follow, "确定"));
        waitFor(follow::isFinishing);
        // the coach, signed in, is then asked to tell the new student how the licence goes
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitFor(() -> dialogWith("新学员须知") != null);
        assertEquals("孙同学", ask(() -> new InquiryApi().getMyBaomingList(10, 1).getItemList().get(0).getUserCallName()));
        // signed up, it has no next follow-up: 待跟进 lists it under none
        assertEquals(0, traceGroup("孙同学"));
        // a student signed up is added to the coach's students (咨询)
        waitFor(() -> ask(() -> new StudentApi().getAllStudentGroups()).stream().filter(group -> group.getGroup() == 6)
                .anyMatch(group -> group.getStudentList().stream().anyMatch(student -> "孙同学".equals(student.getName()))));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void onAPhoneARowOfAllMyInquiriesAddsAFollowUp() throws Exception {
        // the phone's clock reads today (the host's starts in 1970): by it the follow-up page tells a
        // follow-up due today from one due on a later day, and turns the list to that day's tab
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        // 我的询价 › 全部询价: the server lets the coach follow the row's inquiry up
        InquiryActivity inquiry = allMyInquiries("赵同学");
        View screen = inquiry.getWindow().getDecorView();
        tap(text(find(screen, row("赵同学")), "添加跟进"));
        AddTraceDetailsActivity follow = Robolectric.buildActivity(AddTraceDetailsActivity.class, nextStarted(AddTraceDetailsActivity.class)).setup().get();
        CoachScreens.pump(1500);
        // 有意向, to follow up again today (the picker's day, then its time)
        tapTag(follow, "有意向");
        View time = follow.findViewById(R.id.notify_time);
        // on a phone the form below the labels is a narrow strip: once its own scroll has ended, the
        // coach scrolls it down to the time
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ScrollView form = follow.findViewById(R.id.scroll_container);
        assertTrue(shows(time));
        form.scrollTo(0, form.getChildAt(0).getHeight());
        tap(time);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof DatePickerDialog);
        DatePickerDialog day = (DatePickerDialog) ShadowDialog.getLatestDialog();
        LocalDate today = LocalDate.now();
        day.updateDate(today.getYear(), today.getMonthValue() - 1, today.getDayOfMonth());
        day.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof TimePickerDialog);
        ((TimePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        tap(text(follow, "确定"));
        waitFor(follow::isFinishing);
        // the list turns to 待跟进, where 赵同学 stands under 今日待跟进
        waitFor(() -> text(inquiry, "今日待跟进(1)") != null);
        tap(text(inquiry, "今日待跟进(1)"));
        waitFor(() -> find(screen, row("赵同学")) != null);
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void onAPhoneAnOfferRowIsMarkedWithTheServersLabels() throws Exception {
        signInCertified();
        Activity host = host();
        AskPriceActivity.Companion.startActivity(host);
        AskPriceActivity offers = startNext(host, AskPriceActivity.class);
        tap(text(offers, "沟通中"));
        waitFor(() -> text(offers, "孙同学") != null);
        View row = text(offers, "孙同学");
        while (!(row instanceof OfferItemView)) {
            row = (View) row.getParent();
        }
        ((OfferItemView) row).getStatusLayout().performClick();
        waitFor(() -> dialogWith("标记询价状态") != null);
        View labels = dialogWith("标记询价状态");
        ListView list = labels.findViewById(R.id.list_view);
        View label = text(labels, "近期不学车");
        list.performItemClick(label, list.getPositionForView(label), 0);
        // the row shows the label, which the server now holds for the inquiry
        TextView status = ((OfferItemView) row).getStatusButton();
        waitFor(() -> "近期不学车".equals(status.getText().toString()));
        assertEquals("孙同学", ask(() -> new InquiryApi().getMyBaomingList(2, 1).getItemList().get(0).getUserCallName()));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void onAPhoneARowWithFollowUpsOpensItsDetailsWithThem() throws Exception {
        signInCertified();
        // 孙同学 was followed up with a note, then signed up for the coach's 寒假班
        MicroSiteJobsTest.addCourse("C1", "寒假班", 4800);
        long course = ask(() -> new CourseApi().getReduceCourse().getItemList().stream().filter(model -> "寒假班".equals(model.remark)).findFirst().get().jiaxiaoCourseId);
        long signedUp = LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
        ask(() -> new InquiryApi().addTrace(863L, 1, null, "周六来看场地", null, 0, null));
        ask(() -> new InquiryApi().addTrace(863L, 10, null, "", course, 4800, signedUp));
        InquiryActivity inquiry = allMyInquiries("孙同学");
        tap(text(find(inquiry.getWindow().getDecorView(), row("孙同学")), "孙同学"));
        TraceDetailsActivity details = Robolectric.buildActivity(TraceDetailsActivity.class, nextStarted(TraceDetailsActivity.class)).setup().get();
        // its follow-ups, as many as the server holds, the newest first: the sign-up's class and day, the note
        int count = ask(() -> new InquiryApi().getTraceDetails(863L).getTraceList().size());
        waitFor(() -> text(details, "共跟进" + count + "次") != null);
        assertTrue(shows(text(details, "寒假班  ￥4800")));
        assertNotNull(text(details, DateUtils2.formatDate(signedUp)));
        // the rows stand one under another: an older one shows as the newest does
        assertTrue(onScreen(text(details, "跟进详情：周六来看场地")));
        assertNotNull(find(details.getWindow().getDecorView(), view -> view instanceof TextView
                && ((TextView) view).getText().toString().startsWith("跟进时间：" + LocalDate.now())));
        assertNotNull(text(details, "联系学员"));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void onAPhoneARowsDetailsScrollToItsFirstFollowUpAndTheirCount() throws Exception {
        signInCertified();
        // 赵同学 was followed up six times more, 来电1 first
        for (int i = 1; i <= 6; i++) {
            String note = "来电" + i;
            ask(() -> new InquiryApi().addTrace(862L, 1, null, note, null, 0, null));
        }
        InquiryActivity inquiry = allMyInquiries("赵同学");
        tap(text(find(inquiry.getWindow().getDecorView(), row("赵同学")), "赵同学"));
        TraceDetailsActivity details = Robolectric.buildActivity(TraceDetailsActivity.class, nextStarted(TraceDetailsActivity.class)).setup().get();
        int count = ask(() -> new InquiryApi().getTraceDetails(862L).getTraceList().size());
        waitFor(() -> text(details, "共跟进" + count + "次") != null);
        // the page scrolls down to 来电1, then on to the count below the follow-ups
        ScrollView page = (ScrollView) find(details.getWindow().getDecorView(), view -> view instanceof ScrollView);
        for (int y = 0; !onScreen(text(details, "跟进详情：来电1")) && y < page.getChildAt(0).getHeight(); y += 100) {
            page.scrollTo(0, y);
        }
        assertTrue(onScreen(text(details, "跟进详情：来电1")));
        page.scrollTo(0, page.getChildAt(0).getHeight());
        assertTrue(onScreen(text(details, "共跟进" + count + "次")));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void onAPhoneARowsDetailsMoveItsNextFollowUpToALaterDayThenClearIt() throws Exception {
        signInCertified();
        // 赵同学 was followed up (有意向), to be followed up again today
        ask(() -> new InquiryApi().addTrace(862L, 1, System.currentTimeMillis(), "", null, 0, null));
        InquiryActivity inquiry = allMyInquiries("赵同学");
        tap(text(find(inquiry.getWindow().getDecorView(), row("赵同学")), "赵同学"));
        TraceDetailsActivity details = Robolectric.buildActivity(TraceDetailsActivity.class, nextStarted(TraceDetailsActivity.class)).setup().get();
        TextView time = details.findViewById(R.id.notifyTime);
        waitFor(() -> time.length() > 0);
        // the day after tomorrow, at the picker's time, once the coach confirms the change
        tap(time);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof DatePickerDialog);
        LocalDate later = LocalDate.now().plusDays(2);
        DatePickerDialog day = (DatePickerDialog) ShadowDialog.getLatestDialog();
        day.updateDate(later.getYear(), later.getMonthValue() - 1, later.getDayOfMonth());
        day.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof TimePickerDialog);
        ((TimePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> dialogWith("确定要重新安排您对该学员的跟进计划时间吗？") != null);
        tap(text(dialogWith("确定要重新安排您对该学员的跟进计划时间吗？"), "确定"));
        // 待跟进 lists 赵同学 under 之后待跟进 (3), and with the time cleared, under none
        waitFor(() -> traceGroup("赵同学") == 3);
        tap(text(details, "清除"));
        waitFor(() -> dialogWith("确定不再继续跟进该条询价线索吗？") != null);
        tap(text(dialogWith("确定不再继续跟进该条询价线索吗？"), "确定"));
        waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, traceGroup("赵同学"));
    }

    /** The group of 待跟进 in which the server lists the student's inquiry (0: none). */
    private static int traceGroup(String student) {
        return ask(() -> new InquiryApi().getMyTraceList(null)).itemList.stream().filter(info -> student.equals(info.getUserCallName())).findFirst().get().traceGroup;
    }

    /** 我的询价 › 全部询价, as a certified coach opens it, once the student's row shows. */
    private static InquiryActivity allMyInquiries(String student) throws Exception {
        signInCertified();
        Activity host = host();
        InquiryActivity.Companion.startWithTabs(host, 1, 1);
        InquiryActivity inquiry = startNext(host, InquiryActivity.class);
        waitFor(() -> find(inquiry.getWindow().getDecorView(), row(student)) != null);
        return inquiry;
    }

    /** A row of 我的询价 that shows the student, on the screen. */
    private static Predicate<View> row(String student) {
        return view -> view instanceof MyInquiryItemView && text(view, student) != null && onScreen(view);
    }

    /** The intent of the next screen of that kind that the app has started. */
    private static Intent nextStarted(Class<? extends Activity> type) throws InterruptedException {
        Intent[] found = new Intent[1];
        waitFor(() -> {
            for (Intent next; found[0] == null && (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                found[0] = type.getName().equals(next.getComponent().getClassName()) ? next : null;
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Scrolls 平台分配's list to its last row. */
    private static void toLastRow(InquiryActivity inquiry) throws InterruptedException {
        waitFor(() -> text(inquiry, "王同学") != null);
        RecyclerView list = (RecyclerView) find(pageOf(text(inquiry, "王同学")), view -> view instanceof RecyclerView);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
    }

    /** Taps a row's coin price and confirms the server's reminder. */
    private static void contactWithCoins(Activity inquiry, String price) throws Exception {
        tap(text(inquiry, price));
        waitFor(() -> dialogWith("联系该询价学员将消耗询价所标金币，兑换成功后再次联系该学员不再消耗金币") != null);
        tap(text(dialogWith("联系该询价学员将消耗询价所标金币，兑换成功后再次联系该学员不再消耗金币"), "确定"));
    }

    /** The window of the dialog shown that holds this text, or null. */
    private static View dialogWith(String shown) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && text(dialog.getWindow().getDecorView(), shown) != null) {
                return dialog.getWindow().getDecorView();
            }
        }
        return null;
    }

    /** 学员询价, as a certified coach opens it. */
    private static InquiryActivity openInquiries() throws Exception {
        signInCertified();
        Activity host = host();
        InquiryActivity.Companion.start(host);
        return startNext(host, InquiryActivity.class);
    }

    /** Whether the view shows within its window once it has drawn (a tag grid places its tags as it draws), not on a page beside. */
    private static boolean onScreen(View view) {
        if (view == null) {
            return false;
        }
        View root = view.getRootView();
        root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
        return shows(view) && view.getGlobalVisibleRect(new Rect());
    }

    /** Taps the tag with this text where its grid draws it. */
    private static void tapTag(Activity page, String tag) {
        View root = page.getWindow().getDecorView();
        TagsView grid = (TagsView) find(root, view -> view instanceof TagsView && ((TagsView) view).tagList != null
                && ((TagsView) view).tagList.stream().anyMatch(model -> tag.equals(model.text)));
        assertTrue(onScreen(grid));
        TagsView.TagsViewItemModel model = grid.tagList.stream().filter(each -> tag.equals(each.text)).findFirst().get();
        int[] at = new int[2];
        grid.getLocationInWindow(at);
        float x = at[0] + (model.getLeft() + model.getRight()) / 2;
        float y = at[1] + (model.getTop() + model.getBottom()) / 2;
        long time = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0));
        assertTrue(model.isSelected);
    }

    /** The screens the app has started (from an activity or its own context), added to those seen before. */
    private static List<String> started(List<String> seen) {
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            seen.add(next.getComponent().getClassName());
        }
        return seen;
    }

    /** The page of a tab's pager that holds the view. */
    private static View pageOf(View view) {
        while (!(view.getParent() instanceof ViewPager)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** The server's answer to one of the app's requests, asked off the main thread as the app asks. */
    private static <T> T ask(Callable<T> request) {
        List<T> answer = new ArrayList<>();
        Thread thread = new Thread(() -> {
            try {
                answer.add(request.call());
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        thread.start();
        try {
            thread.join();
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        return answer.get(0);
    }
}
