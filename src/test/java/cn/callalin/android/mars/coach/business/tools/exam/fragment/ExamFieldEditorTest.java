package cn.callalin.android.mars.coach.business.tools.exam.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;

import apiserver.ApiServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.callalin.android.mars.R;
import cn.callalin.android.mars.coach.business.tools.exam.activity.EditExamFieldActivity;
import cn.callalin.android.mars.coach.business.tools.exam.activity.ManageExamFieldActivity;
import cn.callalin.android.mars.school.business.me.activity.ExamFieldEditActivity;
import cn.callalin.android.mars.school.business.me.activity.ExamFieldListActivity;
import cn.callalin.android.mars.school.business.me.fragment.ExamFieldEditFragment;

import static cn.callalin.android.mars.ScreenSteps.findText;
import static cn.callalin.android.mars.ScreenSteps.signInCoach;
import static cn.callalin.android.mars.ScreenSteps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The exam-field editors: fields made in the coach's and the school's editor are listed where those pick or manage them. */
@RunWith(RobolectricTestRunner.class)
public class ExamFieldEditorTest {

    @Before
    public void startServer() throws Exception {
        ApiServer.start();
        signInCoach();
    }

    @Test
    public void coachCreatesTwoFieldsAndPicksFromThem() throws Exception {
        createCoachField("东郊考场", "东郊路1号");
        createCoachField("西郊考场", "西郊路2号");

        ManageExamFieldActivity picker = Robolectric.buildActivity(ManageExamFieldActivity.class).setup().get();
        View screen = picker.getWindow().getDecorView();
        waitFor(() -> findText(screen, "东郊考场") != null && findText(screen, "西郊考场") != null);
    }

    @Test
    public void schoolCreatesTwoFieldsAndManagesThem() throws Exception {
        createSchoolField("南城第一考场");
        createSchoolField("北城第二考场");

        ExamFieldListActivity list = Robolectric.buildActivity(ExamFieldListActivity.class).setup().get();
        View screen = list.getWindow().getDecorView();
        waitFor(() -> findText(screen, "南城第一考场") != null && findText(screen, "北城第二考场") != null);
    }

    private static void createCoachField(String name, String address) throws Exception {
        EditExamFieldActivity editor = Robolectric.buildActivity(EditExamFieldActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) editor.findViewById(R.id.field_name)).setText(name);
        editor.findViewById(R.id.field_address).performClick();
        answerPlace(editor, address);
        pickSubjectTwo(editor.findViewById(R.id.subject_type));
        editor.findViewById(R.id.field_type).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);

        editor.findViewById(R.id.save).performClick();
        waitFor(editor::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
    }

    private static void createSchoolField(String name) throws Exception {
        ExamFieldListActivity list = Robolectric.buildActivity(ExamFieldListActivity.class).setup().get();
        findText(list.getWindow().getDecorView(), "添加").performClick();
        Intent intent = shadowOf(list).getNextStartedActivity();
        ExamFieldEditActivity editor = Robolectric.buildActivity(ExamFieldEditActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) editor.findViewById(R.id.field_name_et).findViewById(R.id.content)).setText(name);
        editor.findViewById(R.id.field_address_et).performClick();
        answerPlace(editor, name + "路");
        pickSubjectTwo(editor.findViewById(R.id.subject_type_et));
        ExamFieldEditFragment form = (ExamFieldEditFragment) editor.getSupportFragmentManager().getFragments().get(0);
        editor.findViewById(R.id.logo_container).performClick();
        Intent pick = shadowOf(editor).getNextStartedActivityForResult().intent;
        java.io.File photo = java.io.File.createTempFile("field", ".png");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(photo)) {
            android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(editor).receiveResult(pick, Activity.RESULT_OK, new Intent().putStringArrayListExtra("image_selected",
                new java.util.ArrayList<>(java.util.Collections.singletonList(photo.getPath()))));
        Intent clip = shadowOf(editor).getNextStartedActivityForResult().intent;
        shadowOf(editor).receiveResult(clip, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        waitFor(() -> form.getLogoUrl() != null);

        findText(editor.getWindow().getDecorView(), "保存").performClick();
        waitFor(editor::isFinishing);
    }

    /** The location search that the address row opened answers with a place. */
    private static void answerPlace(Activity editor, String address) {
        Intent search = shadowOf(editor).getNextStartedActivityForResult().intent;
        PoiInfo place = new PoiInfo();
        place.name = address;
        place.address = address;
        place.location = new LatLng(39.9, 116.4);
        shadowOf(editor).receiveResult(search, Activity.RESULT_OK, new Intent().putExtra("location_search_result", place));
    }

    private static void pickSubjectTwo(View subjectRow) {
        subjectRow.performClick();
        AlertDialog subjects = (AlertDialog) ShadowDialog.getLatestDialog();
        subjects.getListView().performItemClick(null, 1, 1);
        subjects.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
