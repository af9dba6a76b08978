package cn.callalin.android.mars.coach.business.tools.student;

import android.os.Looper;

import apiserver.ApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.callalin.android.mars.CoreTestApplication;
import cn.callalin.android.mars.ScreenSteps;
import cn.callalin.android.mars.coach.business.main.mvp.model.StudentGroupDataModel;
import cn.callalin.android.mars.common.api.pojo.StudentItem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Moving a student to another group: sent to the server, then placed after the marked ones. */
@RunWith(RobolectricTestRunner.class)
@Config(application = CoreTestApplication.class)
public class StudentManagerTest {

    @Test
    public void movedStudentGoesAfterTheMarkedStudentsOfItsNewGroup() throws Exception {
        ApiServer.start();
        StudentGroupDataModel from = group(1, student(7, false));
        StudentGroupDataModel to = group(2, student(8, true), student(9, false));
        StudentManager manager = StudentManager.getInstance();
        manager.init(new ArrayList<>(Arrays.asList(from, to)));

        final boolean[] moved = new boolean[1];
        manager.moveStudent(7, 1, 2, false, new StudentManager.StudentOperationCallback() {
            @Override
            public void onSuccess() {
                moved[0] = true;
            }

            @Override
            public void onFailure() {
            }
        });
        for (long end = ScreenSteps.deadline(); !moved[0] && System.currentTimeMillis() < end; ) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertTrue(moved[0]);
        assertTrue(from.getStudentList().isEmpty());
        List<StudentItem> students = to.getStudentList();
        assertEquals(Arrays.asList(8L, 7L, 9L), Arrays.asList(students.get(0).getId(), students.get(1).getId(), students.get(2).getId()));
        assertEquals(2, students.get(1).getGroup());
    }

    private static StudentItem student(long id, boolean marked) {
        StudentItem student = new StudentItem();
        student.setId(id);
        student.setStickyPost(marked);
        return student;
    }

    private static StudentGroupDataModel group(long group, StudentItem... students) {
        StudentGroupDataModel model = new StudentGroupDataModel();
        model.setGroup(group);
        model.setStudentList(new ArrayList<>(Arrays.asList(students)));
        return model;
    }
}
