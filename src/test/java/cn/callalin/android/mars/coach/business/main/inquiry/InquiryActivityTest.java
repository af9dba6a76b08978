package cn.callalin.android.mars.coach.business.main.inquiry;

import android.app.Activity;
import android.content.Intent;
import android.widget.ScrollView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import cn.callalin.android.core.activity.UrlRouter;
import cn.callalin.android.core.webview.HTML5Activity;
import cn.callalin.android.core.webview.HtmlExtra;
import cn.callalin.android.mars.R;
import cn.callalin.android.mars.coach.business.main.inquiry.activity.AddTraceDetailsActivity;
import cn.callalin.android.mars.coach.business.main.inquiry.activity.InquiryActivity;
import cn.callalin.android.mars.coach.business.main.inquiry.activity.TraceDetailsActivity;
import cn.callalin.android.mars.coach.business.main.inquiry.daily.InquiryDailyActivity;
import cn.callalin.android.mars.coach.business.main.inquiry.daily.InquiryDailyTemplateActivity;
import cn.callalin.android.mars.coach.business.main.inquiry.mvp.model.InquiryInfo;
import start.ShadowGifDrawable;

import static cn.callalin.android.mars.Taps.shows;
import static cn.callalin.android.mars.Taps.tap;
import static cn.callalin.android.mars.coach.business.main.CoachScreens.host;
import static cn.callalin.android.mars.coach.business.main.CoachScreens.signIn;
import static cn.callalin.android.mars.coach.business.main.CoachScreens.startNext;
import static cn.callalin.android.mars.coach.business.main.CoachScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Students' inquiries: the inquiry square and the coach's own inquiries, following one up, the recruiting templates, the daily enrolment report. */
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
}
