package cn.callalin.android.mars.coach.business.main.lessons;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import cn.callalin.android.core.activity.UrlRouter;
import cn.callalin.android.mars.R;
import cn.callalin.android.mars.coach.business.main.lessons.mvp.LessonsItemView;
import start.ShadowGifDrawable;

import static cn.callalin.android.mars.Taps.shows;
import static cn.callalin.android.mars.Taps.tap;
import static cn.callalin.android.mars.coach.business.main.CoachScreens.host;
import static cn.callalin.android.mars.coach.business.main.CoachScreens.pump;
import static cn.callalin.android.mars.coach.business.main.CoachScreens.signIn;
import static cn.callalin.android.mars.coach.business.main.CoachScreens.startNext;
import static cn.callalin.android.mars.coach.business.main.CoachScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** 课时统计: the lessons are counted by month at first, and by day, month or year as the coach picks. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGifDrawable.class, instrumentedPackages = "pl.droidsonroids.gif")
public class LessonsStatisticsActivityTest {

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void onAPhoneTheDayTabCountsTheLessonsOfToday() throws Exception {
        LessonsStatisticsActivity lessons = open();
        TextView date = lessons.findViewById(R.id.date);
        assertEquals(new SimpleDateFormat("yyyy年M月", Locale.CHINA).format(new Date()), date.getText().toString());
        tap(text(lessons, "日"));
        assertEquals(new SimpleDateFormat("yyyy年M月d日", Locale.CHINA).format(new Date()), date.getText().toString());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void onAPhoneTheMonthPickedShowsItsTotalsAndARowAWeek() throws Exception {
        LessonsStatisticsActivity lessons = open();
        pick(lessons, 2026, Calendar.DECEMBER);
        // seed.json's 吴同学, accepted on course 803 of 2026-12-22, 09:00-11:00: three class hours of
        // the template's 45 minutes, alone in the month's fourth week
        View row = text(lessons, "12.22~12.28");
        assertTrue(shows(row));
        while (!(row instanceof LessonsItemView)) {
            row = (View) row.getParent();
        }
        assertEquals("4周", ((LessonsItemView) row).month.getText().toString());
        assertEquals("课时数  3", ((LessonsItemView) row).text1.getText().toString());
        assertEquals("学员数  1", ((LessonsItemView) row).text2.getText().toString());
        assertTrue(count(lessons, R.id.lessonsTimes) >= 3 && count(lessons, R.id.studentCount) >= 1);
    }

    /** Signs in and opens 课时统计 through its route, as the main page's 授课统计 icon does. */
    private static LessonsStatisticsActivity open() throws Exception {
        signIn();
        Activity host = host();
        UrlRouter.navigate(host, "http://jiaxiao.nav.callalin.cn/coach/class-hour-statistics");
        return startNext(host, LessonsStatisticsActivity.class);
    }

    /** Picks the month in the picker that a tap on the date opens, as the coach turns its wheels. */
    private static void pick(Activity lessons, int year, int month) throws InterruptedException {
        tap(lessons.findViewById(R.id.date));
        Dialog picker = ShadowDialog.getLatestDialog();
        ((DatePicker) picker.findViewById(R.id.mars__dialog_date_picker_date_picker)).updateDate(year, month, 1);
        tap(picker.findViewById(R.id.mars__dialog_date_picker_ok_btn));
        pump(1500);
    }

    private static int count(Activity lessons, int id) {
        return Integer.parseInt(((TextView) lessons.findViewById(id)).getText().toString());
    }
}
