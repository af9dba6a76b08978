/*
 * One callback passing the light voice that was stuck, whose model may be null.
 */
package cn.callalin.android.mars.coach.business.tools.voice.listener;

import android.support.annotation.Nullable;

import cn.callalin.android.mars.coach.business.tools.voice.mvp.model.VoiceModel;

public interface StickLightVoiceListener {

    void onLightVoiceStuck(@Nullable VoiceModel voiceModel);
}
