package cn.callalin.android.mars.coach.business.main.timetable;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Rect;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.ref.WeakReference;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import cn.callalin.android.core.activity.UrlRouter;
import cn.callalin.android.image.view.CallalinImageView;
import cn.callalin.android.mars.R;
import cn.callalin.android.mars.ScreenSteps;
import cn.callalin.android.mars.coach.business.main.CoachScreens;
import cn.callalin.android.mars.common.api.CoachStudentImportStudentsApi;
import cn.callalin.android.mars.coach.business.main.timetable.activity.ChooseCourseActivity;
import cn.callalin.android.mars.coach.business.main.timetable.activity.CourseDetailActivity;
import cn.callalin.android.mars.coach.business.main.timetable.activity.EditCourseActivity;
import cn.callalin.android.mars.coach.business.main.timetable.activity.FirstBookingStudentListActivity;
import cn.callalin.android.mars.coach.business.main.timetable.activity.SelectStudentActivity;
import cn.callalin.android.mars.coach.business.main.timetable.activity.TimeTableActivity;
import cn.callalin.android.mars.coach.business.main.timetable.activity.TimeTableSettingActivity;
import cn.callalin.android.mars.coach.business.main.timetable.fragment.CourseDetailFragment;
import cn.callalin.android.mars.coach.business.main.timetable.fragment.TimeTableFragment;
import cn.callalin.android.mars.coach.business.main.timetable.mvp.view.BookingSettingItemView;
import cn.callalin.android.mars.coach.business.main.timetable.http.GetCourseListApi;
import cn.callalin.android.mars.coach.business.main.timetable.http.api.UpdateCourseApi;
import cn.callalin.android.mars.coach.business.main.timetable.http.data.BookingCourseRequestData;
import cn.callalin.android.mars.coach.business.main.timetable.http.api.DayRestSettingApi;
import cn.callalin.android.mars.coach.business.main.timetable.http.api.HelpReserveApi;
import cn.callalin.android.mars.coach.business.main.timetable.http.api.TBCCourseListApi;
import cn.callalin.android.mars.coach.business.main.timetable.mvp.model.BookingCourseModel;
import cn.callalin.android.mars.coach.business.main.timetable.mvp.model.CourseDateListModel;
import cn.callalin.android.mars.coach.business.main.timetable.mvp.model.TBCCourseModel;
import cn.callalin.android.mars.coach.business.main.timetable.mvp.model.TBCStudentModel;
import cn.callalin.android.mars.coach.business.main.timetable.mvp.view.FirstBookingItemView;
import cn.callalin.android.mars.coach.business.main.timetable.mvp.view.FirstBookingView;
import cn.callalin.android.mars.coach.business.main.timetable.widget.ReserveDateItemView;
import cn.callalin.android.mars.coach.common.view.AddAndSubtractView;
import cn.callalin.android.mars.coach.business.tools.student.managestudent.http.LessonStatisticsApi;
import cn.callalin.android.mars.coach.business.tools.student.managestudent.mvp.model.StudentLessonsStatisticsModel;
import cn.callalin.android.mars.uicore.view.guide.GuideView;
import start.ShadowGifDrawable;

import static cn.callalin.android.mars.Taps.shows;
import static cn.callalin.android.mars.Taps.tap;
import static cn.callalin.android.mars.coach.business.main.CoachScreens.host;
import static cn.callalin.android.mars.coach.business.main.CoachScreens.pump;
import static cn.callalin.android.mars.coach.business.main.CoachScreens.signIn;
import static cn.callalin.android.mars.coach.business.tools.voice.VoiceScreens.settle;
import static cn.callalin.android.mars.coach.business.main.CoachScreens.startNext;
import static cn.callalin.android.mars.coach.business.main.CoachScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The coach's courses through their screens: the timetable shows the seeded course 801, students
 * booked on it show in the timetable, the confirm list and the course's detail, a booked student is
 * cancelled from the detail, a course is added, and at phone size the coach accepts a student's own
 * booking in the confirm list, which names the subject picked for a booking made for a student (none
 * picked: its course's, which the student's class hours count it under); the
 * timetable keeps a later day shown when a booking on it is deleted or when a rest day picked is
 * turned back to work, and its edit row opens the course settings while its add row adds a course on
 * the day shown. Closed, the timetable and a course's detail stop hearing course changes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGifDrawable.class, instrumentedPackages = "pl.droidsonroids.gif")
public class CourseBookingScreensTest {

    private static final long COURSE_ID = 801;

    /** The course as the timetable hands it on, with the students booked on it. */
    private static BookingCourseModel course(long id) throws Exception {
        for (CourseDateListModel day : new GetCourseListApi().getCourseList(new GetCourseListApi.GetCourseRequestData()).courseDateList) {
            for (BookingCourseModel course : day.courseList) {
                if (course.courseId == id) {
                    return course;
                }
            }
        }
        return null;
    }

    private static List<String> bookedNames(BookingCourseModel course) {
        List<String> names = new ArrayList<>();
        for (BookingCourseModel.BookingStudentModel student : course.bookedStudentList) {
            names.add(student.name);
        }
        return names;
    }

    /** A tab of the student picker: its group's name over the count of its students. */
    private static View tab(Activity select, String group) {
        return ScreenSteps.find(select.getWindow().getDecorView(),
                view -> view instanceof TextView && ((TextView) view).getText().toString().startsWith(group + "\n"));
    }

    /** A student's row in the picker's lists, scrolled to as a user does: earlier students may fill the tab. */
    private static View student(Activity select, String name) throws Exception {
        List<ListView> lists = new ArrayList<>();
        ScreenSteps.find(select.getWindow().getDecorView(), view -> {
            if (view instanceof ListView) {
                lists.add((ListView) view);
            }
            return false;
        });
        for (ListView list : lists) {
            for (int i = 0; text(list, name) == null && i < list.getCount(); i++) {
                list.setSelection(i);
                pump(100);
            }
            if (text(list, name) != null) {
                return text(list, name);
            }
        }
        return null;
    }

    private static void click(View text) {
        View clicked = text;
        while (!clicked.hasOnClickListeners()) {
            clicked = (View) clicked.getParent();
        }
        clicked.performClick();
    }

    @Test
    public void theTimetableShowsTheStoredCourse() throws Exception {
        signIn();
        Activity host = host();
        TimeTableActivity.Companion.start(host);
        TimeTableActivity timetable = startNext(host, TimeTableActivity.class);
        // the seeded course's day, picked in the date strip: a course made for an earlier day comes first
        ScreenSteps.find(timetable.findViewById(R.id.container_dates), view -> view instanceof ReserveDateItemView
                && "12月20日".equals(((ReserveDateItemView) view).getDate().getText().toString())).performClick();
        pump(500);
        assertNotNull(text(timetable, "08:00-10:00"));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void studentsHelpedToBookFromTheDetailShowInTheTimetableTheConfirmListAndTheDetail() throws Exception {
        signIn();
        new CoachStudentImportStudentsApi(Arrays.asList(2, 3), Arrays.asList("王小明", "李华华"),
                Arrays.asList("13900000011", "13900000012")).request();
        Activity host = host();
        CourseDetailActivity.Companion.start(host, course(COURSE_ID));
        CourseDetailActivity detail = startNext(host, CourseDetailActivity.class);
        click(text(detail, "帮学员约课"));
        ActivityController<SelectStudentActivity> picker = Robolectric.buildActivity(SelectStudentActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup();
        pump(1500);
        SelectStudentActivity select = picker.get();
        click(tab(select, "科二"));
        pump(500);
        click(student(select, "王小明"));
        click(tab(select, "科三"));
        pump(500);
        click(student(select, "李华华"));
        click(text(select, "确认帮学员约课"));
        pump(1500);
        assertTrue(select.isFinishing());
        // the success dialog offers a text message to the students booked
        // (posted a second after the booking)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View sms = text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "去给学员发短信");
        assertTrue(sms.getHeight() > 0);
        sms.performClick();
        assertEquals(Intent.ACTION_SENDTO, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());
        // closed, it stops hearing the student list
        picker.pause().stop().destroy();

        List<String> booked = bookedNames(course(COURSE_ID));
        assertTrue(booked.containsAll(Arrays.asList("王小明", "李华华")));
        List<String> toConfirm = new ArrayList<>();
        for (TBCCourseModel course : new TBCCourseListApi().getWaitConfirmCourseList(false).getItemList()) {
            for (TBCStudentModel student : course.bookedStudentList) {
                toConfirm.add(course.courseId + student.name);
            }
        }
        assertTrue(toConfirm.containsAll(Arrays.asList(COURSE_ID + "王小明", COURSE_ID + "李华华")));
        CourseDetailActivity.Companion.start(host, course(COURSE_ID));
        detail = startNext(host, CourseDetailActivity.class);
        assertNotNull(text(detail, "已约" + booked.size() + "/4"));
        assertNotNull(text(detail, "李华华"));
    }

    @Test
    public void longPressingABookedStudentInTheDetailCancelsTheBooking() throws Exception {
        signIn();
        long student = new CoachStudentImportStudentsApi(Collections.singletonList(2), Collections.singletonList("赵小刚"),
                Collections.singletonList("13900000013")).request().get(0);
        // as the student picker of the timetable books: ids sent as JSON arrays
        new HelpReserveApi().bookCourse("[" + COURSE_ID + "]", "[" + student + "]");
        Activity host = host();
        CourseDetailActivity.Companion.start(host, course(COURSE_ID));
        CourseDetailActivity detail = startNext(host, CourseDetailActivity.class);
        deleteBooking(detail, "赵小刚");
        assertNull(text(detail, "赵小刚"));
        assertTrue(!bookedNames(course(COURSE_ID)).contains("赵小刚"));
    }

    /** The live course-change listeners of the timetable and the course detail. */
    private static int screenListeners() {
        int live = 0;
        for (WeakReference<CourseManager.CourseChangeListener> listener : CourseManager.getInstance().listeners) {
            Class<?> screen = listener.get() == null ? null : listener.get().getClass().getEnclosingClass();
            live += screen == TimeTableFragment.class || screen == CourseDetailFragment.class ? 1 : 0;
        }
        return live;
    }

    @Test
    public void theTimetableAndACourseDetailStopHearingCourseChangesWhenClosed() throws Exception {
        // screens of the earlier tests are left out
        CourseManager.getInstance().listeners.clear();
        // the course 803 that seed.json's 吴同学 is booked on
        ActivityController<TimeTableActivity> timetable = timetableOn("12月22日");
        CoachScreens.tap(timetable.get().getWindow().getDecorView(), "09:00-11:00");
        ActivityController<CourseDetailActivity> detail = Robolectric.buildActivity(CourseDetailActivity.class,
                shadowOf(timetable.get()).getNextStartedActivity()).setup();
        pump(1500);
        assertEquals(2, screenListeners());
        detail.pause().stop().destroy();
        timetable.pause().stop().destroy();
        assertEquals(0, screenListeners());
    }

    /** Deletes the student's booking from the course's detail, by a long press as the coach does. */
    private static void deleteBooking(CourseDetailActivity detail, String name) throws Exception {
        View row = text(detail, name);
        while (!row.isLongClickable()) {
            row = (View) row.getParent();
        }
        row.performLongClick();
        pump(500);
        text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "删除").performClick();
        pump(1000);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
    }

    /** 我的课表 on the day picked in its date strip, scrolled to as the coach does. */
    private static ActivityController<TimeTableActivity> timetableOn(String date) throws Exception {
        signIn();
        Activity host = host();
        TimeTableActivity.Companion.start(host);
        ActivityController<TimeTableActivity> timetable = Robolectric.buildActivity(TimeTableActivity.class,
                shadowOf(host).getNextStartedActivity()).setup();
        pump(1500);
        // a new coach first taps away the guide laid over the screen
        View guide = ScreenSteps.find(timetable.get().getWindow().getDecorView(), view -> view instanceof GuideView);
        if (guide != null) {
            tap(guide);
        }
        View strip = timetable.get().findViewById(R.id.container_dates);
        View day = ScreenSteps.find(strip, view -> view instanceof ReserveDateItemView && date.equals(((ReserveDateItemView) view).getDate().getText().toString()));
        strip.scrollTo(day.getLeft(), 0);
        tap(day);
        settle(500);
        return timetable;
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void atPhoneSizeABookingDeletedOnALaterDayLeavesThatDayShown() throws Exception {
        signIn();
        long student = new CoachStudentImportStudentsApi(Collections.singletonList(2), Collections.singletonList("钱小飞"),
                Collections.singletonList("13900000015")).request().get(0);
        // booked on the day's course 803, beside seed.json's 吴同学, whom other tests read
        new HelpReserveApi().bookCourse("[803]", "[" + student + "]");
        ActivityController<TimeTableActivity> timetable = timetableOn("12月22日");
        CoachScreens.tap(timetable.get().getWindow().getDecorView(), "09:00-11:00");
        deleteBooking(startNext(timetable.get(), CourseDetailActivity.class), "钱小飞");
        timetable.pause().resume();
        pump(1500);
        settle(500);
        assertNotNull(text(timetable.get(), "09:00-11:00"));
        assertNull(text(timetable.get(), "08:00-10:00"));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void atPhoneSizeARestDayPickedStaysShownWhenItsRestIsTurnedOff() throws Exception {
        signIn();
        // a later day whose course no student booked, at rest
        TimeTableSettingActivityTest.addCourse("2026-12-23");
        new DayRestSettingApi().updateDayRest("2026-12-23", true);
        ActivityController<TimeTableActivity> timetable = timetableOn("12月21日");
        View day = ScreenSteps.find(timetable.get().findViewById(R.id.container_dates), view -> view instanceof ReserveDateItemView
                && "12月23日".equals(((ReserveDateItemView) view).getDate().getText().toString()));
        tap(day);
        assertTrue(shows(timetable.get().findViewById(R.id.emptyView)));
        // its rest turned off in the settings of the title bar
        tap(ScreenSteps.find(timetable.get().getWindow().getDecorView(), view -> view instanceof CallalinImageView && view.hasOnClickListeners()));
        TimeTableSettingActivity settings = startNext(timetable.get(), TimeTableSettingActivity.class);
        TimeTableSettingActivityTest.pickDay(settings, "12月23日");
        tap(settings.findViewById(R.id.cb_cannot_reserve));
        pump(1000);
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
        timetable.pause().resume();
        pump(1500);
        settle(500);
        assertNotNull(text(timetable.get(), "06:00-07:00"));
        assertNull(text(timetable.get(), "14:00-16:00"));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void atPhoneSizeTheEditRowOpensTheCourseSettingsAndTheAddRowAddsACourseOnTheDayShown() throws Exception {
        TimeTableActivity timetable = timetableOn("12月21日").get();
        RecyclerView list = timetable.findViewById(R.id.recyclerView);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        settle(100);
        tap(text(list, "编辑"));
        assertEquals(TimeTableSettingActivity.class.getName(), shadowOf(timetable).getNextStartedActivity().getComponent().getClassName());
        tap(text(list, "+ 添加课程"));
        EditCourseActivity edit = startNext(timetable, EditCourseActivity.class);
        text(edit, "保存").performClick();
        pump(1000);
        // 我的课表 lists the new course, 08:00-09:00, on that day
        boolean stored = false;
        for (CourseDateListModel day : new GetCourseListApi().getTimeTable().courseDateList) {
            stored |= "2026-12-21".equals(day.courseDate) && day.courseList.stream().anyMatch(course -> "09:00".equals(course.endTime));
        }
        assertTrue(stored);
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void onAPhoneACoursesSettingDialogIsLeftByCancelAndSavedByOk() throws Exception {
        signIn();
        // a course that no student has booked yet can be changed: its own, on a day that no other test books
        TimeTableSettingActivityTest.addCourse("2026-12-27");
        Activity host = host();
        TimeTableSettingActivity.start(host);
        TimeTableSettingActivity settings = startNext(host, TimeTableSettingActivity.class);
        pump(1000);
        TimeTableSettingActivityTest.pickDay(settings, "12月27日");
        BookingSettingItemView row = (BookingSettingItemView) ScreenSteps.find(settings.getWindow().getDecorView(),
                view -> view instanceof BookingSettingItemView && text(view, "06:00-07:00") != null);
        tap(row.getEdit());
        Dialog dialog = ShadowDialog.getLatestDialog();
        tap(text(dialog.getWindow().getDecorView(), "取消"));
        assertFalse(dialog.isShowing());
        tap(row.getEdit());
        dialog = ShadowDialog.getLatestDialog();
        View window = dialog.getWindow().getDecorView();
        // the subject and rest boxes read their words whole, and the places count stands in the window
        for (String word : new String[]{"科二", "科三", "休息"}) {
            assertTrue(word, readsWhole(window, word));
        }
        AddAndSubtractView places = dialog.findViewById(R.id.add_subtract_view_count);
        Rect shown = new Rect();
        assertTrue(places.countView.getGlobalVisibleRect(shown) && shown.right <= window.getWidth());
        // two more places, subject three alone, at rest
        tap(places.add);
        tap(places.add);
        tap(text(window, "科二"));
        tap(dialog.findViewById(R.id.cb_rest));
        tap(text(window, "确定"));
        pump(1000);
        assertFalse(dialog.isShowing());
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
        boolean stored = false;
        for (CourseDateListModel day : new GetCourseListApi().getTimeTable().courseDateList) {
            stored |= "2026-12-27".equals(day.courseDate) && day.courseList.stream().anyMatch(course -> course.bookingNum == 3 && course.trainType == 3 && course.rest);
        }
        assertTrue(stored);
    }

    /** Whether the word shows under root, whole on its view. */
    private static boolean readsWhole(View root, String word) {
        TextView box = text(root, word);
        return shows(box) && box.getWidth() - box.getTotalPaddingLeft() - box.getTotalPaddingRight() >= box.getPaint().measureText(word);
    }

    /** 课程设置 on the day picked, with its course's dialog opened by the edit icon of its first row. */
    private static Dialog courseDialog(String date) throws Exception {
        signIn();
        Activity host = host();
        TimeTableSettingActivity.start(host);
        TimeTableSettingActivity settings = startNext(host, TimeTableSettingActivity.class);
        pump(1000);
        TimeTableSettingActivityTest.pickDay(settings, date);
        tap(((BookingSettingItemView) ScreenSteps.find(settings.getWindow().getDecorView(), view -> view instanceof BookingSettingItemView)).getEdit());
        return ShadowDialog.getLatestDialog();
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void onAPhoneACourseSetAtRestShowsItsMarkInTheSettingsAndTheTimetable() throws Exception {
        signIn();
        // two courses on a day of its own, so that the day stays at work while one course rests
        TimeTableSettingActivityTest.addCourse("2026-12-30");
        TimeTableSettingActivityTest.addCourse("2026-12-30");
        Dialog dialog = courseDialog("12月30日");
        tap(dialog.findViewById(R.id.cb_rest));
        tap(text(dialog.getWindow().getDecorView(), "确定"));
        pump(1000);
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
        Activity host = host();
        TimeTableSettingActivity.start(host);
        TimeTableSettingActivity settings = startNext(host, TimeTableSettingActivity.class);
        pump(1000);
        TimeTableSettingActivityTest.pickDay(settings, "12月30日");
        assertTrue(readsWhole(settings.findViewById(R.id.student_course_list), "休息"));
        RecyclerView list = timetableOn("12月30日").get().findViewById(R.id.recyclerView);
        assertTrue(readsWhole(list, "休息"));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void onAPhoneACoursesSubjectTwoItemsArePickedInItsDialogBesideSignedPlaceButtons() throws Exception {
        signIn();
        TimeTableSettingActivityTest.addCourse("2026-12-28");
        Dialog dialog = courseDialog("12月28日");
        View window = dialog.getWindow().getDecorView();
        AddAndSubtractView places = dialog.findViewById(R.id.add_subtract_view_count);
        assertTrue(places.add.getDrawable() != null && places.subtract.getDrawable() != null);
        for (String item : new String[]{"倒车入库", "侧方停车", "坡道起步", "直角转弯", "曲线行驶"}) {
            assertTrue(item, readsWhole(window, item) && ((CheckBox) text(window, item)).isChecked());
        }
        // two items left out
        tap(text(window, "侧方停车"));
        tap(text(window, "直角转弯"));
        tap(text(window, "确定"));
        pump(1000);
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
        boolean stored = false;
        for (CourseDateListModel day : new GetCourseListApi().getTimeTable().courseDateList) {
            stored |= "2026-12-28".equals(day.courseDate) && day.courseList.stream().anyMatch(course -> "[201,203,205]".equals(course.trainDetail)
                    && "倒车入库、坡道起步、曲线行驶".equals(course.trainDetailDesc));
        }
        assertTrue(stored);
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void onAPhoneACourseStoredWithAnItemNoLongerOfferedOpensItsDialogWithTheOthersChecked() throws Exception {
        signIn();
        TimeTableSettingActivityTest.addCourse("2027-01-04");
        BookingCourseRequestData stored = new BookingCourseRequestData();
        for (CourseDateListModel day : new GetCourseListApi().getTimeTable().courseDateList) {
            if ("2027-01-04".equals(day.courseDate)) {
                stored.setCourseId(day.courseList.get(0).courseId);
            }
        }
        // 206 stands for an item that the list of subject two's items no longer holds
        stored.setTrainDetail("[201,206]");
        new UpdateCourseApi().updateCourse(stored);
        View window = courseDialog("1月4日").getWindow().getDecorView();
        assertTrue(((CheckBox) text(window, "倒车入库")).isChecked() && !((CheckBox) text(window, "侧方停车")).isChecked());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void onAPhoneTheSubjectDialogOfHelpingToBookPicksSubjectTwoItemsAndTheConfirmListNamesTheSubjectBooked() throws Exception {
        signIn();
        new CoachStudentImportStudentsApi(Arrays.asList(2, 2), Arrays.asList("郑小二", "冯小三"),
                Arrays.asList("13900000071", "13900000072")).request();
        // a course of both subjects that no student has booked
        TimeTableSettingActivityTest.addCourse("2026-12-29");
        TimeTableActivity timetable = timetableOn("12月29日").get();
        tap(text(timetable.findViewById(R.id.recyclerView), "帮学员约课"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        View window = dialog.getWindow().getDecorView();
        View root = (View) dialog.findViewById(R.id.ll_subject2).getParent();
        // a phone's width on a ground of its own, its words whole
        assertTrue(root.getBackground() != null && root.getWidth() >= 300 * root.getResources().getDisplayMetrics().density);
        for (String word : new String[]{"科二", "科三", "倒车入库", "曲线行驶", "取消", "确定"}) {
            assertTrue(word, readsWhole(window, word));
        }
        // it opens on subject two, so the first pick is one of its items
        assertTrue(((CheckBox) dialog.findViewById(R.id.subject_2)).isChecked());
        assertFalse(((CheckBox) dialog.findViewById(R.id.subject_3)).isChecked());
        tap(text(window, "坡道起步"));
        tap(text(window, "确定"));
        Intent select = shadowOf(timetable).getNextStartedActivity();
        BookingCourseModel course = (BookingCourseModel) select.getSerializableExtra(SelectStudentActivity.COURSE_MODEL_EXTRA);
        assertEquals(2, course.trainType);
        assertEquals("[201,202,204,205]", course.trainDetail);
        helpBook(select, "郑小二");
        // another day's course of both subjects, booked for subject three
        TimeTableSettingActivityTest.addCourse("2026-12-31");
        timetable = timetableOn("12月31日").get();
        tap(text(timetable.findViewById(R.id.recyclerView), "帮学员约课"));
        dialog = ShadowDialog.getLatestDialog();
        tap(dialog.findViewById(R.id.ll_subject3));
        tap(text(dialog.getWindow().getDecorView(), "确定"));
        helpBook(shadowOf(timetable).getNextStartedActivity(), "冯小三");
        // a course of subject two and one of subject three, each fixed, ticked at once in 选择课程,
        // which 帮学员约课 on the home page opens for the student picked: no subject picked
        long fixed = new CoachStudentImportStudentsApi(Collections.singletonList(2), Collections.singletonList("陈小五"),
                Collections.singletonList("13900000073")).request().get(0);
        TimeTableSettingActivityTest.addCourse("2026-12-29", "09:00", "10:00", 2);
        TimeTableSettingActivityTest.addCourse("2026-12-29", "10:00", "11:00", 3);
        Activity host = host();
        SelectStudentActivity.start(host, 0, 1, false, null, null, null, false, null);
        ActivityController<SelectStudentActivity> picker = Robolectric.buildActivity(SelectStudentActivity.class,
                shadowOf(host).getNextStartedActivity()).setup();
        pump(1500);
        click(tab(picker.get(), "科二"));
        pump(500);
        click(student(picker.get(), "陈小五"));
        ChooseCourseActivity choose = Robolectric.buildActivity(ChooseCourseActivity.class,
                ScreenSteps.opened(picker.get(), ChooseCourseActivity.class.getName())).setup().get();
        picker.pause().stop().destroy();
        pump(1500);
        ScreenSteps.finishBackgroundWork();
        TimeTableSettingActivityTest.pickDay(choose.findViewById(R.id.date_container), "12月29日");
        tap(text(choose, "09:00~10:00"));
        tap(text(choose, "10:00~11:00"));
        tap(choose.findViewById(R.id.btn_reserve_confirm));
        ScreenSteps.waitFor(choose::isFinishing);
        // 约课确认 names the subject each was booked for
        FirstBookingStudentListActivity.Companion.start(host, false);
        FirstBookingStudentListActivity confirm = startNext(host, FirstBookingStudentListActivity.class);
        FirstBookingItemView two = row(confirm, "郑小二", "科二");
        assertTrue(two != null && shows(two.getSubject()));
        FirstBookingItemView three = row(confirm, "冯小三", "科三");
        assertTrue(three != null && shows(three.getSubject()));
        FirstBookingItemView fixedTwo = row(confirm, "陈小五", "科二");
        assertTrue(fixedTwo != null && shows(fixedTwo.getSubject()));
        FirstBookingItemView fixedThree = row(confirm, "陈小五", "科三");
        assertTrue(fixedThree != null && shows(fixedThree.getSubject()));
        // the student's class hours count each under its own subject alone
        StudentLessonsStatisticsModel hours = new LessonStatisticsApi().fetchStudentLessonsStatistics(fixed);
        assertEquals(1, hours.subject2.bookingCount);
        assertEquals(1, hours.subject3.bookingCount);
    }

    /** Books the student, picked in the subject two tab, on the course of the picker that the intent opens. */
    private static void helpBook(Intent intent, String name) throws Exception {
        ActivityController<SelectStudentActivity> picker = Robolectric.buildActivity(SelectStudentActivity.class, intent).setup();
        pump(1500);
        SelectStudentActivity select = picker.get();
        click(tab(select, "科二"));
        pump(500);
        click(student(select, name));
        click(text(select, "确认帮学员约课"));
        pump(1500);
        assertTrue(select.isFinishing());
        picker.pause().stop().destroy();
    }

    /** The confirm status of the student's booking in the to-be-confirmed list. */
    private static int confirmStatus(String name) throws Exception {
        for (TBCCourseModel course : new TBCCourseListApi().getWaitConfirmCourseList(false).getItemList()) {
            for (TBCStudentModel student : course.bookedStudentList) {
                if (name.equals(student.name)) {
                    return student.confirmStatus;
                }
            }
        }
        return -1;
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void atPhoneSizeTheConfirmListShowsTheStudentsBookingsAndTheCoachAcceptsOne() throws Exception {
        signIn();
        Activity host = host();
        FirstBookingStudentListActivity.Companion.start(host, false);
        FirstBookingStudentListActivity confirm = startNext(host, FirstBookingStudentListActivity.class);
        // the two bookings that seed.json's students made, each on screen
        View row = text(confirm, "孙同学");
        assertTrue(row.getGlobalVisibleRect(new Rect()) && text(confirm, "周同学").getGlobalVisibleRect(new Rect()));
        while (!(row instanceof FirstBookingItemView)) {
            row = (View) row.getParent();
        }
        // 接受 shows whole inside its row and the screen, where a finger lands on it
        View accept = row.findViewById(R.id.accept);
        Rect shown = new Rect();
        assertTrue(accept.getGlobalVisibleRect(shown) && shown.width() == accept.getWidth() && shown.height() == accept.getHeight());
        tap(accept);
        pump(500);
        text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "接受").performClick();
        pump(1000);
        assertEquals("预约成功，去课表查看吧~", ShadowToast.getTextOfLatestToast());
        assertEquals(2, confirmStatus("孙同学"));
        assertEquals(1, confirmStatus("周同学"));
        assertEquals("已接受", booking(802, "孙同学").statusName);
    }

    /** The student's booking of the course in the to-be-confirmed list, or null. */
    private static TBCStudentModel booking(long courseId, String name) throws Exception {
        for (TBCCourseModel course : new TBCCourseListApi().getWaitConfirmCourseList(false).getItemList()) {
            for (TBCStudentModel student : course.bookedStudentList) {
                if (course.courseId == courseId && name.equals(student.name)) {
                    return student;
                }
            }
        }
        return null;
    }

    /** The row of the student that shows these words, scrolled to as a user does. */
    private static FirstBookingItemView row(FirstBookingStudentListActivity confirm, String name, String shown) throws Exception {
        RecyclerView list = confirm.findViewById(R.id.recycle_first_booking_student);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            pump(100);
            View row = ScreenSteps.find(list, view -> view instanceof FirstBookingItemView && text(view, name) != null && text(view, shown) != null);
            if (row != null) {
                // brought whole onto the screen: a row cut off at the list's foot takes no tap on its buttons
                ((LinearLayoutManager) list.getLayoutManager()).scrollToPositionWithOffset(list.getChildAdapterPosition(list.findContainingItemView(row)), 0);
                pump(100);
                return (FirstBookingItemView) ScreenSteps.find(list, view -> view instanceof FirstBookingItemView && text(view, name) != null && text(view, shown) != null);
            }
        }
        return null;
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void atPhoneSizeRefusingAStudentWhoBookedBeforeWarnsThenNeedsAReason() throws Exception {
        signIn();
        Activity host = host();
        FirstBookingStudentListActivity.Companion.start(host, false);
        FirstBookingStudentListActivity confirm = startNext(host, FirstBookingStudentListActivity.class);
        // seed.json's 吴同学 had a booking of course 803 accepted and waits for the answer on course 802
        tap(row(confirm, "吴同学", "拒绝").findViewById(R.id.refuse));
        String warning = "学员向您约课成功过，确认要拒绝本次约课吗？您还可以帮学员重新安排约课！";
        ScreenSteps.waitFor(() -> text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), warning) != null);
        click(text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "拒绝"));
        pump(500);
        View reasons = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        reasons.findViewById(R.id.cancel).performClick();
        assertEquals("请选择拒绝约课原因", ShadowToast.getTextOfLatestToast());
        click(text(reasons, "不认识该学员"));
        reasons.findViewById(R.id.cancel).performClick();
        pump(1500);
        View refused = row(confirm, "吴同学", "已拒绝");
        assertTrue(shows(refused.findViewById(R.id.status)));
        // the course's header counts the bookings that aren't refused: 孙同学's and 周同学's
        while (!(refused instanceof FirstBookingView)) {
            refused = (View) refused.getParent();
        }
        assertEquals("已约2/3", ((FirstBookingView) refused).getReserveCount().getText().toString());
        assertEquals(3, booking(802, "吴同学").confirmStatus);
        assertEquals("已拒绝", booking(802, "吴同学").statusName);
        // 我的课表 keeps the student's accepted course only
        List<String> booked = new ArrayList<>();
        for (CourseDateListModel day : new GetCourseListApi().getTimeTable().courseDateList) {
            for (BookingCourseModel course : day.courseList) {
                bookedNames(course).forEach(name -> booked.add(course.courseId + name));
            }
        }
        assertTrue(booked.contains("803吴同学") && !booked.contains("802吴同学"));
    }

    @Test
    public void aCourseAddedThroughItsRouteIsStoredForToday() throws Exception {
        signIn();
        Activity host = host();
        UrlRouter.navigate(host, "http://jiaxiao.nav.callalin.cn/home/create_course");
        EditCourseActivity edit = startNext(host, EditCourseActivity.class);
        text(edit, "保存").performClick();
        pump(1000);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        assertTrue(edit.isFinishing());
        String today = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.CHINA).format(new java.util.Date());
        boolean stored = false;
        for (CourseDateListModel day : new GetCourseListApi().getCourseList(new GetCourseListApi.GetCourseRequestData()).courseDateList) {
            for (BookingCourseModel course : day.courseList) {
                stored |= today.equals(course.courseDate) && "08:00".equals(course.startTime) && "09:00".equals(course.endTime);
            }
        }
        assertTrue(stored);
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void onAPhoneTheCourseEditorsPlusAndSubjectRowGoIntoTheCourseSaved() throws Exception {
        signIn();
        Activity host = host();
        UrlRouter.navigate(host, "http://jiaxiao.nav.callalin.cn/home/create_course");
        EditCourseActivity edit = startNext(host, EditCourseActivity.class);
        tap(text(edit, "+"));
        assertEquals("2", ((TextView) edit.findViewById(R.id.tv_student_number)).getText().toString());
        tap(text(edit, "科三/科二"));
        ListView subjects = edit.fragment.subjectDialog.getListView();
        // the dialog opens on the subject shown
        assertEquals(2, subjects.getCheckedItemPosition());
        subjects.performItemClick(subjects.getChildAt(0), 0, 0);
        assertEquals("科二", ((TextView) edit.findViewById(R.id.tv_subject)).getText().toString());
        tap(text(edit, "保存"));
        pump(1000);
        boolean stored = false;
        for (CourseDateListModel day : new GetCourseListApi().getCourseList(new GetCourseListApi.GetCourseRequestData()).courseDateList) {
            for (BookingCourseModel course : day.courseList) {
                stored |= "08:00".equals(course.startTime) && course.bookingNum == 2 && course.trainType == 2;
            }
        }
        assertTrue(stored);
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void onAPhoneTheDialogAfterBookingAStudentOffersTheSmsAndCloses() throws Exception {
        signIn();
        long student = new CoachStudentImportStudentsApi(Collections.singletonList(2), Collections.singletonList("孙小美"),
                Collections.singletonList("13900000014")).request().get(0);
        Activity host = host();
        ChooseCourseActivity.startWithStudent(host, student);
        ChooseCourseActivity choose = startNext(host, ChooseCourseActivity.class);
        tap(ScreenSteps.find(choose.getWindow().getDecorView(), view -> view instanceof CheckBox && view.isShown()));
        choose.findViewById(R.id.btn_reserve_confirm).performClick();
        pump(1500);
        // the dialog comes a second after the booking
        settle(1500);
        Dialog done = ShadowDialog.getLatestDialog();
        assertTrue(shows(text(done.getWindow().getDecorView(), "发短信")));
        tap(text(done.getWindow().getDecorView(), "取消"));
        assertFalse(done.isShowing());
    }
}
