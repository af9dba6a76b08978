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
            Activity host = host();
            StudentCreateActivity.startForGroup(host, (int) student[2]);
            StudentCreateActivity form = startNext(host, StudentCreateActivity.class);
            ((EditText) form.findViewById(R.id.student_name)).setText((String) student[0]);
            ((EditText) form.findViewById(R.id.student_phone)).setText((String) student[1]);
            findText(form.getWindow().getDecorView(), "确定").performClick();
            waitFor(form::isFinishing);
            assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
            long id = shadowOf(form).getResultIntent().getIntExtra(StudentCreateActivity.EXTRA_KEY_CREATE_STUDENT_ID, 0);

            List<String> stored = new ArrayList<>();
            Thread load = new Thread(() -> {
                try {
                    for (StudentGroupDataModel group : new StudentApi().getAllStudentGroups()) {
                        for (StudentItem one : group.getStudentList()) {
                            if (one.getId() == id) {
                                stored.add(group.getGroup() + " " + one.getName() + " " + one.getPhone());
                            }
                        }
                    }
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            });
            load.start();
            load.join();
            assertEquals(java.util.Collections.singletonList(student[2] + " " + student[0] + " " + student[1]), stored);
        }
    }
}
