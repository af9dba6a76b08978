package cn.callalin.android.mars.coach.business.my.settings;

import android.app.Activity;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import cn.callalin.android.core.activity.UrlRouter;
import cn.callalin.android.mars.R;
import cn.callalin.android.mars.coach.business.my.settings.activity.AcknowledgeStudentActivity;
import cn.callalin.android.mars.coach.business.my.settings.activity.MyGiftActivity;

import static cn.callalin.android.mars.Taps.tap;
import static cn.callalin.android.mars.coach.business.main.CoachScreens.host;
import static cn.callalin.android.mars.coach.business.main.CoachScreens.pump;
import static cn.callalin.android.mars.coach.business.main.CoachScreens.signIn;
import static cn.callalin.android.mars.coach.business.main.CoachScreens.startNext;
import static cn.callalin.android.mars.coach.business.main.CoachScreens.text;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** 我的礼物: the students' gifts, newest first below the count of each kind; the coach thanks a student with a template (答谢), and the gift, read again, shows as thanked. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class MyGiftActivityTest {

    @Test
    public void coachThanksAStudentForAGiftWithATemplate() throws Exception {
        signIn();
        Activity host = host();
        UrlRouter.navigate(host, "http://jiaxiao.nav.callalin.cn/my_gift");
        MyGiftActivity gifts = startNext(host, MyGiftActivity.class);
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
    }
}
