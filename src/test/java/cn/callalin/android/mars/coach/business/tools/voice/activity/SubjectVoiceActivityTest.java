package cn.callalin.android.mars.coach.business.tools.voice.activity;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import cn.callalin.android.mars.R;
import cn.callalin.android.mars.coach.Subject;
import cn.callalin.android.mars.coach.business.tools.voice.http.VoiceApi;
import cn.callalin.android.mars.coach.business.tools.voice.route.SubjectManager;
import start.ShadowGifDrawable;
import start.ShadowGifInfoHandle;

import static cn.callalin.android.mars.ScreenSteps.waitFor;
import static cn.callalin.android.mars.coach.business.main.CoachScreens.host;
import static cn.callalin.android.mars.coach.business.main.CoachScreens.signIn;
import static cn.callalin.android.mars.coach.business.main.CoachScreens.startNext;
import static cn.callalin.android.mars.coach.business.main.CoachScreens.text;
import static cn.callalin.android.mars.coach.business.tools.voice.VoiceScreens.shown;
import static cn.callalin.android.mars.coach.business.tools.voice.VoiceScreens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** Subject two's and three's manual voice broadcast: the coach's own voices of that subject are offered to play, a hand-judged deduction is scored. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowGifDrawable.class, ShadowGifInfoHandle.class}, instrumentedPackages = "pl.droidsonroids.gif")
public class SubjectVoiceActivityTest {

    @Test
    public void offersTheSubjectsVoices() throws Exception {
        signIn();
        Thread create = new Thread(() -> {
            try {
                new VoiceApi().createVoice(String.valueOf(Subject.TWO.getVoicePackageId()), "倒车入库", "请开始倒车入库", null);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        create.start();
        create.join();
        Activity host = host();
        SubjectVoiceActivity.Companion.start(host, Subject.TWO);
        SubjectVoiceActivity page = startNext(host, SubjectVoiceActivity.class);
        View voices = page.findViewById(R.id.recycler_voice);
        waitFor(() -> {
            voices.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
            voices.layout(0, 0, 720, 1280);
            return text(voices, "倒车入库") != null;
        });
    }

    @Test
    public void aHandJudgedDeductionIsListedAndScored() throws Exception {
        SubjectManager.INSTANCE.saveSubject(Subject.THREE);
        signIn();
        Activity host = host();
        SubjectVoiceActivity.Companion.start(host, Subject.THREE);
        SubjectVoiceActivity page = startNext(host, SubjectVoiceActivity.class);
        tap(page.findViewById(R.id.btn_hand_judge));
        waitFor(() -> ShadowDialog.getLatestDialog() != null && shown(ShadowDialog.getLatestDialog(), "驾驶姿势不正确") != null);
        tap(shown(ShadowDialog.getLatestDialog(), "驾驶姿势不正确"));
        assertEquals("90", ((TextView) page.findViewById(R.id.final_score)).getText().toString());
        assertNotNull(shown(page, "1、【综合扣十分】驾驶姿势不正确"));
    }
}
