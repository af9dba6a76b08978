package cn.callalin.android.mars.coach.business.tools.exam.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import apiserver.ApiServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.callalin.android.mars.R;
import cn.callalin.android.mars.ScreenSteps;
import cn.callalin.android.mars.coach.business.tools.exam.MessageHelper;
import cn.callalin.android.mars.coach.business.tools.exam.http.request.ExamPlanApi;
import cn.callalin.android.mars.coach.business.tools.exam.mvp.model.ExamPlanItemModel;
import cn.callalin.android.mars.coach.business.tools.exam.mvp.view.ExamPlanStudentItemView;
import cn.callalin.android.mars.coach.business.tools.student.managestudent.activity.StudentDetailActivity;
import cn.callalin.android.mars.coach.business.tools.student.StudentManager;
import cn.callalin.android.mars.common.api.CoachExamPlanCreateApi;
import cn.callalin.android.mars.common.api.pojo.StudentItem;
import cn.callalin.android.mars.refactor.business.exam.activity.ManageExamFieldActivity;
import utils.DateUtils2;

import static cn.callalin.android.mars.ScreenSteps.findText;
import static cn.callalin.android.mars.Taps.tap;
import static cn.callalin.android.mars.ScreenSteps.waitFor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The tools tab's exam plan: a plan entered from the month's list is sent and then listed. */
@RunWith(RobolectricTestRunner.class)
public class ExamPlanTest {

    @Before
    public void startServer() throws Exception {
        ApiServer.start();
    }

    @Test
    public void enteredPlanIsSavedAndListedInItsMonth() throws Exception {
        ExamPlanDetailActivity detail = openEntryFromList();
        detail.findViewById(R.id.layout_apply_time).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.mars__dialog_date_picker_ok_btn).performClick();
        assertEquals(DateUtils2.formatDate(System.currentTimeMillis()), ((TextView) detail.findViewById(R.id.examDate)).getText().toString());
        detail.findViewById(R.id.layout_subject).performClick();
        AlertDialog subjects = (AlertDialog) ShadowDialog.getLatestDialog();
        subjects.getListView().performItemClick(null, 1, 1);
        assertEquals("科二", ((TextView) detail.findViewById(R.id.subject)).getText().toString());
        detail.findViewById(R.id.addStudent).performClick();
        Intent select = shadowOf(detail).getNextStartedActivityForResult().intent;
        assertEquals(SelectExamStudentActivity.class.getName(), select.getComponent().getClassName());
        pickStudents(detail, select, "李学员", "张学员");
        // opened again, the picker is handed the students now in the form
        detail.findViewById(R.id.addStudent).performClick();
        assertArrayEquals(new long[]{Math.abs("李学员".hashCode()), Math.abs("张学员".hashCode())},
                shadowOf(detail).getNextStartedActivityForResult().intent.getLongArrayExtra("__extra_student_selected__"));
        // the exam field, picked in the field manager as the form opens it
        detail.findViewById(R.id.layout_address).performClick();
        Intent pick = shadowOf(detail).getNextStartedActivityForResult().intent;
        ManageExamFieldActivity picker = Robolectric.buildActivity(ManageExamFieldActivity.class, pick).setup().get();
        waitFor(() -> findText(picker.getWindow().getDecorView(), "海淀驾考考场") != null);
        ((View) findText(picker.getWindow().getDecorView(), "海淀驾考考场").getParent()).performClick();
        shadowOf(detail).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());

        detail.findViewById(R.id.save).performClick();
        waitFor(detail::isFinishing);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());

        ExamPlanActivity list = Robolectric.buildActivity(ExamPlanActivity.class).setup().get();
        View row = rowOfPlan(list, plan -> "海淀驾考考场".equals(plan.examFieldName), "考场名称：海淀驾考考场");
        assertTrue(findText(row, "科二") != null && findText(row, "共2人") != null);
        assertTrue(findText(row, "参考人员：李学员、张学员") != null);
    }

    @Test
    public void planWithoutDateIsNotSentAndBackAsksBeforeDroppingChanges() {
        ExamPlanDetailActivity detail = openEntryFromList();
        detail.findViewById(R.id.save).performClick();
        assertEquals("请选择考试日期", ShadowToast.getTextOfLatestToast());
        assertFalse(detail.isFinishing());

        ((TextView) detail.findViewById(R.id.examDate)).setText("2026-12-20");
        detail.onBackPressed();
        assertFalse(detail.isFinishing());
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(findText(ask.getWindow().getDecorView(), "是否放弃添加考试安排") != null);
    }

    @Test
    public void planOpenedFromTheListIsEditedInPlace() throws Exception {
        createPlan(3, "带身份证", java.util.Collections.singletonList(new ExamPlanItemModel.Student(41L, "", "王学员", "13900000000")));

        ExamPlanActivity list = Robolectric.buildActivity(ExamPlanActivity.class).setup().get();
        rowOfPlan(list, plan -> "带身份证".equals(plan.remark), "参考人员：王学员").performClick();
        ExamPlanDetailActivity detail = Robolectric.buildActivity(ExamPlanDetailActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        detail.findViewById(R.id.btn_right).performClick();
        ExamPlanDetailActivity edit = Robolectric.buildActivity(ExamPlanDetailActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        TextView remarks = edit.findViewById(R.id.remarks);
        waitFor(() -> "带身份证".contentEquals(remarks.getText()));

        remarks.setText("带身份证和准考证");
        edit.findViewById(R.id.addStudent).performClick();
        pickStudents(edit, shadowOf(edit).getNextStartedActivityForResult().intent, "王学员", "赵学员", "钱学员");
        edit.findViewById(R.id.save).performClick();
        waitFor(edit::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // the list's row counts and names the students of the update
        ExamPlanActivity shown = Robolectric.buildActivity(ExamPlanActivity.class).setup().get();
        View row = rowOfPlan(shown, plan -> "带身份证和准考证".equals(plan.remark), "参考人员：王学员、赵学员、钱学员");
        // a plan with no exam field names none
        assertTrue(findText(row, "共3人") != null && findText(row, "考场名称：") != null);
        java.util.List<ExamPlanItemModel> plans = new java.util.ArrayList<>();
        Thread query = new Thread(() -> plans.addAll(new ExamPlanApi().queryExamPlans(null)));
        query.start();
        query.join();
        int edited = 0;
        for (ExamPlanItemModel plan : plans) {
            assertFalse("带身份证".equals(plan.remark));
            edited += "带身份证和准考证".equals(plan.remark) && plan.subject == 3 ? 1 : 0;
        }
        assertEquals(1, edited);
    }

    @Test
    public void studentTappedInAPlanOpensTheirPage() throws Exception {
        ScreenSteps.signInCoach();
        String[] names = {"郑小北", "王小南"};
        java.util.List<ExamPlanItemModel.Student> students = new java.util.ArrayList<>();
        for (String name : names) {
            students.add(new ExamPlanItemModel.Student(ScreenSteps.enterStudent(name, "13500000000"), "", name, ""));
        }
        createPlan(4, null, students);

        ExamPlanActivity list = Robolectric.buildActivity(ExamPlanActivity.class).setup().get();
        rowOfPlan(list, plan -> "郑小北、王小南".equals(MessageHelper.INSTANCE.joinStudentNames(plan.studentList)), "参考人员：郑小北、王小南").performClick();
        ExamPlanDetailActivity detail = Robolectric.buildActivity(ExamPlanDetailActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        for (String name : names) {
            waitFor(() -> findText(detail.getWindow().getDecorView(), name) != null);
            View row = findText(detail.getWindow().getDecorView(), name);
            while (!(row instanceof ExamPlanStudentItemView)) {
                row = (View) row.getParent();
            }
            row.performClick();
            // the sign-in opens LoadMarsUserActivity on its own, maybe only now: the tap's screen is looked for among those started
            Intent opened = ScreenSteps.opened(detail, StudentDetailActivity.class.getName());
            assertEquals(name, ((StudentItem) opened.getSerializableExtra("_extra_student_detail_data")).getName());
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void onAPhoneAPlansRowNoticesItsStudentsBySmsAndOnWechat() throws Exception {
        createPlan(1, null, java.util.Arrays.asList(new ExamPlanItemModel.Student(51L, "", "冯学员", "13900000000"),
                new ExamPlanItemModel.Student(52L, "", "卫学员", "13900000001")));
        ExamPlanActivity list = Robolectric.buildActivity(ExamPlanActivity.class).setup().get();
        View row = rowOfPlan(list, plan -> "冯学员、卫学员".equals(MessageHelper.INSTANCE.joinStudentNames(plan.studentList)), "参考人员：冯学员、卫学员");
        tap(findText(row, "短信通知"));
        // the notice goes out to each student's phone, once they are looked up
        Intent sms = ScreenSteps.opened(list, Intent.ACTION_SENDTO);
        assertEquals("smsto:13900000000;13900000001", sms.getDataString());
        assertTrue(sms.getStringExtra("sms_body").contains("提醒你可以预约科目一考试啦"));
        tap(findText(row, "微信通知"));
        assertEquals("已经复制，去微信群粘贴", ShadowToast.getTextOfLatestToast());
        String notice = ((ClipboardManager) list.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString();
        assertTrue(notice.contains("学员姓名：冯学员、卫学员。"));
    }

    /** A plan for today sent as the edit form sends it. */
    private static void createPlan(int subject, String remark, java.util.List<ExamPlanItemModel.Student> students) throws InterruptedException {
        Thread create = new Thread(() -> {
            CoachExamPlanCreateApi api = new CoachExamPlanCreateApi();
            api.setExamDate(new java.util.Date());
            api.setSubject(subject);
            api.setRemark(remark);
            api.setExamStudents(students);
            try {
                api.request();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        create.start();
        create.join();
    }

    /** Answers the student picker that the form started with these students, as the picker leaves them selected. */
    private static void pickStudents(Activity form, Intent select, String... names) {
        StudentManager.getInstance().clearPendingSelected();
        for (String name : names) {
            StudentItem student = new StudentItem("u" + name.hashCode());
            student.setId(Math.abs(name.hashCode()));
            student.setName(name);
            StudentManager.getInstance().addPendingSelected(student);
        }
        shadowOf(form).receiveResult(select, Activity.RESULT_OK, new Intent());
    }

    /**
     * The row of the plan that the test entered, showing text: a row is taller than half the screen, so the list
     * is scrolled to the plan, as a user does, and only the rows in view are laid out to be found.
     */
    private static View rowOfPlan(ExamPlanActivity list, java.util.function.Predicate<ExamPlanItemModel> plan, String text) throws InterruptedException {
        View page = list.getWindow().getDecorView();
        ScreenSteps.scrollToItem(page, item -> item instanceof ExamPlanItemModel && plan.test((ExamPlanItemModel) item));
        waitFor(() -> findText(page, text) != null);
        return rowOf(findText(page, text));
    }

    /** The list's row that holds the view. */
    private static View rowOf(View view) {
        while (!(view.getParent() instanceof android.widget.ListView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** The month's list as the tools tab opens it, then its add button. */
    private static ExamPlanDetailActivity openEntryFromList() {
        ExamPlanActivity list = Robolectric.buildActivity(ExamPlanActivity.class).setup().get();
        list.findViewById(R.id.btn_add_plan).performClick();
        Intent add = shadowOf(list).getNextStartedActivity();
        assertEquals(ExamPlanDetailActivity.class.getName(), add.getComponent().getClassName());
        ExamPlanDetailActivity detail = Robolectric.buildActivity(ExamPlanDetailActivity.class, add).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return detail;
    }
}
