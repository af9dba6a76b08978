package cn.callalin.android.mars.coach.business.main.lessons;

import android.app.Activity;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import cn.callalin.android.core.activity.UrlRouter;
import cn.callalin.android.mars.R;
import start.ShadowGifDrawable;

import static cn.callalin.android.mars.Taps.tap;
import static cn.callalin.android.mars.coach.business.main.CoachScreens.host;
import static cn.callalin.android.mars.coach.business.main.CoachScreens.signIn;
import static cn.callalin.android.mars.coach.business.main.CoachScreens.startNext;
import static cn.callalin.android.mars.coach.business.main.CoachScreens.text;
import static org.junit.Assert.assertEquals;

/** 课时统计: the lessons are counted by month at first, and by day, month or year as the coach picks. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGifDrawable.class, instrumentedPackages = "pl.droidsonroids.gif")
public class LessonsStatisticsActivityTest {

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void onAPhoneTheDayTabCountsTheLessonsOfToday() throws Exception {
        signIn();
        Activity host = host();
        UrlRouter.navigate(host, "http://jiaxiao.nav.callalin.cn/coach/class-hour-statistics");
        LessonsStatisticsActivity lessons = startNext(host, LessonsStatisticsActivity.class);
        TextView date = lessons.findViewById(R.id.date);
        assertEquals(new SimpleDateFormat("yyyy年M月", Locale.CHINA).format(new Date()), date.getText().toString());
        tap(text(lessons, "日"));
        assertEquals(new SimpleDateFormat("yyyy年M月d日", Locale.CHINA).format(new Date()), date.getText().toString());
    }
}
