package cn.callalin.android.mars.coach.business.my.settings;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import androidx.test.platform.app.InstrumentationRegistry;

import java.util.Arrays;

import cn.callalin.android.core.activity.UrlRouter;
import cn.callalin.android.mars.R;
import cn.callalin.android.mars.coach.business.main.ranking.activity.RankingActivity;
import cn.callalin.android.mars.coach.business.my.settings.activity.AcknowledgeStudentActivity;
import cn.callalin.android.mars.coach.business.my.settings.activity.MyGiftActivity;

import static cn.callalin.android.mars.Taps.tap;
import static cn.callalin.android.mars.coach.business.main.CoachScreens.host;
import static cn.callalin.android.mars.coach.business.main.CoachScreens.pump;
import static cn.callalin.android.mars.coach.business.main.CoachScreens.signIn;
import static cn.callalin.android.mars.coach.business.main.CoachScreens.startNext;
import static cn.callalin.android.mars.coach.business.main.CoachScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 我的礼物: the students' gifts, newest first below the count of each kind; the coach thanks a student with a template (答谢), and the list, read again, shows the gift thanked; its 礼物排行 link opens the gift ranking. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class MyGiftActivityTest {

    @Test
    public void coachThanksAStudentForAGiftWithATemplate() throws Exception {
        MyGiftActivity gifts = openMyGifts();
        assertNotNull(text(gifts, "锦旗"));
        tap(text(gifts, "小赵送我一个锦旗"));
        AcknowledgeStudentActivity thanks = startNext(gifts, AcknowledgeStudentActivity.class);
        assertNotNull(text(thanks, "小赵"));

        tap(text(thanks, "使用模板"));
        String words = ((EditText) thanks.findViewById(R.id.et_acknowledge_student)).getText().toString();
        assertTrue(words, Arrays.asList("感谢你的礼物，祝你顺利拿证！", "谢谢你的认可，练车路上一起加油！").contains(words));
        tap(text(thanks, "答谢并分享"));
        pump(1000);
        assertNotNull(text(thanks, "分享炫耀"));
        assertNotNull(text(thanks, words));

        // back on 我的礼物, the list read again shows the gift thanked
        thanks.finish();
        shadowOf(gifts).receiveResult(thanks.getIntent(), shadowOf(thanks).getResultCode(), null);
        pump(1500);
        TextView thanked = text(gifts, "小赵送我一个锦旗");
        assertNotNull(thanked);
        assertNull(text((View) thanked.getParent(), "感谢"));
        assertNotNull(text((View) thanked.getParent(), "已答谢"));
    }

    @Test
    public void theGiftRankingLinkOpensTheGiftRanking() throws Exception {
        // as on a phone that is touched: the list selects no row, and shows its head
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        MyGiftActivity gifts = openMyGifts();
        tap(text(gifts, "礼物排行"));
        Intent ranking = shadowOf(gifts).getNextStartedActivity();
        assertEquals(RankingActivity.class.getName(), ranking.getComponent().getClassName());
        assertTrue(ranking.getBooleanExtra(RankingActivity.EXTRA_FROM_GIFT_PAGE, false));
    }

    /** 我的礼物, opened from its route by the signed-in coach. */
    private static MyGiftActivity openMyGifts() throws Exception {
        signIn();
        Activity host = host();
        UrlRouter.navigate(host, "http://jiaxiao.nav.callalin.cn/my_gift");
        return startNext(host, MyGiftActivity.class);
    }
}
