package cn.callalin.android.mars.coach.business.microschool.coach;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import apiserver.ApiServerTest;
import cn.callalin.android.core.activity.UrlRouter;
import cn.callalin.android.mars.activity.CoachPublishRecruitActivity;
import cn.callalin.android.mars.activity.CoachPublishSparringActivity;
import cn.callalin.android.mars.coach.business.microschool.coach.activity.SparringServiceActivity;
import cn.callalin.android.mars.coach.business.microschool.coach.http.CoachApi;
import cn.callalin.android.core.webview.HTML5Activity;
import cn.callalin.android.mars.coach.business.microschool.coach.register.RegisterActivity;
import cn.callalin.android.mars.coach.business.microschool.coach.register.RegisterClassGuideDialog;
import cn.callalin.android.mars.coach.common.user.MarsUserManager;
import cn.callalin.android.saturn.core.user.clip.ClipActivity;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import org.robolectric.RuntimeEnvironment;
import cn.callalin.android.mars.R;
import cn.callalin.android.mars.coach.business.microschool.coach.activity.CoachSummaryActivity;
import cn.callalin.android.mars.coach.business.microschool.coach.activity.EditCoachBasicInfoActivity;
import cn.callalin.android.mars.coach.business.microschool.coach.activity.EditCourseActivity;
import cn.callalin.android.mars.coach.business.microschool.coach.activity.MicroDriverSchoolActivity;
import cn.callalin.android.mars.coach.business.microschool.coach.activity.PhotoDetailActivity;
import cn.callalin.android.mars.coach.business.microschool.coach.activity.PhotoListActivity;
import cn.callalin.android.mars.coach.business.microschool.coach.classtype.ClassTypeActivity;
import cn.callalin.android.mars.coach.business.microschool.coach.classtype.CreateReduceClassTypeActivity;
import cn.callalin.android.mars.coach.business.microschool.coach.course.AddCourseActivity;
import cn.callalin.android.mars.coach.business.microschool.coach.course.CourseApi;
import cn.callalin.android.mars.coach.business.microschool.coach.course.CourseModel;
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.trainfield.TrainFieldInfoActivity;
import cn.callalin.android.mars.coach.business.my.settings.activity.MyQRCodeActivity;
import cn.callalin.android.mars.coach.common.view.SelectTypeItemView;
import cn.callalin.android.mars.uicore.util.MarsCoreUtils;
import start.ShadowGifDrawable;

import static cn.callalin.android.mars.ScreenSteps.pickPhoto;
import static cn.callalin.android.mars.ScreenSteps.waitFor;
import static cn.callalin.android.mars.Taps.tap;
import static cn.callalin.android.mars.coach.business.main.CoachScreens.host;
import static cn.callalin.android.mars.coach.business.main.CoachScreens.pump;
import static cn.callalin.android.mars.coach.business.main.CoachScreens.signIn;
import static cn.callalin.android.mars.coach.business.main.CoachScreens.startNext;
import static cn.callalin.android.mars.coach.business.main.CoachScreens.tap;
import static cn.callalin.android.mars.coach.business.main.CoachScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The coach's micro-site jobs: photos, intro, courses and the completeness marks, from their screens. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGifDrawable.class, instrumentedPackages = "pl.droidsonroids.gif")
public class MicroSiteJobsTest {

    @Test
    public void tappedPhotoOpensItsDetail() throws Exception {
        signIn();
        Activity host = host();
        PhotoListActivity.launch(host);
        PhotoListActivity photos = startNext(host, PhotoListActivity.class);
        upload(photos);

        GridView grid = photos.photoGrid.getRefreshableView();
        grid.performItemClick(null, 0, 0);
        PhotoDetailActivity detail = startNext(photos, PhotoDetailActivity.class);
        assertFalse(detail.isFinishing());
        assertEquals("1/" + photos.totalCount, detail.tvIndex.getText().toString());
        assertEquals(photos.dataList.size(), detail.viewPager.getAdapter().getCount());
    }

    @Test
    public void introEditorOpensForACoachWithoutIntro() throws Exception {
        signIn();
        EditCoachBasicInfoActivity info = basicInfo();
        info.findViewById(R.id.user_intro).performClick();
        CoachSummaryActivity summary = startNext(info, CoachSummaryActivity.class);
        assertFalse(summary.isFinishing());
        assertEquals("", ((EditText) summary.findViewById(R.id.coachSummary)).getText().toString());
    }

    @Test
    public void classTypeInfoListsTheCoursesAndLeadsToTheOffer() throws Exception {
        signIn();
        addCourse("C1", "周末班", 4600);
        addCourse("C2", "夜间班", 5100);
        Activity host = host();
        ClassTypeActivity.Companion.start(host);
        ClassTypeActivity classes = startNext(host, ClassTypeActivity.class);
        assertNotNull(text(classes, "￥4600"));
        assertNotNull(text(classes, "￥5100"));

        classes.findViewById(R.id.btnReduced).performClick();
        CreateReduceClassTypeActivity offer = startNext(classes, CreateReduceClassTypeActivity.class);
        LinearLayout choices = offer.findViewById(R.id.classContainer);
        assertTrue(choices.getChildCount() >= 2);
    }

    @Test
    public void backingOutOfALaterCourseFormKeepsTheCoachSignedIn() throws Exception {
        signIn();
        // the first course, on the form that signs out on back, as a coach who only sent the profile meets it
        Activity host = host();
        AddCourseActivity.launchWithLogout(host);
        AddCourseActivity first = startNext(host, AddCourseActivity.class);
        text(first, "C1").performClick();
        ((EditText) first.findViewById(R.id.course_remark)).setText("周末班");
        ((EditText) first.findViewById(R.id.course_price)).setText("4600");
        text(first, "保存").performClick();
        waitFor(first::isFinishing);

        AddCourseActivity.launch(host);
        startNext(host, AddCourseActivity.class).onBackPressed();
        assertTrue(MarsUserManager.getInstance().isLoggedIn());
    }

    @Test
    public void editedCourseChangesInPlace() throws Exception {
        signIn();
        addCourse("C1", "快速班", 4200);
        addCourse("C2", "陪练班", 3000);
        long id = course("快速班").get(0).jiaxiaoCourseId;

        assertTrue(UrlRouter.navigate("http://jiaxiao.nav.callalin.cn/coach/course-edit?id=" + id));
        EditCourseActivity edit = startNext(host(), EditCourseActivity.class);
        EditText price = edit.findViewById(R.id.course_price);
        assertEquals("4200", price.getText().toString());
        price.setText("3999");
        text(edit, "保存").performClick();
        waitFor(edit::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());

        List<CourseModel> saved = course("快速班");
        assertEquals(1, saved.size());
        assertEquals(3999, saved.get(0).price);
        assertEquals(3000, course("陪练班").get(0).price);
    }

    @Test
    public void completenessMarksFollowTheSavedFieldAndCourse() throws Exception {
        signIn();
        Activity host = host();
        MicroDriverSchoolActivity.Companion.launch(host);
        MicroDriverSchoolActivity site = startNext(host, MicroDriverSchoolActivity.class);
        site.findViewById(R.id.field_info_view).performClick();
        TrainFieldInfoActivity field = startNext(site, TrainFieldInfoActivity.class);
        ((EditText) field.findViewById(R.id.itv_train_field_name).findViewById(R.id.content)).setText("幸福路训练场");
        field.findViewById(R.id.saveButton).performClick();
        waitFor(field::isFinishing);
        addCourse("C1", "普通班", 4800);
        PhotoListActivity.launch(host);
        upload(startNext(host, PhotoListActivity.class));

        MicroDriverSchoolActivity.Companion.launch(host);
        MicroDriverSchoolActivity again = startNext(host, MicroDriverSchoolActivity.class);
        assertEquals("", ((TextView) again.findViewById(R.id.microschool_finish_state)).getText().toString());
        assertEquals("", content(again, R.id.field_info_view));
        assertEquals("", content(again, R.id.course_info_view));
    }

    @Test
    public void uploadedPhotosAreCountedAndTheirThumbnailsServed() throws Exception {
        signIn();
        EditCoachBasicInfoActivity info = basicInfo();
        info.findViewById(R.id.field_train_photos).performClick();
        Intent open = shadowOf(info).peekNextStartedActivity();
        PhotoListActivity photos = startNext(info, PhotoListActivity.class);
        upload(photos);
        upload(photos);

        // the grid's thumbnail of the last upload
        String thumbnail = MarsCoreUtils.appendSizeSuffix(photos.dataList.get(photos.dataList.size() - 1).getUrl(), 328, 240);
        HttpURLConnection connection = (HttpURLConnection) new URL(thumbnail).openConnection();
        assertEquals(200, connection.getResponseCode());
        try (InputStream in = connection.getInputStream()) {
            assertTrue(in.read() >= 0);
        }

        photos.onBackPressed();
        shadowOf(info).receiveResult(open, shadowOf(photos).getResultCode(), shadowOf(photos).getResultIntent());
        waitFor(() -> content(info, R.id.field_train_photos).equals("已上传" + photos.dataList.size() + "张图片"));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void basicInfoTakesANewAvatarAndSavesItEachTime() throws Exception {
        signIn();
        String avatar = new CoachApi().getAdminCoachBasicInfo().getAvatar();
        for (int round = 0; round < 2; round++) {
            ActivityController<EditCoachBasicInfoActivity> page = Robolectric.buildActivity(EditCoachBasicInfoActivity.class).setup();
            EditCoachBasicInfoActivity info = page.get();
            pump(1500);
            View save = info.findViewById(R.id.save);
            int[] at = new int[2];
            save.getLocationInWindow(at);
            assertTrue(save.getHeight() > 0 && at[1] + save.getHeight() <= info.getWindow().getDecorView().getHeight());

            info.findViewById(R.id.user_avatar).performClick();
            pickPhoto(info);
            Intent clip = shadowOf(info).getNextStartedActivityForResult().intent;
            ActivityController<ClipActivity> crop = Robolectric.buildActivity(ClipActivity.class, clip).setup();
            text(crop.get(), "完成").performClick();
            crop.pause().stop().destroy();
            page.pause().resume();
            shadowOf(info).receiveResult(clip, Activity.RESULT_OK, shadowOf(crop.get()).getResultIntent());
            pump(1000);
            text(info, "保存").performClick();
            waitFor(info::isFinishing);
            String saved = new CoachApi().getAdminCoachBasicInfo().getAvatar();
            assertTrue(saved.contains("/images/"));
            assertNotEquals(avatar, saved);
            avatar = saved;
        }

        EditCoachBasicInfoActivity again = basicInfo();
        ((EditText) again.findViewById(R.id.user_name).findViewById(R.id.content)).setText("");
        text(again, "保存").performClick();
        assertEquals("请填写姓名", ShadowToast.getTextOfLatestToast());
        assertFalse(again.isFinishing());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void trainingFieldIsSavedFromItsButtonEachTime() throws Exception {
        signIn();
        for (String name : new String[]{"幸福路训练场", "", "东湖训练场"}) {
            Activity host = host();
            MicroDriverSchoolActivity.Companion.launch(host);
            MicroDriverSchoolActivity site = startNext(host, MicroDriverSchoolActivity.class);
            site.findViewById(R.id.field_info_view).performClick();
            TrainFieldInfoActivity field = startNext(site, TrainFieldInfoActivity.class);
            EditText entry = field.findViewById(R.id.itv_train_field_name).findViewById(R.id.content);
            entry.setText(name);
            text(field, "保存").performClick();
            if (name.isEmpty()) {
                assertEquals("训练场名称不能为空", ShadowToast.getTextOfLatestToast());
                continue;
            }
            waitFor(field::isFinishing);
            assertEquals(name, new CoachApi().getAdminCoachBasicInfo().getTrainFieldName());
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void sparringServiceIsKeptAndSavedAgain() throws Exception {
        signIn();
        SparringServiceActivity sparring = sparring();
        choose(sparring, "陪练类型", 0, true);
        choose(sparring, "陪练车型", 1, true);
        choose(sparring, "是否提供陪练车", 1, false);
        ((EditText) sparring.findViewById(R.id.min_time).findViewById(R.id.number_content)).setText("2");
        tap(sparring.getWindow().getDecorView(), "陪练服务简介");
        shadowOf(sparring).receiveResult(shadowOf(sparring).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("__extra_edit_intro", "科二科三都可陪练"));
        for (String price : new String[]{"150", "200"}) {
            ((EditText) sparring.findViewById(R.id.sparring_price).findViewById(R.id.number_content)).setText(price);
            text(sparring, "保存").performClick();
            waitFor(sparring::isFinishing);
            sparring = sparring();
            assertEquals(price, ((EditText) sparring.findViewById(R.id.sparring_price).findViewById(R.id.number_content)).getText().toString());
            assertNotNull(text(sparring, "科二陪练"));
        }
    }

    private static SparringServiceActivity sparring() throws Exception {
        Activity host = host();
        SparringServiceActivity.Companion.start(host);
        return startNext(host, SparringServiceActivity.class);
    }

    /** Taps the row titled title and picks the entry at index in its dialog, confirming a multiple choice. */
    private static void choose(Activity page, String title, int index, boolean confirm) {
        tap(page.getWindow().getDecorView(), title);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getListView().performItemClick(null, index, index);
        if (confirm) {
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        }
        // the dialog's buttons answer through the main looper
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void reducedPriceIsSetOnAChosenCourseNamedByItsClass() throws Exception {
        signIn();
        addCourse("C1", "暑期班", 4400);
        Activity host = host();
        ClassTypeActivity.Companion.start(host);
        ClassTypeActivity classes = startNext(host, ClassTypeActivity.class);
        assertNotNull(text(classes, "C1  暑期班"));

        classes.findViewById(R.id.btnReduced).performClick();
        CreateReduceClassTypeActivity offer = startNext(classes, CreateReduceClassTypeActivity.class);
        text(offer, "确定").performClick();
        assertEquals("请您选择要设置优惠的班型", ShadowToast.getTextOfLatestToast());
        tap(offer.getWindow().getDecorView(), "C1  暑期班");
        ((EditText) offer.findViewById(R.id.price)).setText("3999");
        text(offer, "确定").performClick();
        waitFor(offer::isFinishing);
        assertEquals("优惠班型设置成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void editModeDeletesATappedPhoto() throws Exception {
        signIn();
        Activity host = host();
        PhotoListActivity.launch(host);
        PhotoListActivity photos = startNext(host, PhotoListActivity.class);
        upload(photos);
        upload(photos);
        int before = photos.dataList.size();
        text(photos, "编辑").performClick();
        assertNotNull(text(photos, "完成"));
        photos.photoGrid.getRefreshableView().performItemClick(null, 0, 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> photos.dataList.size() == before - 1);
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void onAPhoneTheSitesPreviewOpensItsPageAndSpreadSharesIt() throws Exception {
        signIn();
        Activity host = host();
        MicroDriverSchoolActivity.Companion.launch(host);
        MicroDriverSchoolActivity site = startNext(host, MicroDriverSchoolActivity.class);
        tap(text(site, "预览"));
        Intent page = shadowOf(site).getNextStartedActivity();
        assertEquals(HTML5Activity.class.getName(), page.getComponent().getClassName());
        tap(text(site, "推广"));
        pump(200);
        assertNotNull(site.getSupportFragmentManager().findFragmentByTag("shareDialog"));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void onAPhoneTheSitesCardShowsTheCoachApartAndEachRowOpensItsPage() throws Exception {
        signIn();
        Activity host = host();
        MicroDriverSchoolActivity.Companion.launch(host);
        MicroDriverSchoolActivity site = startNext(host, MicroDriverSchoolActivity.class);
        // the avatar, the name, 教龄, the school and 待完善 (when shown) each on a spot of its own, their words whole
        List<Rect> spots = new ArrayList<>();
        for (int id : new int[]{R.id.avatar, R.id.coach_name, R.id.teach_age, R.id.school, R.id.microschool_finish_state}) {
            View shown = site.findViewById(id);
            if (shown instanceof TextView && ((TextView) shown).length() == 0) {
                continue;
            }
            Rect spot = new Rect();
            assertTrue(shown.getGlobalVisibleRect(spot) && spot.width() == shown.getWidth() && spot.height() == shown.getHeight());
            for (Rect other : spots) {
                assertFalse(Rect.intersects(spot, other));
            }
            spots.add(spot);
        }
        // each row is as wide as the page, so a finger anywhere on it opens its page
        int[] rows = {R.id.basic_info_view, R.id.field_info_view, R.id.course_info_view, R.id.recruit_student_view};
        Class<?>[] pages = {EditCoachBasicInfoActivity.class, TrainFieldInfoActivity.class, ClassTypeActivity.class, MyQRCodeActivity.class};
        for (int i = 0; i < rows.length; i++) {
            View row = site.findViewById(rows[i]);
            assertEquals(site.getWindow().getDecorView().getWidth(), row.getWidth());
            tap(row);
            assertEquals(pages[i].getName(), shadowOf(site).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void settleInFormSettlesTheAccount() throws Exception {
        ApiServerTest.call("/api/open/v3/admin/coach/update.htm", "role=COMMON&registerStatus=0");
        signIn();
        Intent next;
        do {
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (!next.getComponent().getClassName().equals(RegisterActivity.class.getName()));
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, next).setup().get();
        pump(500);
        EditText name = register.findViewById(R.id.coach_name);
        text(register, "提交").performClick();
        assertEquals("请输入姓名", name.getError().toString());

        name.setText("张教练");
        register.findViewById(R.id.train_field_address_layout).performClick();
        PoiInfo place = new PoiInfo();
        place.name = "幸福路报名点";
        place.location = new LatLng(39.9, 116.4);
        shadowOf(register).receiveResult(shadowOf(register).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("location_search_result", place));
        text(register, "提交").performClick();
        waitFor(register::isFinishing);
        pump(1000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        // the booking guide follows: its cross closes it, and shown again its picture opens the booking page
        android.app.Dialog guide = guide();
        tap(guide.findViewById(R.id.iv_popup_close));
        assertFalse(guide.isShowing());
        new RegisterClassGuideDialog().showDialog();
        pump(200);
        guide = guide();
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // the pages started so far are not the guide's
        }
        tap(guide.findViewById(R.id.iv_popup));
        assertFalse(guide.isShowing());
        assertEquals(HTML5Activity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());

        signIn();
        assertEquals("COACH", MarsUserManager.getInstance().getMarsUser().getRole().name());
        for (Intent started; (started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            assertNotEquals(RegisterActivity.class.getName(), started.getComponent().getClassName());
        }
    }

    /** The booking guide that shows over the screen. */
    private static android.app.Dialog guide() {
        for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(R.id.iv_popup_close) != null) {
                return dialog;
            }
        }
        throw new AssertionError("no booking guide shows");
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void publishedRecruitingOfferIsKeptForTheNextSignIn() throws Exception {
        signIn();
        for (String[] offer : new String[][]{{"C2", "5600"}, {"C1", "4900"}}) {
            CoachPublishRecruitActivity publish = Robolectric.buildActivity(CoachPublishRecruitActivity.class).setup().get();
            publish.findViewById(R.id.teach_type_layout).performClick();
            AlertDialog types = (AlertDialog) ShadowDialog.getLatestDialog();
            types.getListView().performItemClick(null, offer[0].equals("C1") ? 0 : 1, 0);
            ((EditText) publish.findViewById(R.id.edt_price)).setText(offer[1]);
            publish.findViewById(R.id.btn_publish_recruit).performClick();
            // the page closes half a second after the server's answer
            waitFor(() -> {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                return publish.isFinishing();
            });

            signIn();
            CoachPublishRecruitActivity again = Robolectric.buildActivity(CoachPublishRecruitActivity.class).setup().get();
            assertEquals(offer[0], ((TextView) again.findViewById(R.id.tv_teach_type)).getText().toString());
            assertEquals(offer[1], ((EditText) again.findViewById(R.id.edt_price)).getText().toString());
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void sparringFormWithoutARecordTakesTheDialogsChoices() throws Exception {
        signIn();
        CoachPublishSparringActivity publish = Robolectric.buildActivity(CoachPublishSparringActivity.class).setup().get();
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return publish.findViewById(R.id.main_content).getVisibility() == View.VISIBLE;
        });
        // the loader's answer for a coach who has no sparring record yet (the server keeps the first one saved)
        publish.onSparringLoaded(null);
        publish.findViewById(R.id.teach_type_layout).performClick();
        AlertDialog types = (AlertDialog) ShadowDialog.getLatestDialog();
        types.getListView().performItemClick(null, 1, 0);
        types.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        publish.findViewById(R.id.will_provide_car_layout).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 0);
        assertEquals("科三陪练", ((TextView) publish.findViewById(R.id.tv_teach_type)).getText().toString());
        assertEquals("否", ((TextView) publish.findViewById(R.id.tv_will_provide_car)).getText().toString());
    }

    /** 基础信息, as the micro-site opens it. */
    private static EditCoachBasicInfoActivity basicInfo() throws Exception {
        Activity host = host();
        EditCoachBasicInfoActivity.Companion.launch(host);
        return startNext(host, EditCoachBasicInfoActivity.class);
    }

    /** Uploads one photo from the list's upload button and waits until the list shows it. */
    public static void upload(PhotoListActivity photos) throws Exception {
        int before = photos.dataList.size();
        photos.findViewById(R.id.upload_photo).performClick();
        pickPhoto(photos);
        waitFor(() -> photos.dataList.size() > before);
        pump(100);
    }

    /** Adds a course through the add-course form, as 添加班型 opens it. */
    public static void addCourse(String type, String remark, int price) throws Exception {
        addCourse(type, remark, price, "");
    }

    /** A course made on the course form, with its description. */
    public static void addCourse(String type, String remark, int price, String description) throws Exception {
        Activity host = host();
        AddCourseActivity.launch(host);
        AddCourseActivity add = startNext(host, AddCourseActivity.class);
        text(add, type).performClick();
        ((EditText) add.findViewById(R.id.course_remark)).setText(remark);
        ((EditText) add.findViewById(R.id.course_price)).setText(String.valueOf(price));
        ((EditText) add.findViewById(R.id.course_description)).setText(description);
        text(add, "保存").performClick();
        waitFor(add::isFinishing);
    }

    /** The coach's courses with this remark, as the class-type list reads them. */
    private static List<CourseModel> course(String remark) throws Exception {
        List<CourseModel> found = new ArrayList<>(new CourseApi().getReduceCourse().itemList);
        found.removeIf(model -> !remark.equals(model.remark));
        return found;
    }

    private static String content(Activity page, int row) {
        TextView content = ((SelectTypeItemView) page.findViewById(row)).getContent();
        return content.getText().toString();
    }
}
