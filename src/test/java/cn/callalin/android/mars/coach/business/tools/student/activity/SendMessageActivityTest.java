package cn.callalin.android.mars.coach.business.tools.student.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import cn.callalin.android.mars.R;
import cn.callalin.android.mars.ScreenSteps;
import cn.callalin.android.mars.coach.business.main.mvp.model.StudentGroupDataModel;
import cn.callalin.android.mars.coach.business.microschool.coach.activity.SelectStudentSendMessageActivity;
import cn.callalin.android.mars.coach.business.tools.student.http.StudentApi;
import cn.callalin.android.mars.coach.common.user.MarsUserManager;
import cn.callalin.android.mars.common.api.pojo.StudentItem;

import static cn.callalin.android.mars.ScreenSteps.findText;
import static cn.callalin.android.mars.Taps.tap;
import static cn.callalin.android.mars.ScreenSteps.waitFor;
import static cn.callalin.android.mars.coach.business.main.CoachScreens.host;
import static cn.callalin.android.mars.coach.business.main.CoachScreens.signIn;
import static cn.callalin.android.mars.coach.business.main.CoachScreens.startNext;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 群发短信: the students picked and a template added on the way show on the page, and 发送 writes the message to their phones. */
@RunWith(RobolectricTestRunner.class)
public class SendMessageActivityTest {

    @After
    public void signOut() {
        MarsUserManager.getInstance().logout();
    }

    @Test
    public void messageFromANewTemplateGoesToThePickedStudents() throws Exception {
        signIn();
        List<StudentItem> picked = students("周一", "13955550001", "周二", "13955550002");
        Activity host = host();
        SendMessageActivity.Companion.start(host);
        SendMessageActivity page = startNext(host, SendMessageActivity.class);
        page.findViewById(R.id.messages_send).performClick();
        assertEquals("请选择学员", ShadowToast.getTextOfLatestToast());

        page.findViewById(R.id.select_student).performClick();
        Intent select = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(SelectStudentSendMessageActivity.class.getName(), select.getComponent().getClassName());
        shadowOf(page).receiveResult(select, Activity.RESULT_OK,
                new Intent().putExtra("__extra_selected_student_list", JSON.toJSONString(picked)));
        assertEquals("周一等2人", ((TextView) page.findViewById(R.id.selected_students)).getText().toString());

        View add = findText(page.getWindow().getDecorView(), "新增");
        while (!add.hasOnClickListeners()) {
            add = (View) add.getParent();
        }
        add.performClick();
        Intent adding = shadowOf(page).getNextStartedActivityForResult().intent;
        AddMessageTemplateActivity template = Robolectric.buildActivity(AddMessageTemplateActivity.class, adding).setup().get();
        ((EditText) template.findViewById(R.id.template_title)).setText("约考");
        ((EditText) template.findViewById(R.id.message_content)).setText("明天上午八点到考场集合");
        template.findViewById(R.id.save).performClick();
        waitFor(template::isFinishing);
        shadowOf(page).receiveResult(adding, Activity.RESULT_OK, shadowOf(template).getResultIntent());
        EditText content = page.findViewById(R.id.template_view).findViewById(R.id.message_content);
        waitFor(() -> "明天上午八点到考场集合".contentEquals(content.getText()));

        page.findViewById(R.id.messages_send).performClick();
        waitFor(() -> {
            Intent sms = shadowOf(page).peekNextStartedActivity();
            return sms != null && Intent.ACTION_SENDTO.equals(sms.getAction());
        });
        Intent sms = shadowOf(page).getNextStartedActivity();
        assertEquals("smsto:13955550001;13955550002", sms.getData().toString());
        assertTrue(sms.getStringExtra("sms_body").startsWith("明天上午八点到考场集合\n---我是"));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void onAPhoneAMessageTypedIsSavedAsATemplateUnderItsName() throws Exception {
        signIn();
        Activity host = host();
        SendMessageActivity.Companion.start(host);
        SendMessageActivity page = startNext(host, SendMessageActivity.class);
        ((EditText) page.findViewById(R.id.template_view).findViewById(R.id.message_content)).setText("周六上午八点练倒库");
        tap(findText(page.getWindow().getDecorView(), "保存模板"));
        AlertDialog naming = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) ScreenSteps.find(naming.getWindow().getDecorView(), view -> view instanceof EditText)).setText("倒库");
        naming.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> findText(page.getWindow().getDecorView(), "倒库") != null);
    }

    /** Adds the students (name, phone, ...) through the student editor's request and answers them as the list has them. */
    private static List<StudentItem> students(String... namesAndPhones) throws InterruptedException {
        List<StudentItem> added = new ArrayList<>();
        Thread create = new Thread(() -> {
            try {
                for (int i = 0; i < namesAndPhones.length; i += 2) {
                    StudentItem student = new StudentItem();
                    student.setName(namesAndPhones[i]);
                    student.setPhone(namesAndPhones[i + 1]);
                    student.setGroup(2);
                    new cn.callalin.android.mars.coach.business.tools.student.managestudent.http.StudentApi().createStudent(student);
                }
                for (int i = 0; i < namesAndPhones.length; i += 2) {
                    for (StudentGroupDataModel group : new StudentApi().getAllStudentGroups()) {
                        for (StudentItem student : group.getStudentList()) {
                            if (namesAndPhones[i].equals(student.getName())) {
                                added.add(student);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        create.start();
        create.join();
        return added;
    }
}
