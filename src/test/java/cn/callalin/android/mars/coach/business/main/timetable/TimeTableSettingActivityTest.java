package cn.callalin.android.mars.coach.business.main.timetable;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import cn.callalin.android.mars.R;
import cn.callalin.android.mars.coach.business.main.timetable.activity.BookingTemplateActivity;
import cn.callalin.android.mars.coach.business.main.timetable.activity.EditCourseActivity;
import cn.callalin.android.mars.coach.business.main.timetable.activity.TimeTableSettingActivity;
import cn.callalin.android.mars.coach.business.main.timetable.http.api.AddDayCourseApi;
import cn.callalin.android.mars.coach.business.main.timetable.http.api.ReserveCourseApi;
import cn.callalin.android.mars.coach.business.main.timetable.http.data.AddDayCourseRequestData;
import cn.callalin.android.mars.coach.business.main.timetable.http.GetCourseListApi;
import cn.callalin.android.mars.coach.business.main.timetable.http.GetTemplateApi;
import cn.callalin.android.mars.coach.business.main.timetable.mvp.model.BookingCourseModel;
import cn.callalin.android.mars.coach.business.main.timetable.mvp.model.CourseDateListModel;
import cn.callalin.android.mars.coach.business.main.timetable.mvp.view.BookingSettingItemView;
import cn.callalin.android.mars.coach.business.main.timetable.widget.ReserveDateItemView;
import cn.callalin.android.mars.coach.business.tools.comment.view.TimePickerDialog;
import cn.callalin.android.mars.ScreenSteps;
import cn.callalin.android.mars.coach.common.view.BogusCheckBox;
import start.ShadowGifDrawable;

import static cn.callalin.android.mars.Taps.shows;
import static cn.callalin.android.mars.Taps.tap;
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

/**
 * The course settings: a coach of a school gets the advanced settings, which open the booking
 * templates with the training items of each slot, where a subject-three slot is added and saved;
 * at phone size the date strip lists the days by date, and the day's courses show with the add row,
 * whose editor stores a new course on that day (still shown on coming back) or refuses one that
 * ends before it starts.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGifDrawable.class, instrumentedPackages = "pl.droidsonroids.gif")
public class TimeTableSettingActivityTest {

    private static ActivityController<TimeTableSettingActivity> settingsShown() throws Exception {
        signIn();
        Activity host = host();
        TimeTableSettingActivity.start(host);
        ActivityController<TimeTableSettingActivity> shown = Robolectric.buildActivity(TimeTableSettingActivity.class,
                shadowOf(host).getNextStartedActivity()).setup();
        pump(1500);
        return shown;
    }

    private static TimeTableSettingActivity settings() throws Exception {
        return settingsShown().get();
    }

    /** The editor of a new course, opened from the add row below the day's courses. */
    private static EditCourseActivity addRow(TimeTableSettingActivity settings) throws Exception {
        View add = text(settings, "+ 添加课程");
        // the date strip, the rest day's switch and the add row stand on the screen
        assertTrue(settings.findViewById(R.id.dates_container).getGlobalVisibleRect(new Rect()));
        assertTrue(text(settings, "当天休息").getGlobalVisibleRect(new Rect()) && add.getGlobalVisibleRect(new Rect()));
        while (!add.hasOnClickListeners()) {
            add = (View) add.getParent();
        }
        add.performClick();
        return startNext(settings, EditCourseActivity.class);
    }

    /** 高级设置's booking templates, opened by a coach signed in. */
    private static BookingTemplateActivity template() throws Exception {
        signIn();
        Activity host = host();
        BookingTemplateActivity.start(host);
        return startNext(host, BookingTemplateActivity.class);
    }

    /** Sets the editor's start or end time through its picker, as the coach does. */
    private static void pickTime(EditCourseActivity edit, int time, int hour, int minute) {
        edit.findViewById(time).performClick();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.timePicker.setCurrentHour(hour);
        picker.timePicker.setCurrentMinute(minute);
        picker.findViewById(R.id.mars__dialog_date_picker_ok_btn).performClick();
    }

    @Test
    public void advancedSettingsOpenTheBookingTemplatesWithTheTrainingItemsOfTheSlot() throws Exception {
        TimeTableSettingActivity settings = settings();
        text(settings, "高级设置").performClick();
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(BookingTemplateActivity.class.getName(), next.getComponent().getClassName());
        BookingTemplateActivity template = Robolectric.buildActivity(BookingTemplateActivity.class, next).setup().get();
        pump(1500);
        // the seeded slot teaches every item of subject two
        assertNotNull(text(template, "倒车入库、侧方停车、坡道起步、直角转弯、曲线行驶"));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void atPhoneSizeASubjectThreeSlotAddedInTheAdvancedSettingsIsSavedWithItsItems() throws Exception {
        BookingTemplateActivity template = template();
        tap(text(template, "+ 添加课程"));
        EditCourseActivity edit = startNext(template, EditCourseActivity.class);
        pickTime(edit, R.id.tv_start_time, 17, 0);
        pickTime(edit, R.id.tv_end_time, 18, 30);
        tap(text(edit, "科三/科二"));
        ListView subjects = edit.fragment.subjectDialog.getListView();
        subjects.performItemClick(subjects.getChildAt(1), 1, 1);
        text(edit, "保存").performClick();
        shadowOf(template).receiveResult(edit.getIntent(), shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        pump(500);
        tap(template.findViewById(R.id.save));
        pump(1500);
        // the slot is stored with its items ("[]"), which the screen parses on each reopen
        boolean saved = false;
        for (BookingCourseModel slot : new GetTemplateApi().getTemplate().template) {
            saved |= slot.trainType == 3 && "17:00".equals(slot.startTime) && slot.trainDetail != null;
        }
        assertTrue(saved);
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void atPhoneSizeACourseIsAddedFromTheAddRowOnTheDayShown() throws Exception {
        signIn();
        // a later day's course made first: the date strip lists the days by date
        addCourse("2026-12-26");
        addCourse("2026-12-25");
        ActivityController<TimeTableSettingActivity> settings = settingsShown();
        List<String> dates = new ArrayList<>();
        ScreenSteps.find(settings.get().findViewById(R.id.dates_container), view -> {
            if (view instanceof ReserveDateItemView) {
                dates.add(((ReserveDateItemView) view).getDate().getText().toString());
            }
            return false;
        });
        assertTrue(dates.indexOf("12月22日") < dates.indexOf("12月25日") && dates.indexOf("12月25日") < dates.indexOf("12月26日"));
        // a day other than the first, which stays shown on coming back
        pickDay(settings.get(), "12月22日");
        EditCourseActivity edit = addRow(settings.get());
        pickTime(edit, R.id.tv_end_time, 10, 30);
        edit.findViewById(R.id.tv_increase_enable).performClick();
        text(edit, "保存").performClick();
        pump(1000);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        boolean stored = false;
        for (CourseDateListModel day : new GetCourseListApi().getCourseList(new GetCourseListApi.GetCourseRequestData()).courseDateList) {
            for (BookingCourseModel course : day.courseList) {
                stored |= edit.fragment.getCourseDate().equals(course.courseDate) && "10:30".equals(course.endTime) && course.bookingNum == 2;
            }
        }
        assertTrue(stored);
        // back on the course settings, the day lists the new course with its subject and items
        settings.pause().resume();
        pump(1500);
        View row = (View) text(settings.get(), "08:00-10:30").getParent();
        assertNotNull(text(row, "科三/科二"));
        assertNotNull(text(row, "(倒车入库、侧方停车、坡道起步、直角转弯、曲线行驶)"));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void aCourseEndingBeforeItStartsIsRefused() throws Exception {
        signIn();
        // a day of its own: today's first day may hold the suite's bookings, which leave the add row below the screen
        addCourse("2026-12-26");
        TimeTableSettingActivity settings = settings();
        pickDay(settings, "12月26日");
        EditCourseActivity edit = addRow(settings);
        pickTime(edit, R.id.tv_end_time, 7, 0);
        text(edit, "保存").performClick();
        pump(500);
        assertEquals("课程结束时间必须大于课程起始时间", ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());
    }

    /** Scrolls the date strip to the day and picks it, as the coach does. */
    static void pickDay(TimeTableSettingActivity settings, String date) throws Exception {
        pickDay(settings.findViewById(R.id.dates_container), date);
    }

    /** Scrolls this date strip to the day and picks it. */
    static void pickDay(View strip, String date) throws Exception {
        View day = ScreenSteps.find(strip, view -> view instanceof ReserveDateItemView && date.equals(((ReserveDateItemView) view).getDate().getText().toString()));
        strip.scrollTo(day.getLeft(), 0);
        tap(day);
        pump(500);
    }

    /** The day of the course settings, as the server answers it. */
    private static CourseDateListModel day(String date) throws Exception {
        for (CourseDateListModel day : new GetCourseListApi().getCourseList(new GetCourseListApi.GetCourseRequestData()).courseDateList) {
            if (date.equals(day.courseDate)) {
                return day;
            }
        }
        return null;
    }

    /** Stores a course of one place on the day, 06:00-07:00, as the add row's editor does. */
    static void addCourse(String date) throws Exception {
        addCourse(date, "06:00", "07:00", 0);
    }

    /** Stores a course of one place on the day, of the subject (0: 科三/科二), as the add row's editor does. */
    static void addCourse(String date, String start, String end, int trainType) throws Exception {
        AddDayCourseRequestData course = new AddDayCourseRequestData();
        course.setCourseDate(date);
        course.setStartTime(start);
        course.setEndTime(end);
        course.setBookingNum(1);
        course.setTrainType(trainType);
        new AddDayCourseApi().addDayCourse(course);
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void atPhoneSizeADayWithoutBookingsIsSetToRestAndBackWhileABookedDayIsRefused() throws Exception {
        signIn();
        addCourse("2026-12-24");
        TimeTableSettingActivity settings = settings();
        View rest = settings.findViewById(R.id.cb_cannot_reserve);
        pickDay(settings, "12月24日");
        tap(rest);
        pump(1000);
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
        assertTrue(((BogusCheckBox) rest).isChecked());
        assertTrue(day("2026-12-24").rest && day("2026-12-24").courseList.get(0).rest);
        // the seeded course stays on its day, at work
        assertFalse(day("2026-12-20").courseList.get(0).rest);
        // reopened, the day shows at rest; set back to work
        settings = settings();
        rest = settings.findViewById(R.id.cb_cannot_reserve);
        pickDay(settings, "12月24日");
        assertTrue(((BogusCheckBox) rest).isChecked());
        tap(rest);
        pump(1000);
        assertFalse(((BogusCheckBox) rest).isChecked() || day("2026-12-24").rest);
        // a day that students booked stays at work
        pickDay(settings, "12月21日");
        tap(rest);
        assertNotNull(text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "当日已经有学员预约您的课程，不可设置为休息日"));
        assertFalse(((BogusCheckBox) rest).isChecked());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void atPhoneSizeADaysOnlyCourseSetToRestLeavesTheDayAtWork() throws Exception {
        signIn();
        addCourse("2026-12-28");
        TimeTableSettingActivity settings = settings();
        pickDay(settings, "12月28日");
        BookingSettingItemView row = (BookingSettingItemView) ScreenSteps.find(settings.getWindow().getDecorView(),
                view -> view instanceof BookingSettingItemView && text(view, "06:00-07:00") != null);
        // a course nobody booked shows that it can be edited
        assertEquals(R.drawable.mars__icon_book_editable, shadowOf(row.getEdit().getDrawable()).getCreatedFromResId());
        tap(row.getEdit());
        Dialog dialog = ShadowDialog.getLatestDialog();
        tap(dialog.findViewById(R.id.cb_rest));
        tap(text(dialog.getWindow().getDecorView(), "确定"));
        pump(1000);
        assertTrue(day("2026-12-28").courseList.get(0).rest && !day("2026-12-28").rest);
        // reopened, the day is at work and shows its course
        settings = settings();
        pickDay(settings, "12月28日");
        assertFalse(((BogusCheckBox) settings.findViewById(R.id.cb_cannot_reserve)).isChecked());
        assertTrue(shows(text(settings, "06:00-07:00")));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void onAPhoneTheBookingSwitchHidesTheSettingsWhileTheServiceIsStopped() throws Exception {
        BookingTemplateActivity template = template();
        assertTrue(shows(template.findViewById(R.id.booking_before)));
        template.findViewById(R.id.bogus_checkbox).performClick();
        pump(1000);
        assertFalse(shows(template.findViewById(R.id.booking_before)));
        assertNotNull(text(template, "您已停止约课服务，可点击开关再次开启"));
        assertTrue(new ReserveCourseApi().isCourseClosed());
        template.findViewById(R.id.bogus_checkbox).performClick();
        pump(1000);
        assertTrue(shows(template.findViewById(R.id.booking_before)));
        assertFalse(new ReserveCourseApi().isCourseClosed());
    }
}
