package cn.callalin.android.mars.coach.business.tools.exam.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;

import apiserver.ApiServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.callalin.android.mars.R;
import cn.callalin.android.mars.ScreenSteps;
import cn.callalin.android.mars.Taps;
import cn.callalin.android.mars.coach.business.microschool.coach.adapter.PhotoAdapter;
import cn.callalin.android.mars.coach.business.microschool.coach.mvp.view.PhotoGridView;
import cn.callalin.android.mars.coach.business.tools.microschool.activity.TrainingGroundPhotoActivity;
import cn.callalin.android.mars.coach.business.tools.exam.activity.EditExamFieldActivity;
import cn.callalin.android.mars.coach.business.tools.exam.activity.ExamPlanActivity;
import cn.callalin.android.mars.coach.business.tools.exam.activity.ExamPlanDetailActivity;
import cn.callalin.android.mars.coach.business.tools.exam.mvp.model.ManageFieldItemModel;
import cn.callalin.android.mars.refactor.business.exam.activity.ManageExamFieldActivity;
import cn.callalin.android.mars.refactor.business.exam.http.request.ExamFieldApi;
import cn.callalin.android.mars.school.business.me.activity.ExamFieldEditActivity;
import cn.callalin.android.mars.school.business.me.activity.ExamFieldListActivity;
import cn.callalin.android.mars.school.business.me.fragment.ExamFieldEditFragment;
import cn.callalin.android.mars.school.business.me.http.SchoolExamFieldApi;
import cn.callalin.android.mars.school.business.me.mvp.model.SchoolExamFieldModel;

import static cn.callalin.android.mars.ScreenSteps.findText;
import static cn.callalin.android.mars.ScreenSteps.finishBackgroundWork;
import static cn.callalin.android.mars.ScreenSteps.signInCoach;
import static cn.callalin.android.mars.ScreenSteps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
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
    public void planPickerAddsEditsAndPicksCoachFields() throws Exception {
        ExamPlanActivity plans = Robolectric.buildActivity(ExamPlanActivity.class).setup().get();
        plans.findViewById(R.id.btn_add_plan).performClick();
        ExamPlanDetailActivity plan = Robolectric.buildActivity(ExamPlanDetailActivity.class,
                shadowOf(plans).getNextStartedActivity()).setup().get();
        plan.findViewById(R.id.layout_address).performClick();
        Intent pick = shadowOf(plan).getNextStartedActivityForResult().intent;
        assertEquals(ManageExamFieldActivity.class.getName(), pick.getComponent().getClassName());
        ActivityController<ManageExamFieldActivity> picker = Robolectric.buildActivity(ManageExamFieldActivity.class, pick).setup();
        View screen = picker.get().getWindow().getDecorView();

        findText(screen, "添加").performClick();
        fillAndSave(Robolectric.buildActivity(EditExamFieldActivity.class, shadowOf(picker.get()).getNextStartedActivity()).setup().get(),
                "东郊考场", "东郊路1号");
        picker.pause().resume();
        waitFor(() -> findText(screen, "东郊考场") != null);
        // each resume loads the list again: the loads still running end first, so none shows the old name later
        finishBackgroundWork();

        ((View) findText(screen, "东郊考场").getParent()).findViewById(R.id.tv_edit_field).performClick();
        ActivityController<EditExamFieldActivity> editing = Robolectric.buildActivity(EditExamFieldActivity.class,
                shadowOf(picker.get()).getNextStartedActivity()).setup();
        EditExamFieldActivity editor = editing.get();
        EditText name = editor.findViewById(R.id.field_name);
        // the form shows the row's field at once and loads it again as it resumes: that answer comes before the name is typed
        finishBackgroundWork();
        assertEquals("东郊考场", name.getText().toString());
        name.setText("东郊第二考场");
        // back from the photo screen, the reload keeps the typed name
        editing.pause().resume();
        finishBackgroundWork();
        editor.findViewById(R.id.save).performClick();
        waitFor(editor::isFinishing);
        picker.pause().resume();
        waitFor(() -> findText(screen, "东郊第二考场") != null);
        assertNull(findText(screen, "东郊考场"));

        ((View) findText(screen, "东郊第二考场").getParent()).performClick();
        // the renamed field keeps the place it was made with
        ManageFieldItemModel picked = (ManageFieldItemModel) shadowOf(picker.get()).getResultIntent().getSerializableExtra(ManageExamFieldActivity.EXTRA_MODEL);
        assertEquals(39.9, picked.latitude, 1e-9);
        assertEquals(116.4, picked.longitude, 1e-9);
        shadowOf(plan).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker.get()).getResultIntent());
        assertEquals("东郊第二考场", ((TextView) plan.findViewById(R.id.trainingGround)).getText().toString());
    }

    @Test
    public void pickerDropsTheRowsOfFieldsDeletedMeanwhile() throws Exception {
        ActivityController<ManageExamFieldActivity> picker = Robolectric.buildActivity(ManageExamFieldActivity.class).setup();
        View screen = picker.get().getWindow().getDecorView();
        waitFor(() -> findText(screen, "海淀驾考考场") != null);
        // the coach's last fields are deleted on another screen while the picker waits behind it
        Thread delete = new Thread(() -> {
            try {
                for (ManageFieldItemModel field : new ExamFieldApi().listFields()) {
                    new ExamFieldApi().deleteField(field.getId());
                }
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        delete.start();
        delete.join();
        picker.pause().resume();
        finishBackgroundWork();
        assertEquals(View.VISIBLE, picker.get().findViewById(R.id.add_new_address).getVisibility());
        assertNull(findText(screen, "海淀驾考考场"));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void examFieldPhotosPickedAreUploadedAndShownInTheirKind() throws Exception {
        for (long field : new long[]{77, 78}) {
            Activity host = Robolectric.buildActivity(Activity.class).setup().get();
            TrainingGroundPhotoActivity.Companion.start(host, 1, field);
            TrainingGroundPhotoActivity photos = Robolectric.buildActivity(TrainingGroundPhotoActivity.class,
                    shadowOf(host).getNextStartedActivity()).setup().get();
            // 场地: the field's site photos; a tap on the grid's first cell picks one
            PhotoGridView site = photos.findViewById(R.id.train_car_list);
            waitFor(() -> Taps.shows(site.getRecycleView().getChildAt(0)));
            Taps.tap(site.getRecycleView().getChildAt(0));
            ScreenSteps.pickPhoto(photos);
            waitFor(() -> "上传图片成功".equals(ShadowToast.getTextOfLatestToast()));
            // read back for this field alone, in the site grid (the server's picture), not in the others
            waitFor(() -> ((PhotoAdapter) site.getRecycleView().getAdapter()).getData().stream().anyMatch(photo -> URLUtil.isNetworkUrl(photo.getUrl())));
            assertEquals("（1/15）", site.getInfo().getText().toString());
            assertEquals("（0/15）", ((PhotoGridView) photos.findViewById(R.id.train_site_list)).getInfo().getText().toString());
            ShadowToast.reset();
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void newFieldsPhotosShowOnItsPhotoPageAndItsRows() throws Exception {
        // 湖滨考场 made with a 场地 photo, 山前考场 with none
        for (String name : new String[]{"湖滨考场", "山前考场"}) {
            boolean photo = name.equals("湖滨考场");
            String status = photo ? "已添加" : "未添加";
            ActivityController<ManageExamFieldActivity> picker = Robolectric.buildActivity(ManageExamFieldActivity.class).setup();
            View screen = picker.get().getWindow().getDecorView();
            findText(screen, "添加").performClick();
            ActivityController<EditExamFieldActivity> editing = Robolectric.buildActivity(EditExamFieldActivity.class, shadowOf(picker.get()).getNextStartedActivity()).setup();
            EditExamFieldActivity editor = editing.get();
            if (photo) {
                editor.findViewById(R.id.field_pictures).performClick();
                Intent pick = shadowOf(editor).getNextStartedActivityForResult().intent;
                editing.pause();
                TrainingGroundPhotoActivity photos = Robolectric.buildActivity(TrainingGroundPhotoActivity.class, pick).setup().get();
                PhotoGridView site = photos.findViewById(R.id.train_car_list);
                waitFor(() -> Taps.shows(site.getRecycleView().getChildAt(0)));
                Taps.tap(site.getRecycleView().getChildAt(0));
                ScreenSteps.pickPhoto(photos);
                photos.onBackPressed();
                shadowOf(editor).receiveResult(pick, shadowOf(photos).getResultCode(), shadowOf(photos).getResultIntent());
                editing.resume();
                assertEquals("已添加", ((TextView) editor.findViewById(R.id.field_pictures)).getText().toString());
            }
            fillAndSave(editor, name, name + "路");
            picker.pause().resume();
            waitFor(() -> findText(screen, name) != null);
            View row = (View) findText(screen, name).getParent();
            assertEquals(status, ((TextView) row.findViewById(R.id.tv_field_pictures)).getText().toString());

            row.findViewById(R.id.tv_edit_field).performClick();
            EditExamFieldActivity edit = Robolectric.buildActivity(EditExamFieldActivity.class, shadowOf(picker.get()).getNextStartedActivity()).setup().get();
            TextView pictures = edit.findViewById(R.id.field_pictures);
            waitFor(() -> name.contentEquals(((EditText) edit.findViewById(R.id.field_name)).getText()));
            assertEquals(status, pictures.getText().toString());
            Taps.tap(pictures);
            TrainingGroundPhotoActivity photos = Robolectric.buildActivity(TrainingGroundPhotoActivity.class, shadowOf(edit).getNextStartedActivity()).setup().get();
            PhotoGridView site = photos.findViewById(R.id.train_car_list);
            String shown = photo ? "（1/15）" : "（0/15）";
            waitFor(() -> shown.equals(site.getInfo().getText().toString()));
        }
    }

    @Test
    public void schoolCreatesTwoFieldsAndManagesThem() throws Exception {
        createSchoolField("南城第一考场");
        createSchoolField("北城第二考场");

        ExamFieldListActivity list = Robolectric.buildActivity(ExamFieldListActivity.class).setup().get();
        View screen = list.getWindow().getDecorView();
        waitFor(() -> findText(screen, "南城第一考场") != null && findText(screen, "北城第二考场") != null);
        // each is stored with the place picked for it
        assertNotNull(findText(screen, "南城第一考场路"));
        assertNotNull(findText(screen, "北城第二考场路"));
        java.util.List<SchoolExamFieldModel> fields = new java.util.ArrayList<>();
        Thread load = new Thread(() -> {
            try {
                fields.addAll(new SchoolExamFieldApi().listByPage(1));
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        load.start();
        load.join();
        int made = 0;
        for (SchoolExamFieldModel field : fields) {
            if ((field.getName() + "路").equals(field.getAddress())) {
                assertEquals(39.9, field.getLatitude(), 1e-9);
                assertEquals(116.4, field.getLongitude(), 1e-9);
                made++;
            }
        }
        assertEquals(2, made);
    }

    private static void fillAndSave(EditExamFieldActivity editor, String name, String address) throws Exception {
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
