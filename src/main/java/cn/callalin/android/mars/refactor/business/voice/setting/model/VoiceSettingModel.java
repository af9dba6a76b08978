/*
 * A plain holder for the three voice-broadcast switches. It is filled from the settings response
 * through getData and mirrors the three parameters VoiceSettingApi.updateSettings posts. Each
 * switch is false until it is set.
 */
package cn.callalin.android.mars.refactor.business.voice.setting.model;

import cn.callalin.android.ui.framework.mvp.BaseModel;

public class VoiceSettingModel implements BaseModel {

    /**
     * 扣分语音播报开关
     */
    private boolean deductVoiceEnabled;

    /**
     * 重复语音播报开关
     */
    private boolean repeatVoiceEnabled;

    /**
     * 结束语音播报开关
     */
    private boolean finishToneEnabled;

    public boolean isDeductVoiceEnabled() {
        return deductVoiceEnabled;
    }

    public void setDeductVoiceEnabled(boolean deductVoiceEnabled) {
        this.deductVoiceEnabled = deductVoiceEnabled;
    }

    public boolean isRepeatVoiceEnabled() {
        return repeatVoiceEnabled;
    }

    public void setRepeatVoiceEnabled(boolean repeatVoiceEnabled) {
        this.repeatVoiceEnabled = repeatVoiceEnabled;
    }

    public boolean isFinishToneEnabled() {
        return finishToneEnabled;
    }

    public void setFinishToneEnabled(boolean finishToneEnabled) {
        this.finishToneEnabled = finishToneEnabled;
    }
}
