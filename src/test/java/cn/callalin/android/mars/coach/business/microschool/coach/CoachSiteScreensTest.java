package cn.callalin.android.mars.coach.business.microschool.coach;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import cn.callalin.android.mars.R;
import cn.callalin.android.mars.coach.business.microschool.coach.activity.AddSchoolActivity;
import cn.callalin.android.mars.coach.business.microschool.coach.activity.EditCoachBasicInfoActivity;
import cn.callalin.android.mars.coach.business.microschool.coach.activity.MicroDriverSchoolActivity;
import cn.callalin.android.mars.coach.business.microschool.coach.activity.SelectDriveSchoolActivity;
import cn.callalin.android.mars.coach.business.microschool.coach.activity.SparringServiceActivity;
import cn.callalin.android.mars.coach.business.microschool.coach.activity.TeachListActivity;
import cn.callalin.android.mars.coach.business.microschool.coach.course.AddCourseActivity;
import cn.callalin.android.mars.coach.business.microschool.coach.mvp.view.ChooseCourseTypeView;
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.trainfield.TrainFieldInfoActivity;
import cn.callalin.android.mars.view.alertdialog.CommonAlertDialog;
import start.ShadowGifDrawable;

import static cn.callalin.android.mars.coach.business.main.CoachScreens.host;
import static cn.callalin.android.mars.coach.business.main.CoachScreens.pump;
import static cn.callalin.android.mars.coach.business.main.CoachScreens.signIn;
import static cn.callalin.android.mars.coach.business.main.CoachScreens.startNext;
import static cn.callalin.android.mars.coach.business.main.CoachScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The coach's micro-site screens, each opened as its caller opens it. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGifDrawable.class, instrumentedPackages = "pl.droidsonroids.gif")
public class CoachSiteScreensTest {

    @Test
    public void microSchoolShowsTheCoachAndLeadsToTheTrainingField() throws Exception {
        signIn();
        Activity host = host();
        MicroDriverSchoolActivity.Companion.launch(host);
        MicroDriverSchoolActivity site = startNext(host, MicroDriverSchoolActivity.class);
        assertNotNull(text(site, "张教练教练"));
        assertNotNull(text(site, "示例驾校"));

        site.findViewById(R.id.field_info_view).performClick();
        TrainFieldInfoActivity field = startNext(site, TrainFieldInfoActivity.class);
        assertNotNull(text(field, "训练场名称"));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void basicInfoBindsASchoolFromThePicker() throws Exception {
        signIn();
        Activity host = host();
        EditCoachBasicInfoActivity.Companion.launch(host);
        EditCoachBasicInfoActivity info = startNext(host, EditCoachBasicInfoActivity.class);
        assertNotNull(text(info, "张教练"));
        assertNotNull(text(info, "示例驾校"));

        info.findViewById(R.id.user_school).performClick();
        SelectDriveSchoolActivity select = startNext(info, SelectDriveSchoolActivity.class);
        // no location fix here: the picker falls back to its default city, where no school is listed
        assertNotNull(text(select, "武汉市"));
        assertNotNull(text(select, "没有相关数据"));
        assertNull(text(select, "无法获取新建驾校状态，点击重试"));

        // the coach's own city, picked in the city list, lists its school, which the coach may bind
        select.findViewById(R.id.city_layout).performClick();
        Intent city = shadowOf(select).getNextStartedActivityForResult().intent;
        shadowOf(select).receiveResult(city, Activity.RESULT_OK, new Intent().putExtra("RESULT_CITY_CODE", "110000").putExtra("RESULT_CITY_NAME", "北京"));
        pump(1500);
        View row = (View) text(select, "示例驾校").getParent();
        select.listView.performItemClick(row, select.listView.getPositionForView(row), 0);
        pump(1500);
        assertEquals("驾校绑定成功", ShadowToast.getTextOfLatestToast());
        assertTrue(select.isFinishing());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void schoolSearchInACityWithoutSchoolsOffersNoOtherCitysSchool() throws Exception {
        signIn();
        Activity host = host();
        EditCoachBasicInfoActivity.Companion.launch(host);
        EditCoachBasicInfoActivity info = startNext(host, EditCoachBasicInfoActivity.class);
        info.findViewById(R.id.user_school).performClick();
        SelectDriveSchoolActivity select = startNext(info, SelectDriveSchoolActivity.class);
        pickCity(select, "110000", "北京");
        assertNotNull(text(select, "示例驾校"));

        pickCity(select, "420100", "武汉市");
        select.searchEdit.setText("示例");
        pump(200);
        assertNotNull(text(select, "没有相关数据"));
        assertNull(text(select, "示例驾校"));
    }

    private static void pickCity(SelectDriveSchoolActivity select, String code, String name) throws Exception {
        select.findViewById(R.id.city_layout).performClick();
        Intent city = shadowOf(select).getNextStartedActivityForResult().intent;
        shadowOf(select).receiveResult(city, Activity.RESULT_OK, new Intent().putExtra("RESULT_CITY_CODE", code).putExtra("RESULT_CITY_NAME", name));
        pump(1500);
    }

    @Test
    public void newSchoolNeedsAFullAddress() throws Exception {
        signIn();
        Activity host = host();
        AddSchoolActivity.launch(host, "北京", "110000");
        AddSchoolActivity add = startNext(host, AddSchoolActivity.class);
        ((EditText) add.findViewById(R.id.et_input_school_name)).setText("东方红驾校");
        ((EditText) add.findViewById(R.id.et_input_school_address)).setText("长安街");
        text(add, "提交审核").performClick();
        pump(200);
        assertEquals("驾校地址至少五个字以上", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void courseTypeIsPickedByTapping() throws Exception {
        signIn();
        Activity host = host();
        AddCourseActivity.launch(host);
        AddCourseActivity course = startNext(host, AddCourseActivity.class);
        ChooseCourseTypeView types = course.findViewById(R.id.course_type);
        assertEquals("", types.getType());
        text(course, "C2").performClick();
        assertEquals("C2", types.getType());
    }

    @Test
    public void syllabusListsTheStagesAndTopics() throws Exception {
        signIn();
        Activity host = host();
        TeachListActivity.start(host);
        TeachListActivity teach = startNext(host, TeachListActivity.class);
        assertNotNull(text(teach, "教学大纲"));
        assertNotNull(text(teach, "第一阶段 实车原地驾驶讲解"));
        assertNotNull(text(teach, "驾驶操作理论讲解"));
    }

    @Test
    public void sparringServiceShowsItsSettings() throws Exception {
        signIn();
        Activity host = host();
        SparringServiceActivity.Companion.start(host);
        SparringServiceActivity sparring = startNext(host, SparringServiceActivity.class);
        assertNotNull(text(sparring, "陪练类型"));
        assertNotNull(text(sparring, "陪练价格"));
    }

    @Test
    public void sparringLeaveQuestionClosesWhenTheScreenIsRecreated() throws Exception {
        signIn();
        Activity host = host();
        SparringServiceActivity.Companion.start(host);
        ActivityController<SparringServiceActivity> page = Robolectric.buildActivity(SparringServiceActivity.class, shadowOf(host).getNextStartedActivity()).setup();
        pump(1500);
        page.get().onBackPressed();
        pump(100);
        assertTrue(page.get().getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof CommonAlertDialog));
        // a rotation: the question's texts and its 离开 can't come back, so it does not either
        page.recreate();
        pump(1500);
        assertFalse(page.get().getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof CommonAlertDialog));
    }
}
