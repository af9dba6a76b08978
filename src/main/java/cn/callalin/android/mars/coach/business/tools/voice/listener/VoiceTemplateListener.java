/*
 * Two callbacks, for a template being selected and for one being changed, each passing a nullable
 * LightVoiceItemModel.
 */
package cn.callalin.android.mars.coach.business.tools.voice.listener;

import android.support.annotation.Nullable;

import cn.callalin.android.mars.coach.business.tools.voice.mvp.model.LightVoiceItemModel;

public interface VoiceTemplateListener {
    void onTemplateSelected(@Nullable LightVoiceItemModel template);

    void onTemplateChanged(@Nullable LightVoiceItemModel template);
}
