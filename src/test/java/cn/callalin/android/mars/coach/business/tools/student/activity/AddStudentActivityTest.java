package cn.callalin.android.mars.coach.business.tools.student.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import apiserver.ApiServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import cn.callalin.android.core.activity.UrlRouter;
import cn.callalin.android.mars.R;
import cn.callalin.android.mars.coach.business.main.mvp.model.MainPageIconModel;
import cn.callalin.android.mars.coach.business.main.utils.DefaultDataUtils;
import cn.callalin.android.mars.ScreenSteps;
import cn.callalin.android.mars.Taps;
import cn.callalin.android.mars.coach.business.microschool.coach.mvp.view.ChooseCourseTypeView;
import cn.callalin.android.mars.coach.business.tools.student.managestudent.activity.EditStudentDetailActivity;
import cn.callalin.android.mars.coach.common.user.MarsUserManager;

import static cn.callalin.android.mars.ScreenSteps.waitFor;
import static cn.callalin.android.mars.coach.business.main.CoachScreens.host;
import static cn.callalin.android.mars.coach.business.main.CoachScreens.signIn;
import static cn.callalin.android.mars.coach.business.main.CoachScreens.startNext;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The tools tab's 添加学员 entry opens this page, and its manual add opens the student editor, where a licence type is chosen by a tap. */
@RunWith(RobolectricTestRunner.class)
public class AddStudentActivityTest {

    @After
    public void signOut() {
        MarsUserManager.getInstance().logout();
    }

    @Test
    public void toolsEntryOpensThePageAndManualAddOpensTheEditor() throws Exception {
        ApiServer.start();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        String url = null;
        for (MainPageIconModel icon : DefaultDataUtils.Companion.getStudentManagerModel().getModelList()) {
            if ("添加学员".equals(icon.getTitle())) {
                url = icon.getActionUrl();
            }
        }
        UrlRouter.navigate(host, url);
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(AddStudentActivity.class.getName(), opened.getComponent().getClassName());

        AddStudentActivity page = Robolectric.buildActivity(AddStudentActivity.class, opened).setup().get();
        page.findViewById(R.id.tv_manually_add).performClick();
        Intent editor = shadowOf(page).getNextStartedActivity();
        assertEquals(EditStudentDetailActivity.class.getName(), editor.getComponent().getClassName());

        // the editor's licence types: the one tapped is chosen
        EditStudentDetailActivity edit = Robolectric.buildActivity(EditStudentDetailActivity.class, editor).setup().get();
        ChooseCourseTypeView types = edit.findViewById(R.id.licence_type);
        ScreenSteps.findText(types, "C2").performClick();
        assertEquals("C2", types.getType());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void onAPhoneTheScanPagesShowTheCoachsQrCodeOfTheirKind() throws Exception {
        signIn();
        Activity host = host();
        UrlRouter.navigate(host, "http://jiaxiao.nav.callalin.cn/coach/bind-student");
        AddStudentActivity page = startNext(host, AddStudentActivity.class);
        Taps.tap(page.findViewById(R.id.tv_scan_add));
        assertEquals("bind?callalinId=80001001", qrCodeText(startNext(page, AddStudentByScanActivity.class)));

        UrlRouter.navigate(host, "http://jiaxiao.nav.callalin.cn/add_student_scan?type=recommend");
        assertEquals("recommend?callalinId=80001001", qrCodeText(startNext(host, AddStudentByScanActivity.class)));
    }

    /** The text of the QR picture that the page shows, read from its pixels. */
    private static String qrCodeText(AddStudentByScanActivity page) throws Exception {
        ImageView code = page.findViewById(R.id.qcode_image);
        waitFor(() -> code.getDrawable() instanceof BitmapDrawable);
        return ScreenSteps.qrCodeText(((BitmapDrawable) code.getDrawable()).getBitmap());
    }
}
