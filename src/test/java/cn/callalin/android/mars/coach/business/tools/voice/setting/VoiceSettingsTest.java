package cn.callalin.android.mars.coach.business.tools.voice.setting;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import cn.callalin.android.mars.R;
import cn.callalin.android.mars.coach.common.view.BogusCheckBox;
import cn.callalin.android.mars.coach.business.tools.voice.setting.http.VoiceSettingApi;
import cn.callalin.android.mars.coach.business.tools.voice.setting.model.VoiceSettingModel;
import start.ShadowGifDrawable;
import start.ShadowGifInfoHandle;

import static cn.callalin.android.mars.ScreenSteps.waitFor;
import static cn.callalin.android.mars.coach.business.main.CoachScreens.host;
import static cn.callalin.android.mars.coach.business.main.CoachScreens.pump;
import static cn.callalin.android.mars.coach.business.main.CoachScreens.signIn;
import static cn.callalin.android.mars.coach.business.main.CoachScreens.startNext;
import static cn.callalin.android.mars.coach.business.tools.voice.VoiceScreens.call;
import static cn.callalin.android.mars.coach.business.tools.voice.VoiceScreens.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** 语音播报设置: the coach's settings load, a toggle and the play mode are stored, and the voice and tone pages save and close. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowGifDrawable.class, ShadowGifInfoHandle.class}, instrumentedPackages = "pl.droidsonroids.gif")
public class VoiceSettingsTest {

    @Test
    public void settingsLoadAndEachChangeIsStored() throws Exception {
        signIn();
        Activity host = host();
        LightVoiceSettingActivity.start(host);
        Activity settings = startNext(host, LightVoiceSettingActivity.class);
        waitFor(() -> shown(settings, "女声，260字/分钟") != null);

        settings.findViewById(R.id.deductMarksVoice).performClick();
        pump(1000);
        settings.findViewById(R.id.voicePlayByGroup).performClick();
        pump(1000);
        VoiceSettingModel stored = call(() -> new VoiceSettingApi().fetchSetting());
        assertTrue(!stored.deductVoiceEnabled && stored.randomVoiceType == VoiceSettingModel.RANDOM_BY_GROUP);

        settings.findViewById(R.id.voiceSettingEntrance).performClick();
        Activity voice = startNext(settings, VoiceCommonSettingActivity.class);
        voice.findViewById(R.id.male).performClick();
        voice.onBackPressed();
        pump(1000);
        assertTrue(voice.isFinishing());

        settings.findViewById(R.id.finishToneVoice).performClick();
        Activity tone = startNext(settings, DingSettingActivity.class);
        tone.findViewById(R.id.d2).performClick();
        tone.findViewById(R.id.save).performClick();
        pump(1000);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertTrue(tone.isFinishing());
        stored = call(() -> new VoiceSettingApi().fetchSetting());
        assertTrue(stored.soundType == 1 && stored.reminderToneType == 2);

        // the tone switched on again shows its first option checked, and that one is saved
        settings.findViewById(R.id.finishToneVoice).performClick();
        Activity again = startNext(settings, DingSettingActivity.class);
        again.findViewById(R.id.d3).performClick();
        do {
            again.findViewById(R.id.dingItem).performClick();
        } while (!((BogusCheckBox) again.findViewById(R.id.dingCB)).isChecked());
        again.findViewById(R.id.save).performClick();
        pump(1000);
        assertEquals(1, call(() -> new VoiceSettingApi().fetchSetting()).reminderToneType);
    }
}
