package cn.callalin.android.mars.coach.business.tools.student.http;

import apiserver.ApiServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

import cn.callalin.android.mars.CoreTestApplication;
import cn.callalin.android.mars.coach.business.main.mvp.model.StudentGroupDataModel;
import cn.callalin.android.mars.common.api.CoachStudentImportStudentsApi;
import cn.callalin.android.mars.common.api.pojo.StudentItem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The coach's students as the students tab reads them: one group a subject, and contacts imported at once. */
@RunWith(RobolectricTestRunner.class)
@Config(application = CoreTestApplication.class)
public class StudentApiTest {

    private final String run = Long.toString(System.nanoTime(), 36);

    @Before
    public void startServer() throws Exception {
        ApiServer.start();
    }

    @Test
    public void studentsAreListedInTheirSubjectsGroup() throws Exception {
        StudentItem student = new StudentItem();
        student.setName("咨询" + run);
        student.setGroup(6);
        new cn.callalin.android.mars.coach.business.tools.student.managestudent.http.StudentApi().createStudent(student);

        List<StudentGroupDataModel> groups = new StudentApi().getAllStudentGroups();
        assertEquals(6, groups.size());
        StudentGroupDataModel consult = groups.get(0);
        assertEquals(6, consult.getGroup());
        assertEquals("咨询", consult.getTitle());
        StudentItem listed = find(consult, "咨询" + run);
        assertEquals(listed.getId(), consult.getLastStudentId());
        assertEquals("科一", groups.get(1).getTitle());
    }

    @Test
    public void importedContactsAreEachStored() throws Exception {
        List<Integer> ids = new CoachStudentImportStudentsApi(Arrays.asList(2, 3),
                Arrays.asList("甲" + run, "乙" + run), Arrays.asList("13800000001", "13800000002")).request();
        assertEquals(2, ids.size());

        List<StudentGroupDataModel> groups = new StudentApi().getAllStudentGroups();
        StudentItem first = find(groups.get(2), "甲" + run);
        assertEquals((long) ids.get(0), first.getId());
        assertEquals("13800000001", first.getPhone());
        assertEquals((long) ids.get(1), find(groups.get(3), "乙" + run).getId());
    }

    private static StudentItem find(StudentGroupDataModel group, String name) {
        for (StudentItem student : group.getStudentList()) {
            if (name.equals(student.getName())) {
                return student;
            }
        }
        assertTrue(name + " not in group " + group.getGroup(), false);
        return null;
    }
}
