package cn.callalin.android.mars.coach.business.tools.student.managestudent.activity;

import android.app.Activity;

import apiserver.ApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.callalin.android.mars.R;
import cn.callalin.android.mars.coach.business.tools.student.managestudent.mvp.model.IdCardPhotoModel;

import static cn.callalin.android.mars.ScreenSteps.pickPhoto;
import static cn.callalin.android.mars.ScreenSteps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A student's id card: the picked front photo is uploaded and its address handed back on save. */
@RunWith(RobolectricTestRunner.class)
public class UploadIdCardActivityTest {

    @Test
    public void pickedFrontIsUploadedAndReturned() throws Exception {
        ApiServer.start();
        UploadIdCardActivity page = Robolectric.buildActivity(UploadIdCardActivity.class).setup().get();
        page.findViewById(R.id.selected_front).performClick();
        pickPhoto(page);
        Object fragment = page.getSupportFragmentManager().getFragments().get(0);
        java.lang.reflect.Field model = fragment.getClass().getDeclaredField("photoModel");
        model.setAccessible(true);
        waitFor(() -> {
            try {
                return ((IdCardPhotoModel) model.get(fragment)).front != null;
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        });

        page.findViewById(R.id.save).performClick();
        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        IdCardPhotoModel returned = (IdCardPhotoModel) shadowOf(page).getResultIntent().getSerializableExtra("_extra_id_card");
        assertTrue(returned.front, returned.front.contains("/images/"));
    }
}
