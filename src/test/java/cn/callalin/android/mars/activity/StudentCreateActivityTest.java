package cn.callalin.android.mars.activity;

import android.app.Activity;
import android.widget.EditText;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import cn.callalin.android.mars.R;
import cn.callalin.android.mars.coach.business.main.mvp.model.StudentGroupDataModel;
import cn.callalin.android.mars.coach.business.tools.student.http.StudentApi;
import cn.callalin.android.mars.coach.common.user.MarsUserManager;
import cn.callalin.android.mars.common.api.pojo.StudentItem;

import static cn.callalin.android.mars.ScreenSteps.findText;
import static cn.callalin.android.mars.ScreenSteps.waitFor;
import static cn.callalin.android.mars.coach.business.main.CoachScreens.host;
import static cn.callalin.android.mars.coach.business.main.CoachScreens.signIn;
import static cn.callalin.android.mars.coach.business.main.CoachScreens.startNext;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The first version's manual student form: a student entered in a group is stored there under the id the form hands back. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class StudentCreateActivityTest {

    @After
    public void signOut() {
        MarsUserManager.getInstance().logout();
    }

    @Test
    public void enteredStudentIsStoredInTheGroup() throws Exception {
        signIn();
        Object[][] entered = {{"冯小雨", "13700001111", 2}, {"陈大海", "13700002222", 3}};
        for (Object[] student : entered) {
            long id = enter((String) student[0], (String) student[1], (int) student[2]);
            StudentItem stored = stored(id);
            assertEquals(student[2] + " " + student[0] + " " + student[1], stored.getGroup() + " " + stored.getName() + " " + stored.getPhone());
        }
    }

    @Test
    public void editedStudentIsSavedOnTheServer() throws Exception {
        signIn();
        long id = enter("褚小林", "13700003333", 2);
        String[][] edits = {{"褚大林", "3000", "2000"}, {"褚林", "5000", ""}};
        for (String[] edit : edits) {
            StudentCreateActivity form = openEdit(id);
            type(form, edit);
            findText(form.getWindow().getDecorView(), "确定").performClick();
            waitFor(form::isFinishing);
            assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
            assertEquals(edit[0] + " " + edit[1], stored(id).getName() + " " + stored(id).getExpectCharge());
        }
        // more received than the fee is refused before anything is sent
        StudentCreateActivity form = openEdit(id);
        type(form, new String[]{"褚小林", "3000", "3500"});
        findText(form.getWindow().getDecorView(), "确定").performClick();
        assertEquals("已收款必须小于或等于报名费", ShadowToast.getTextOfLatestToast());
        assertEquals("褚林", stored(id).getName());
    }

    /** Enters the student in the form as a group's add button opens it; answers the id the form hands back. */
    private static long enter(String name, String phone, int group) throws Exception {
        Activity host = host();
        StudentCreateActivity.startForGroup(host, group);
        StudentCreateActivity form = startNext(host, StudentCreateActivity.class);
        ((EditText) form.findViewById(R.id.student_name)).setText(name);
        ((EditText) form.findViewById(R.id.student_phone)).setText(phone);
        findText(form.getWindow().getDecorView(), "确定").performClick();
        waitFor(form::isFinishing);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        return shadowOf(form).getResultIntent().getIntExtra(StudentCreateActivity.EXTRA_KEY_CREATE_STUDENT_ID, 0);
    }

    /** The form as a student's page opens it to edit the student, once it has loaded the student. */
    private static StudentCreateActivity openEdit(long id) throws Exception {
        Activity host = host();
        StudentCreateActivity.startForStudentResult(host, id, 1);
        StudentCreateActivity form = startNext(host, StudentCreateActivity.class);
        waitFor(() -> ((EditText) form.findViewById(R.id.student_name)).length() > 0);
        return form;
    }

    /** Types the name, the fee and what was received. */
    private static void type(StudentCreateActivity form, String[] entries) {
        int[] fields = {R.id.student_name, R.id.student_expectCharge, R.id.student_receivedCharge};
        for (int i = 0; i < fields.length; i++) {
            ((EditText) form.findViewById(fields[i])).setText(entries[i]);
        }
    }

    /** The student the server lists under this id. */
    private static StudentItem stored(long id) throws InterruptedException {
        List<StudentItem> stored = new ArrayList<>();
        Thread load = new Thread(() -> {
            try {
                for (StudentGroupDataModel group : new StudentApi().getAllStudentGroups()) {
                    for (StudentItem one : group.getStudentList()) {
                        if (one.getId() == id) {
                            stored.add(one);
                        }
                    }
                }
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        load.start();
        load.join();
        assertEquals(1, stored.size());
        return stored.get(0);
    }
}
