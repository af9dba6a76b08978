/*
 * One callback carrying the voice that was played; the voice may be null.
 */
package cn.callalin.android.mars.coach.business.tools.voice.listener;

import android.support.annotation.Nullable;

import cn.callalin.android.mars.coach.business.tools.voice.mvp.model.VoiceModel;

public interface PlayVoiceListener {
    void onVoicePlayed(@Nullable VoiceModel voice);

}
