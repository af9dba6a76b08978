package cn.callalin.android.mars.coach.business.tools.student.managestudent.activity;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import cn.callalin.android.core.activity.UrlRouter;
import cn.callalin.android.core.webview.HTML5Activity;
import cn.callalin.android.mars.R;
import cn.callalin.android.mars.ScreenSteps;
import cn.callalin.android.mars.coach.business.main.mvp.model.StudentGroupDataModel;
import cn.callalin.android.mars.coach.business.main.timetable.http.api.HelpReserveApi;
import cn.callalin.android.mars.coach.business.tools.exam.activity.ExamPlanDetailActivity;
import cn.callalin.android.mars.coach.business.tools.exam.mvp.model.ExamPlanItemModel;
import cn.callalin.android.mars.coach.business.tools.student.StudentManager;
import cn.callalin.android.mars.coach.business.tools.student.activity.StudentActivity;
import cn.callalin.android.mars.coach.business.tools.student.http.StudentApi;
import cn.callalin.android.mars.coach.business.tools.student.managestudent.mvp.view.EditInfoRegisterInfoView;
import cn.callalin.android.mars.coach.business.tools.student.managestudent.mvp.view.ManageStudentItemView;
import cn.callalin.android.mars.coach.business.tools.student.managestudent.mvp.view.PracticeExamResultItemView;
import cn.callalin.android.mars.coach.business.tools.student.managestudent.mvp.view.StudentLabelItemView;
import cn.callalin.android.mars.coach.business.tools.student.managestudent.mvp.view.SubjectClassHourView;
import cn.callalin.android.mars.coach.common.user.MarsUserManager;
import cn.callalin.android.mars.coach.common.view.InputTypeItemView;
import cn.callalin.android.mars.common.api.CoachStudentImportStudentsApi;
import cn.callalin.android.mars.common.api.pojo.StudentItem;

import static cn.callalin.android.mars.ScreenSteps.findText;
import static cn.callalin.android.mars.ScreenSteps.finishBackgroundWork;
import static cn.callalin.android.mars.ScreenSteps.opened;
import static cn.callalin.android.mars.ScreenSteps.pickPhoto;
import static cn.callalin.android.mars.Taps.shows;
import static cn.callalin.android.mars.Taps.tap;
import static cn.callalin.android.mars.ScreenSteps.waitFor;
import static cn.callalin.android.mars.coach.business.main.CoachScreens.host;
import static cn.callalin.android.mars.coach.business.main.CoachScreens.signIn;
import static cn.callalin.android.mars.coach.business.main.CoachScreens.startNext;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 管理学员: a student added in the editor is listed, opens from its row, and is edited from its detail page. */
@RunWith(RobolectricTestRunner.class)
public class StudentDetailActivityTest {

    @After
    public void signOut() {
        MarsUserManager.getInstance().logout();
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void addedStudentOpensFromTheListAndIsEdited() throws Exception {
        signIn();
        Activity host = host();
        UrlRouter.navigate(host, "http://jiaxiao.nav.callalin.cn/student/manage-student");
        StudentActivity manage = startNext(host, StudentActivity.class);

        EditStudentDetailActivity.Companion.start(manage);
        EditStudentDetailActivity add = startNext(manage, EditStudentDetailActivity.class);
        type(add, "孙小明", "13911112222");
        add.findViewById(R.id.subject_type).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        add.findViewById(R.id.save).performClick();
        waitFor(add::isFinishing);
        assertEquals("孙小明", ((StudentItem) shadowOf(add).getResultIntent().getSerializableExtra("__extra_data_student_detail")).getName());

        waitFor(() -> findText(manage.getWindow().getDecorView(), "孙小明") != null);
        View row = findText(manage.getWindow().getDecorView(), "孙小明");
        while (!(row instanceof ManageStudentItemView)) {
            row = (View) row.getParent();
        }
        row.performClick();
        StudentDetailActivity detail = startNext(manage, StudentDetailActivity.class);
        assertNotNull(findText(detail.getWindow().getDecorView(), "孙小明"));

        tap(detail.findViewById(R.id.info_setting));
        Intent editing = shadowOf(detail).getNextStartedActivityForResult().intent;
        EditStudentDetailActivity edit = org.robolectric.Robolectric.buildActivity(EditStudentDetailActivity.class, editing).setup().get();
        InputTypeItemView phone = edit.findViewById(R.id.user_photo);
        waitFor(() -> "13911112222".contentEquals(phone.getNumberContent().getText()));
        phone.getNumberContent().setText("13933334444");
        // a new avatar on a picked photo, uploaded before the save
        tap(edit.findViewById(R.id.user_avatar));
        pickPhoto(edit);
        finishBackgroundWork();
        edit.findViewById(R.id.save).performClick();
        waitFor(edit::isFinishing);
        // the page shows the edited student again, with its one 新增 chip
        shadowOf(detail).receiveResult(editing, Activity.RESULT_OK, shadowOf(edit).getResultIntent());
        assertEquals(1, ((RecyclerView) detail.findViewById(R.id.student_label_container)).getAdapter().getItemCount());

        List<String> phones = new ArrayList<>();
        List<String> avatars = new ArrayList<>();
        Thread load = new Thread(() -> {
            try {
                for (StudentGroupDataModel group : new StudentApi().getAllStudentGroups()) {
                    for (StudentItem student : group.getStudentList()) {
                        if ("孙小明".equals(student.getName())) {
                            phones.add(student.getPhone());
                            avatars.add(student.getAvatar());
                        }
                    }
                }
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        load.start();
        load.join();
        assertEquals(java.util.Collections.singletonList("13933334444"), phones);
        assertTrue(avatars.get(0).startsWith("http"));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void onAPhoneAStudentsPageInvitesCallsPlansAnExamAndEditsAndCopiesTheRegistrationByTouch() throws Exception {
        signIn();
        ScreenSteps.enterStudent("吴小华", "13944445555");
        StudentDetailActivity detail = openFromList("吴小华");
        View page = detail.getWindow().getDecorView();
        // a student with no app account is invited on the invitation page (the coach has set the course template)
        tapOnScreen(findText(page, "马上邀请"));
        opened(detail, HTML5Activity.class.getName());
        tapOnScreen(detail.findViewById(R.id.call_phone));
        assertEquals("tel:13944445555", opened(detail, Intent.ACTION_DIAL).getDataString());
        tapOnScreen(findText(page, "录入考试安排"));
        ExamPlanItemModel plan = (ExamPlanItemModel) opened(detail, ExamPlanDetailActivity.class.getName()).getSerializableExtra(ExamPlanDetailActivity.EXTRA_MODEL);
        assertEquals("吴小华", plan.studentList.get(0).name);

        // 报名信息's 编辑: the ID card and file numbers entered show, each copied by its 复制, which shows only then
        assertFalse(shows(detail.findViewById(R.id.copy_id_card)) || shows(detail.findViewById(R.id.copy_file_number)));
        tapOnScreen(detail.findViewById(R.id.register_setting));
        Intent editing = opened(detail, EditStudentDetailActivity.class.getName());
        EditStudentDetailActivity edit = org.robolectric.Robolectric.buildActivity(EditStudentDetailActivity.class, editing).setup().get();
        waitFor(() -> "13944445555".contentEquals(((InputTypeItemView) edit.findViewById(R.id.user_photo)).getNumberContent().getText()));
        EditInfoRegisterInfoView register = edit.findViewById(R.id.register_info_container);
        register.idCardNumber.getContent().setText("11010119900101123X");
        register.fileNumber.getContent().setText("A2026001");
        edit.findViewById(R.id.save).performClick();
        waitFor(edit::isFinishing);
        shadowOf(detail).receiveResult(editing, Activity.RESULT_OK, shadowOf(edit).getResultIntent());
        ClipboardManager clipboard = (ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE);
        tapOnScreen(detail.findViewById(R.id.copy_id_card));
        assertEquals("11010119900101123X", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        tapOnScreen(detail.findViewById(R.id.copy_file_number));
        assertEquals("A2026001", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // opened again from the list, the page keeps the file number
        clipboard.setPrimaryClip(android.content.ClipData.newPlainText("text", ""));
        tapOnScreen(openFromList("吴小华").findViewById(R.id.copy_file_number));
        assertEquals("A2026001", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    /** Scrolls the page to the view, as a user does, and taps it. */
    private static void tapOnScreen(View view) {
        // laid out first, where the page's last change left it
        assertTrue(shows(view));
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        tap(view);
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void labelsAddedAndDeletedAreKeptOnTheStudent() throws Exception {
        signIn();
        ScreenSteps.enterStudent("钱小敏", "13922223333");
        StudentDetailActivity detail = openFromList("钱小敏");
        // an empty name adds nothing; two labels are added and the second deleted again
        for (String label : new String[]{"", "认真", "守时"}) {
            tap(findText(detail.getWindow().getDecorView(), "新增"));
            AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
            ((EditText) ScreenSteps.find(ask.getWindow().getDecorView(), view -> view instanceof EditText)).setText(label);
            ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            finishBackgroundWork();
        }
        View chip = findText(detail.getWindow().getDecorView(), "守时");
        while (!(chip instanceof StudentLabelItemView)) {
            chip = (View) chip.getParent();
        }
        tap(((StudentLabelItemView) chip).deleteIcon);
        finishBackgroundWork();

        // the page opened again from the list shows the student's one label
        StudentDetailActivity again = openFromList("钱小敏");
        assertNotNull(findText(again.getWindow().getDecorView(), "认真"));
        assertEquals(2, ((RecyclerView) again.findViewById(R.id.student_label_container)).getAdapter().getItemCount());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aRegisteredStudentsPracticeScoresShowBySubject() throws Exception {
        signIn();
        // seed.json's 刘同学 practised subject one five times: three rows, and 查看更多 shows the other two
        StudentDetailActivity liu = openFromList("刘同学");
        View results = practiceScores(liu, "96分");
        assertTrue(shows(findText(results, "96分")));
        assertReadable(findText(results, "96分"));
        assertFalse(shows(findText(results, "72分")));
        tap(findText(results, "查看更多"));
        assertTrue(shows(findText(results, "72分")));
        tap(findText(results, "科二"));
        assertTrue(shows(findText(results, "暂无成绩")));
        tap(findText(results, "科四"));
        assertTrue(shows(findText(results, "94分")));
        // and his real exam of subject one, passed with 92
        View exams = liu.findViewById(R.id.exam_result_view);
        assertTrue(shows(findText(exams, "92分")) && shows(findText(exams, "合格")));

        // 何同学's one exam of subject one, and no more to show
        View other = practiceScores(openFromList("何同学"), "58分");
        assertTrue(shows(findText(other, "马路杀手")));
        assertReadable(findText(other, "58分"));
        assertFalse(shows(findText(other, "查看更多")));
    }

    /** The score's row shows its four texts each whole, on one line and within the screen, none over another. */
    private static void assertReadable(View score) {
        PracticeExamResultItemView row = (PracticeExamResultItemView) score.getParent();
        List<Rect> taken = new ArrayList<>();
        for (TextView shown : new TextView[] {row.examScore, row.duration, row.resultTitle, row.time}) {
            Rect at = new Rect();
            assertTrue(shows(shown) && shown.getGlobalVisibleRect(at) && at.width() == shown.getWidth() && shown.getLineCount() == 1
                    && shown.getWidth() >= shown.getPaint().measureText(shown.getText().toString()));
            assertTrue(taken.stream().noneMatch(other -> Rect.intersects(at, other)));
            taken.add(at);
        }
    }

    /** The page's practice scores, once they show this score, scrolled onto the screen as a user does. */
    private static View practiceScores(StudentDetailActivity detail, String score) throws InterruptedException {
        View results = detail.findViewById(R.id.practise_exam_result);
        waitFor(() -> findText(results, score) != null);
        results.requestRectangleOnScreen(new Rect(0, 0, results.getWidth(), results.getHeight()), true);
        return results;
    }

    /** The student's page as the 管理学员 list opens it from the student's row. */
    private static StudentDetailActivity openFromList(String name) throws Exception {
        Activity host = host();
        UrlRouter.navigate(host, "http://jiaxiao.nav.callalin.cn/student/manage-student");
        StudentActivity manage = startNext(host, StudentActivity.class);
        // students that earlier jobs added fill the phone's screen: the list that holds the student
        // is scrolled to its row, as a user does
        ScreenSteps.scrollToItem(manage.getWindow().getDecorView(), student -> student instanceof StudentItem && name.equals(((StudentItem) student).getName()));
        waitFor(() -> findText(manage.getWindow().getDecorView(), name) != null);
        View row = findText(manage.getWindow().getDecorView(), name);
        while (!(row instanceof ManageStudentItemView)) {
            row = (View) row.getParent();
        }
        row.performClick();
        return startNext(manage, StudentDetailActivity.class);
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void aStudentsDetailCountsTheClassHoursBookedOfEachSubject() throws Exception {
        signIn();
        long id = new CoachStudentImportStudentsApi(Collections.singletonList(2), Collections.singletonList("钱同学"),
                Collections.singletonList("13900000051")).request().get(0);
        // booked on seed.json's course 801 of subject two, 08:00-10:00: three class hours of the template's 45 minutes
        new HelpReserveApi().bookCourse("[801]", "[" + id + "]");
        StudentItem student = new StudentItem();
        student.setId(id);
        student.setCoachStudentId(id);
        student.setName("钱同学");
        Activity host = host();
        StudentDetailActivity.Companion.start(host, student);
        StudentDetailActivity detail = startNext(host, StudentDetailActivity.class);
        SubjectClassHourView subject2 = detail.findViewById(R.id.subject_2_class_hour_view);
        assertEquals("1次", subject2.reserveTimes.getText().toString());
        assertEquals("3课时", subject2.totalClassHour.getText().toString());
        assertEquals("2课时", subject2.minClassHour.getText().toString());
        assertEquals("暂无", ((SubjectClassHourView) detail.findViewById(R.id.subject_3_class_hour_view)).reserveTimes.getText().toString());
    }

    @Test
    public void editorRefusesIncompleteStudents() throws Exception {
        signIn();
        StudentManager.getInstance().loadStudentGroups(false, null);
        waitFor(() -> StudentManager.getInstance().getGroupList() != null);
        Activity host = host();
        EditStudentDetailActivity.Companion.start(host);
        EditStudentDetailActivity add = startNext(host, EditStudentDetailActivity.class);
        String[][] refused = {
                {"", "13911112222", "请输入名字"},
                {"孙", "13911112222", "请输入正确的姓名，字数在2到10之间"},
                {"孙小红", "1391111222", "手机号格式错误，请重新输入"},
                {"孙小红", "13911112222", "科目不能为空"},
        };
        for (String[] student : refused) {
            type(add, student[0], student[1]);
            add.findViewById(R.id.save).performClick();
            assertEquals(student[2], ShadowToast.getTextOfLatestToast());
        }
        add.findViewById(R.id.subject_type).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        add.findViewById(R.id.student_edit_more_complete_msg).performClick();
        ((InputTypeItemView) add.findViewById(R.id.total_price)).getNumberContent().setText("3000");
        ((InputTypeItemView) add.findViewById(R.id.payed_price)).getNumberContent().setText("3500");
        add.findViewById(R.id.save).performClick();
        assertEquals("已收款不能大于报名费", ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
    }

    /** Types the name and the phone into the editor's rows. */
    private static void type(EditStudentDetailActivity editor, String name, String phone) {
        ((InputTypeItemView) editor.findViewById(R.id.user_name)).getContent().setText(name);
        ((InputTypeItemView) editor.findViewById(R.id.user_photo)).getNumberContent().setText(phone);
    }
}
