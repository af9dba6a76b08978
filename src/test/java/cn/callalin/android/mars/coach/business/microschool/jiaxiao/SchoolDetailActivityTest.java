package cn.callalin.android.mars.coach.business.microschool.jiaxiao;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.net.URLEncoder;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import apiserver.ApiServerTest;
import app.share.dialog.ShareDialogFragment;
import cn.callalin.android.core.webview.HTML5Activity;
import cn.callalin.android.mars.R;
import cn.callalin.android.mars.ScreenSteps;
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.activity.SchoolDetailActivity;
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.activity.ShowAllActivity;
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.adapter.SchoolDetailAdapter;
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.coach.mvp.view.SchoolDetailSelectSignUpCourseItemView;
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.model.ExamFieldModel;
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.model.TrainField;
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.mvp.view.ExamFieldItemView;
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.mvp.view.TrainFieldItemView;
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.school.fragment.SchoolDetailLabelBottomDialogFragment;
import cn.callalin.android.saturn.core.refactor.detail.activity.TopicDetailActivity;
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

/** A school's detail page, opened by its id: its name, its labels and questions (each counting its replies and opening as its topic), its four tabs by their words, its own courses one under another (each name above its description), its coaches by their task score and the way to all of them, its fields and the way to all of them in two tabs, its share button; its 我要入驻 row leads a school to settle in. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGifDrawable.class, instrumentedPackages = "pl.droidsonroids.gif")
public class SchoolDetailActivityTest {

    /** The detail page of seed.json's 示例驾校 (2001), opened by its id. */
    private static SchoolDetailActivity open() throws Exception {
        return open("2001");
    }

    /** The detail page of the school with this id. */
    private static SchoolDetailActivity open(String id) throws Exception {
        signIn();
        Activity host = host();
        SchoolDetailActivity.launch(host, id);
        return startNext(host, SchoolDetailActivity.class);
    }

    /** Whether the text shows whole: as wide as its words measure, and within the screen's width. */
    private static boolean whole(TextView text) {
        int[] at = new int[2];
        text.getLocationOnScreen(at);
        return shows(text) && text.getWidth() >= text.getPaint().measureText(text.getText().toString())
                && at[0] + text.getWidth() <= text.getResources().getDisplayMetrics().widthPixels;
    }

    /** Where the view's edge stands on the screen: 0 left, 1 top, 2 right, 3 bottom. */
    private static int edge(View view, int side) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        return side < 2 ? at[side] : at[side - 2] + (side == 2 ? view.getWidth() : view.getHeight());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void onAPhoneTheSchoolsTabsReadTheirWordsAndListItsCoursesAndCoaches() throws Exception {
        signIn();
        // a second course of the school, as the school's course form saves it (it sends no school: the saver's is taken)
        ApiServerTest.call("/api/open/jiaxiao/admin/jiaxiao-course/create-or-update.htm", "type=C2&remark=%E9%80%9F%E6%88%90%E7%8F%AD&price=5600&desc=" + URLEncoder.encode("一车两人，周末加课", "UTF-8"));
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
        // each course's description under its name
        for (String[] course : new String[][]{{"C1 普通班 ￥4800", "周一至周日均可练车"}, {"C2 速成班 ￥5600", "一车两人，周末加课"}}) {
            TextView name = text(school, course[0]);
            TextView description = text(school, course[1]);
            assertTrue(course[0], whole(name) && whole(description) && edge(description, 1) >= edge(name, 3));
        }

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
    public void onAPhoneASchoolWithMoreThanThreeCoursesListsThreeThenTheWayToAll() throws Exception {
        signIn();
        long[] added = new long[3];
        String[] courses = {"周末班", "晚间班", "夜间班"};
        for (int i = 0; i < courses.length; i++) {
            added[i] = ApiServerTest.call("/api/open/jiaxiao/admin/jiaxiao-course/create-or-update.htm", "type=C2&price=5600&remark="
                    + URLEncoder.encode(courses[i], "UTF-8")).getJSONObject("data").getLongValue("id");
        }
        try {
            // 报名: the first three courses, then the way to all of them
            SchoolDetailActivity school = open();
            View row = text(school, "C1 普通班 ￥4800");
            while (!(row instanceof SchoolDetailSelectSignUpCourseItemView)) {
                row = (View) row.getParent();
            }
            ViewGroup rows = (ViewGroup) row.getParent();
            int shown = 0;
            for (int i = 0; i < rows.getChildCount(); i++) {
                shown += rows.getChildAt(i) instanceof SchoolDetailSelectSignUpCourseItemView ? 1 : 0;
            }
            assertEquals(3, shown);
            assertNull(text(school, "C2 夜间班 ￥5600"));
            assertTrue(shows(ScreenSteps.find(rows, view -> view instanceof TextView && ((TextView) view).getText().toString().startsWith("查看全部班型"))));
        } finally {
            // the other tests read the school's own courses
            for (long id : added) {
                ApiServerTest.call("/api/open/jiaxiao/admin/jiaxiao-course/delete.htm", "id=" + id);
            }
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void onAPhoneASecondSchoolShowsItsOwnCoursesCoachesAndFields() throws Exception {
        SchoolDetailActivity school = open("2002");
        assertNotNull(text(school, "东方驾校"));
        // 报名: none of 示例驾校's courses
        assertTrue(shows(text(school, "暂无报名信息")));
        assertNull(text(school, "C1 普通班 ￥4800"));
        tap(text(school, "培训场"));
        assertTrue(shows(text(school, "暂无场地信息")));
        tap(text(school, "教练"));
        assertTrue(shows(text(school, "王教练")));
        assertNull(text(school, "李教练"));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void onAPhoneTheTrainFieldTabShowsTheFieldsTheSchoolSet() throws Exception {
        signIn();
        // a training field as 训练场设置 saves it, and an exam field
        ApiServerTest.call("/api/open/jiaxiao/admin/train-field/create-or-update.htm", "name=" + URLEncoder.encode("海淀训练场", "UTF-8"));
        ApiServerTest.call("/api/open/jiaxiao/admin/exam-field/create-or-update.htm", "own=true&name=" + URLEncoder.encode("海淀考场", "UTF-8"));
        SchoolDetailActivity school = open();
        tap(text(school, "培训场"));
        assertNull(text(school, "暂无场地信息"));
        // the training fields under their heading, then the first exam field under its own
        for (String field : new String[]{"训练场", "海淀训练场", "考场"}) {
            assertTrue(field, shows(text(school, field)));
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void onAPhoneTheFieldTabLeadsToTheExamFieldsItLeavesOut() throws Exception {
        signIn();
        // two exam fields of 东方驾校 (2002), which has no field: the tab previews one of them
        long[] added = new long[2];
        for (int i = 0; i < added.length; i++) {
            added[i] = ApiServerTest.call("/api/open/test/exam-field/create.htm", "jiaxiaoId=2002&name=" + URLEncoder.encode("东方考场" + i, "UTF-8"))
                    .getJSONObject("data").getLongValue("id");
        }
        try {
            SchoolDetailActivity school = open("2002");
            tap(text(school, "培训场"));
            assertNull(text(school, "东方考场1"));
            tap(text(school, "查看全部场地（共2个）"));
            assertEquals(ShowAllActivity.class.getName(), shadowOf(school).getNextStartedActivity().getComponent().getClassName());
        } finally {
            // the other tests read 东方驾校 without fields
            for (long id : added) {
                ApiServerTest.call("/api/open/test/exam-field/delete.htm", "id=" + id);
            }
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void onAPhoneEachFieldReadsTheSubjectsItsFormPicked() throws Exception {
        signIn();
        // a training and an exam field, then the school's first of each edited as their forms send them: the subjects' codes
        for (String kind : new String[]{"train-field", "exam-field"}) {
            ApiServerTest.call("/api/open/jiaxiao/admin/" + kind + "/create-or-update.htm", "name=" + URLEncoder.encode("北区场地", "UTF-8"));
        }
        for (String[] picked : new String[][]{{"[2,3]", "科二、科三"}, {"[3]", "科三"}}) {
            for (String kind : new String[]{"train-field", "exam-field"}) {
                long first = ApiServerTest.call("/api/open/jiaxiao/admin/" + kind + "/list-by-jiaxiao.htm", null).getJSONArray("data").getJSONObject(0).getLongValue("id");
                ApiServerTest.call("/api/open/jiaxiao/admin/" + kind + "/create-or-update.htm", "id=" + first + "&subjects=" + URLEncoder.encode(picked[0], "UTF-8"));
            }
            SchoolDetailActivity school = open();
            tap(text(school, "培训场"));
            TrainFieldItemView trainRow = (TrainFieldItemView) ScreenSteps.find(school.getWindow().getDecorView(), view -> view instanceof TrainFieldItemView);
            ExamFieldItemView examRow = (ExamFieldItemView) ScreenSteps.find(school.getWindow().getDecorView(), view -> view instanceof ExamFieldItemView);
            assertEquals(picked[1], trainRow.getTvKeMu().getText().toString());
            assertEquals(picked[1], examRow.tvKemu.getText().toString());
            assertTrue(shows(trainRow.getTvKeMu()) && shows(examRow.tvKemu));
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void onAPhoneAllTheSchoolsFieldsOpenInTabsEachRowReadingApart() throws Exception {
        signIn();
        // three training fields and an exam field: more than the tab previews
        for (String field : new String[]{"回龙观一号场", "回龙观二号场", "回龙观三号场"}) {
            ApiServerTest.call("/api/open/jiaxiao/admin/train-field/create-or-update.htm", "distance=2345&name=" + URLEncoder.encode(field, "UTF-8")
                    + "&address=" + URLEncoder.encode("昌平区回龙观路8号", "UTF-8") + "&subjects=" + URLEncoder.encode("[2,3]", "UTF-8"));
        }
        ApiServerTest.call("/api/open/jiaxiao/admin/exam-field/create-or-update.htm", "own=true&distance=12900&name=" + URLEncoder.encode("沙河考场", "UTF-8")
                + "&address=" + URLEncoder.encode("昌平区沙河镇北街", "UTF-8") + "&subjects=" + URLEncoder.encode("[2]", "UTF-8"));
        SchoolDetailActivity school = open();
        tap(text(school, "培训场"));
        RecyclerView rows = (RecyclerView) ScreenSteps.find(school.getWindow().getDecorView(),
                view -> view instanceof RecyclerView && ((RecyclerView) view).getAdapter() instanceof SchoolDetailAdapter);
        View[] all = new View[1];
        for (int i = 0; i < rows.getAdapter().getItemCount() && (all[0] == null || edge(all[0], 3) > edge(rows, 3)); i++) {
            ((LinearLayoutManager) rows.getLayoutManager()).scrollToPositionWithOffset(i, 0);
            shows(rows);
            all[0] = ScreenSteps.find(rows, view -> view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().startsWith("查看全部场地"));
        }
        tap(all[0]);
        ShowAllActivity fields = startNext(school, ShowAllActivity.class);
        // 训练场, then 考场: the row's name, address and subjects one under another beside the logo, its distance at the right
        String[][] rowsShown = {{"训练场", "回龙观二号场", "昌平区回龙观路8号", "科二、科三", "距离 2.3公里"}, {"考场", "沙河考场", "昌平区沙河镇北街", "科二", "距离 12公里"}};
        for (String[] row : rowsShown) {
            tap(text(fields, row[0]));
            // the pager slides to the tab's page, frame by frame
            for (int frame = 0; frame < 60; frame++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
                fields.findViewById(R.id.view_pager).computeScroll();
            }
            ScreenSteps.scrollToItem(fields.getWindow().getDecorView(), item -> item instanceof TrainField && row[1].equals(((TrainField) item).getName())
                    || item instanceof ExamFieldModel && row[1].equals(((ExamFieldModel) item).getName()));
            ScreenSteps.waitFor(() -> text(fields, row[1]) != null && whole(text(fields, row[1])));
            TextView name = text(fields, row[1]);
            View item = name;
            while (!(item instanceof TrainFieldItemView || item instanceof ExamFieldItemView)) {
                item = (View) item.getParent();
            }
            TextView address = text(item, row[2]);
            TextView subjects = text(item, row[3]);
            TextView distance = text(item, row[4]);
            assertTrue(row[1], whole(address) && whole(subjects) && whole(distance) && edge(address, 1) >= edge(name, 3) && edge(subjects, 1) >= edge(address, 3)
                    && edge(name, 0) >= edge(item.findViewById(R.id.logo), 2) && edge(distance, 0) >= edge(name, 2));
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void onAPhoneTheSchoolsLabelsAndQuestionsReadWhole() throws Exception {
        signIn();
        // replies as a question's page posts them: one to the first question, two to the second
        String[][] questions = {{"2021", "周末也能约车练科二吗？", "1"}, {"2022", "报名后多久能考科目一？", "2"}};
        for (String[] question : questions) {
            for (int reply = 0; reply < Integer.parseInt(question[2]); reply++) {
                ApiServerTest.call("/api/open/comment/create.htm", "topicId=" + question[0] + "&content=" + URLEncoder.encode("周末可以约", "UTF-8"));
            }
        }
        SchoolDetailActivity school = open();
        String[][] labels = {{"平台认证", "驾校的资质已经平台审核"}, {"班车接送", "两条班车线路接送学员练车"}, {"随到随学", "周一至周日均可约车练车"}};
        // the label row: the three labels side by side
        for (String[] label : labels) {
            assertTrue(label[0], whole(text(school, label[0])));
        }
        // a tap on it: the dialog lists them one under another, each title above its description
        tap(text(school, "平台认证"));
        SchoolDetailLabelBottomDialogFragment dialog = null;
        for (Object fragment : school.getSupportFragmentManager().getFragments()) {
            dialog = fragment instanceof SchoolDetailLabelBottomDialogFragment ? (SchoolDetailLabelBottomDialogFragment) fragment : dialog;
        }
        View sheet = dialog.getDialog().getWindow().getDecorView();
        int below = 0;
        for (String[] label : labels) {
            TextView title = text(sheet, label[0]);
            TextView description = text(sheet, label[1]);
            assertTrue(label[0], whole(title) && whole(description) && edge(title, 1) >= below && edge(description, 1) >= edge(title, 3));
            below = edge(description, 3);
        }
        ((DialogFragment) dialog).dismiss();
        // 驾校问答: each question beside its count
        RecyclerView rows = (RecyclerView) ScreenSteps.find(school.getWindow().getDecorView(),
                view -> view instanceof RecyclerView && ((RecyclerView) view).getAdapter() instanceof SchoolDetailAdapter);
        for (int i = 0; i < rows.getAdapter().getItemCount() && text(school, "报名后多久能考科目一？") == null; i++) {
            ((LinearLayoutManager) rows.getLayoutManager()).scrollToPositionWithOffset(i, 0);
            shows(rows);
        }
        assertNotNull(text(school, "驾校问答（2）"));
        for (String[] question : questions) {
            TextView title = text(school, question[1]);
            TextView count = text(school, question[2] + "个问答");
            assertTrue(question[1], whole(title) && whole(count) && edge(count, 0) >= edge(title, 2));
        }
        // a tap on a question: its topic's page, with the question and as many replies as its row counts
        for (String[] question : questions) {
            tap(text(school, question[1]));
            TopicDetailActivity topic = startNext(school, TopicDetailActivity.class);
            ScreenSteps.waitFor(() -> shows(text(topic, question[1])));
            assertNull(text(topic, "暂无内容，点击重试"));
            assertNotNull(text(topic, question[2] + "条回复"));
            topic.finish();
        }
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
        shows(rows);
        tap(text(school, "我要入驻"));
        assertEquals(HTML5Activity.class.getName(), shadowOf(school).getNextStartedActivity().getComponent().getClassName());
    }
}
