/*
 * Holds voice settings as a plain mutable model: the voice, the speed, the reminder tone, three
 * on/off switches and the random playback mode. Every field has a matching getter and setter with
 * no checks, so any int or boolean is accepted as given. getRealSpeedOfVoice is the only method
 * that derives a value instead of returning a field.
 */
package cn.callalin.android.mars.coach.business.tools.voice.setting.model;

import cn.callalin.android.mars.coach.business.tools.voice.tts.VoiceUtils;
import cn.callalin.android.ui.framework.mvp.BaseModel;

public class VoiceSettingModel implements BaseModel {
    /**
     * Candidate values for randomVoiceType; that field starts at 0, which is neither of them,
     * until setRandomVoiceType is called.
     */
    public static final int RANDOM_BY_ORDER = 1;
    public static final int RANDOM_BY_GROUP = 2;
    public int soundType;
    public int speedOfVoice;
    /**
     * Starts at 1, unlike the other int fields, which start at 0.
     */
    public int reminderToneType = 1;
    public boolean repeatVoiceEnabled;
    public boolean deductVoiceEnabled;
    public boolean finishToneEnabled;
    public int randomVoiceType;

    public VoiceSettingModel() {
    }

    /**
     * Sets only the three switches; soundType, speedOfVoice and randomVoiceType stay 0 and
     * reminderToneType stays 1.
     */
    public VoiceSettingModel(boolean deductVoiceEnabled, boolean repeatVoiceEnabled, boolean finishToneEnabled) {
        this.deductVoiceEnabled = deductVoiceEnabled;
        this.repeatVoiceEnabled = repeatVoiceEnabled;
        this.finishToneEnabled = finishToneEnabled;
    }

    public int getSoundType() {
        return soundType;
    }

    public int getSpeedOfVoice() {
        return speedOfVoice;
    }

    /**
     * Converts the stored speed through VoiceUtils.toPercent on every call rather than storing the
     * converted value; getSpeedOfVoice returns the raw one.
     */
    public int getRealSpeedOfVoice() {
        return VoiceUtils.toPercent(speedOfVoice);
    }

    public int getReminderToneType() {
        return reminderToneType;
    }

    public boolean isRepeatVoiceEnabled() {
        return repeatVoiceEnabled;
    }

    public boolean isDeductVoiceEnabled() {
        return deductVoiceEnabled;
    }

    public boolean isFinishToneEnabled() {
        return finishToneEnabled;
    }

    public int getRandomVoiceType() {
        return randomVoiceType;
    }

    public void setSoundType(int soundType) {
        this.soundType = soundType;
    }

    public void setSpeedOfVoice(int speedOfVoice) {
        this.speedOfVoice = speedOfVoice;
    }

    public void setReminderToneType(int reminderToneType) {
        this.reminderToneType = reminderToneType;
    }

    public void setRepeatVoiceEnabled(boolean repeatVoiceEnabled) {
        this.repeatVoiceEnabled = repeatVoiceEnabled;
    }

    public void setDeductVoiceEnabled(boolean deductVoiceEnabled) {
        this.deductVoiceEnabled = deductVoiceEnabled;
    }

    public void setFinishToneEnabled(boolean finishToneEnabled) {
        this.finishToneEnabled = finishToneEnabled;
    }

    public void setRandomVoiceType(int randomVoiceType) {
        this.randomVoiceType = randomVoiceType;
    }
}
