package cn.callalin.android.mars.coach.business.tools.exam.activity;

import android.app.Activity;
import android.app.Dialog;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.callalin.android.mars.R;
import cn.callalin.android.mars.coach.business.tools.exam.http.request.ExamPlanApi;
import cn.callalin.android.mars.coach.business.tools.exam.mvp.model.ExamPlanItemModel;
import cn.callalin.android.mars.coach.business.tools.student.StudentManager;
import cn.callalin.android.mars.common.api.CoachExamPlanCreateApi;
import cn.callalin.android.mars.common.api.pojo.StudentItem;
import utils.DateUtils2;

import static cn.callalin.android.mars.ScreenSteps.findText;
import static cn.callalin.android.mars.ScreenSteps.waitFor;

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
        StudentItem student = new StudentItem("u1");
        student.setId(31);
        student.setName("李学员");
        StudentManager.getInstance().addPendingSelected(student);
        shadowOf(detail).receiveResult(select, Activity.RESULT_OK, new Intent());

        detail.findViewById(R.id.save).performClick();
        waitFor(detail::isFinishing);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());

        ExamPlanActivity list = Robolectric.buildActivity(ExamPlanActivity.class).setup().get();
        waitFor(() -> findText(list.getWindow().getDecorView(), "科二") != null);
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
        Thread create = new Thread(() -> {
            CoachExamPlanCreateApi api = new CoachExamPlanCreateApi();
            api.setExamDate(new java.util.Date());
            api.setSubject(3);
            api.setRemark("带身份证");
            api.setExamStudents(java.util.Collections.singletonList(new ExamPlanItemModel.Student(41L, "", "王学员", "13900000000")));
            try {
                api.request();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        create.start();
        create.join();

        ExamPlanActivity list = Robolectric.buildActivity(ExamPlanActivity.class).setup().get();
        waitFor(() -> findText(list.getWindow().getDecorView(), "科三") != null);
        View row = findText(list.getWindow().getDecorView(), "科三");
        while (!(row.getParent() instanceof android.widget.ListView)) {
            row = (View) row.getParent();
        }
        row.performClick();
        ExamPlanDetailActivity detail = Robolectric.buildActivity(ExamPlanDetailActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        detail.findViewById(R.id.btn_right).performClick();
        ExamPlanDetailActivity edit = Robolectric.buildActivity(ExamPlanDetailActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        TextView remarks = edit.findViewById(R.id.remarks);
        waitFor(() -> "带身份证".contentEquals(remarks.getText()));

        remarks.setText("带身份证和准考证");
        edit.findViewById(R.id.save).performClick();
        waitFor(edit::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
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
