package cn.callalin.android.mars.coach.business.my.verify.activity;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import cn.callalin.android.mars.R;
import cn.callalin.android.mars.coach.business.microschool.coach.mvp.presenter.CoachImageSupplementPresenter;
import cn.callalin.android.mars.coach.business.microschool.coach.mvp.presenter.CoachSupplementItemPresenter;
import cn.callalin.android.mars.coach.business.microschool.coach.register.CoachVerifyFragment;
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.trainfield.TrainFieldInfoActivity;
import cn.callalin.android.mars.coach.common.manager.PicSelectManager;
import start.ShadowGifDrawable;

import static cn.callalin.android.mars.ScreenSteps.waitFor;
import static cn.callalin.android.mars.Taps.shows;
import static cn.callalin.android.mars.Taps.tap;
import static cn.callalin.android.mars.coach.business.main.CoachScreens.host;
import static cn.callalin.android.mars.coach.business.main.CoachScreens.signIn;
import static cn.callalin.android.mars.coach.business.main.CoachScreens.startNext;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The coach's certification: below the title bar, the coach's school heads the form, with a slot for each document to
 * upload; a submission is kept by the server, and the form shows it under review when opened again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGifDrawable.class, instrumentedPackages = "pl.droidsonroids.gif")
public class VerifyActivityTest {

    private static CoachVerifyFragment form(VerifyActivity page) {
        return (CoachVerifyFragment) page.getSupportFragmentManager().findFragmentById(R.id.ui_framework__fragment_container);
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void onAPhoneTheFormShowsTheDocumentSlotsAndKeepsTheSubmissionSentByTouch() throws Exception {
        signIn();
        Activity host = host();
        VerifyActivity.launch(host, "certicif_inquire");
        ActivityController<VerifyActivity> opened = Robolectric.buildActivity(VerifyActivity.class, shadowOf(host).getNextStartedActivity()).setup();
        VerifyActivity page = opened.get();
        TextView school = page.findViewById(R.id.tv_bind_school);
        waitFor(() -> "示例驾校".equals(school.getText().toString()));
        // the title bar keeps its own height and the form has the rest of the screen
        View container = page.findViewById(R.id.ui_framework__fragment_container);
        assertTrue(shows(container) && container.getHeight() > 320);
        // the coach never applied: each slot names the document it asks for
        for (int slot : new int[]{R.id.view_work_contract, R.id.view_driver_license, R.id.view_id_card_front, R.id.view_coach_photo}) {
            TextView document = page.findViewById(slot).findViewById(R.id.tv_img_desc);
            waitFor(() -> document.getText().length() > 0);
        }

        CoachImageSupplementPresenter documents = form(page).getCoachImageSupplementPresenter();
        for (CoachSupplementItemPresenter slot : new CoachSupplementItemPresenter[]{documents.getWorkContractPresenter(),
                documents.getDriverLicensePresenter(), documents.getIdCardPresenter(), documents.getCoachPhotoPresenter()}) {
            slot.showUploadedImage("http://localhost/images/verify.jpg");
        }
        // the training field, set on its own page from its row, lets 提交认证 through
        TextView field = page.findViewById(R.id.tv_area_name);
        tap(field);
        TrainFieldInfoActivity fieldPage = startNext(page, TrainFieldInfoActivity.class);
        ((EditText) fieldPage.findViewById(R.id.itv_train_field_name).findViewById(R.id.content)).setText("长安街训练场");
        tap(fieldPage.findViewById(R.id.saveButton));
        waitFor(fieldPage::isFinishing);
        opened.pause().resume();
        waitFor(() -> "长安街训练场".equals(field.getText().toString()));
        TextView submit = form(page).tvSubmit;
        waitFor(() -> shows(submit));
        submit.requestRectangleOnScreen(new Rect(0, 0, submit.getWidth(), submit.getHeight()), true);
        tap(submit);
        waitFor(page::isFinishing);
        // a photo picked later for an ID card slot (another form's) is no more the sent form's to upload
        PicSelectManager.getInstance().publishPicSelected("identity-card", File.createTempFile("idcard", ".png"));

        VerifyActivity.launch(host, null);
        VerifyActivity again = startNext(host, VerifyActivity.class);
        waitFor(() -> "审核中，预计1～2个工作日内完成".equals(form(again).tvSubmit.getText().toString()));
        assertFalse(form(again).tvSubmit.isEnabled());
        assertFalse(documents.getIdCardPresenter().isUploaded());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void onAPhoneTheFormsHelpLinkOpensTheCertificationHelp() throws Exception {
        signIn();
        Activity host = host();
        VerifyActivity.launch(host, "certicif_inquire");
        VerifyActivity page = startNext(host, VerifyActivity.class);
        TextView help = page.findViewById(R.id.tv_verify_help);
        assertEquals("认证帮助", help.getText().toString());
        // as a user scrolls the form down to it
        View form = (View) help.getParent().getParent();
        form.scrollTo(0, help.getBottom() - form.getHeight());
        tap(help);
        assertEquals(VerifyHelpActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }
}
