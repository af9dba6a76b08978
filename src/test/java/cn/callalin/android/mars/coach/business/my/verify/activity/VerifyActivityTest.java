package cn.callalin.android.mars.coach.business.my.verify.activity;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import cn.callalin.android.mars.R;
import cn.callalin.android.mars.coach.business.microschool.coach.mvp.presenter.CoachImageSupplementPresenter;
import cn.callalin.android.mars.coach.business.microschool.coach.mvp.presenter.CoachSupplementItemPresenter;
import cn.callalin.android.mars.coach.business.microschool.coach.register.CoachVerifyFragment;
import start.ShadowGifDrawable;

import static cn.callalin.android.mars.ScreenSteps.waitFor;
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
    public void formShowsTheDocumentSlotsAndKeepsTheSubmission() throws Exception {
        signIn();
        Activity host = host();
        VerifyActivity.launch(host, "certicif_inquire");
        VerifyActivity page = startNext(host, VerifyActivity.class);
        TextView school = page.findViewById(R.id.tv_bind_school);
        waitFor(() -> "示例驾校".equals(school.getText().toString()));
        // the title bar keeps its own height and the form has the rest of the screen
        View screen = page.getWindow().getDecorView();
        screen.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 720, 1280);
        assertTrue(page.findViewById(R.id.ui_framework__fragment_container).getHeight() > 640);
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
        documents.uploadVerifySource();
        waitFor(page::isFinishing);

        VerifyActivity.launch(host, null);
        VerifyActivity again = startNext(host, VerifyActivity.class);
        waitFor(() -> "审核中，预计1～2个工作日内完成".equals(form(again).tvSubmit.getText().toString()));
        assertFalse(form(again).tvSubmit.isEnabled());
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
