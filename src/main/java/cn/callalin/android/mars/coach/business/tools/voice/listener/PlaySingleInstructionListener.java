/*
 * One callback carrying the single instruction item that was played, which may be null.
 */
package cn.callalin.android.mars.coach.business.tools.voice.listener;

import android.support.annotation.Nullable;

import cn.callalin.android.mars.coach.business.tools.voice.mvp.model.LightVoiceItemModel;

public interface PlaySingleInstructionListener {
    void onSingleInstructionPlayed(@Nullable LightVoiceItemModel item);
}
