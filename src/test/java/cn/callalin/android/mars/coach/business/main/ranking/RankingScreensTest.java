package cn.callalin.android.mars.coach.business.main.ranking;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import cn.callalin.android.mars.R;
import cn.callalin.android.mars.coach.business.main.ranking.activity.MyRankingActivity;
import cn.callalin.android.mars.coach.business.main.ranking.activity.SchoolRankingActivity;
import start.ShadowGifDrawable;

import static cn.callalin.android.mars.coach.business.main.CoachScreens.host;
import static cn.callalin.android.mars.coach.business.main.CoachScreens.signIn;
import static cn.callalin.android.mars.coach.business.main.CoachScreens.startNext;
import static cn.callalin.android.mars.coach.business.main.CoachScreens.text;
import static org.junit.Assert.assertNotNull;

/** The rankings opened from their routes: the school ranking's tabs over its header row and a school's row, the coach's own tasks. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGifDrawable.class, instrumentedPackages = "pl.droidsonroids.gif")
public class RankingScreensTest {

    @Test
    public void schoolRankingShowsBothTabsUnderItsHeaderAndTheSchoolsName() throws Exception {
        signIn();
        Activity host = host();
        SchoolRankingActivity.start(host);
        SchoolRankingActivity ranking = startNext(host, SchoolRankingActivity.class);
        assertNotNull(text(ranking, "北京排名"));
        assertNotNull(text(ranking, "全国top500"));
        assertNotNull(text(ranking, "示例驾校"));
    }

    @Test
    public void myRankingShowsTheTaskContainers() throws Exception {
        signIn();
        Activity host = host();
        MyRankingActivity.Companion.start(host);
        MyRankingActivity ranking = startNext(host, MyRankingActivity.class);
        assertNotNull(text(ranking, "我的排名详情"));
        assertNotNull(ranking.findViewById(R.id.permanent_score));
    }
}
