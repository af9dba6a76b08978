package cn.callalin.android.mars.coach.business.microschool.coach;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import cn.callalin.android.core.activity.UrlRouter;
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
import cn.callalin.android.mars.coach.common.view.SelectTypeItemView;
import cn.callalin.android.mars.uicore.util.MarsCoreUtils;
import start.ShadowGifDrawable;

import static cn.callalin.android.mars.ScreenSteps.pickPhoto;
import static cn.callalin.android.mars.ScreenSteps.waitFor;
import static cn.callalin.android.mars.coach.business.main.CoachScreens.host;
import static cn.callalin.android.mars.coach.business.main.CoachScreens.pump;
import static cn.callalin.android.mars.coach.business.main.CoachScreens.signIn;
import static cn.callalin.android.mars.coach.business.main.CoachScreens.startNext;
import static cn.callalin.android.mars.coach.business.main.CoachScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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

    /** 基础信息, as the micro-site opens it. */
    private static EditCoachBasicInfoActivity basicInfo() throws Exception {
        Activity host = host();
        EditCoachBasicInfoActivity.Companion.launch(host);
        return startNext(host, EditCoachBasicInfoActivity.class);
    }

    /** Uploads one photo from the list's upload button and waits until the list shows it. */
    private static void upload(PhotoListActivity photos) throws Exception {
        int before = photos.dataList.size();
        photos.findViewById(R.id.upload_photo).performClick();
        pickPhoto(photos);
        waitFor(() -> photos.dataList.size() > before);
        pump(100);
    }

    /** Adds a course through the add-course form, as 添加班型 opens it. */
    public static void addCourse(String type, String remark, int price) throws Exception {
        Activity host = host();
        AddCourseActivity.launch(host);
        AddCourseActivity add = startNext(host, AddCourseActivity.class);
        text(add, type).performClick();
        ((EditText) add.findViewById(R.id.course_remark)).setText(remark);
        ((EditText) add.findViewById(R.id.course_price)).setText(String.valueOf(price));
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
