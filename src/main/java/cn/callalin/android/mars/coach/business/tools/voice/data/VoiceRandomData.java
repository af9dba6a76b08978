/*
 * Holds two lists, voice models and light voice items, that callers read through the getters and
 * replace through the setters.
 */
package cn.callalin.android.mars.coach.business.tools.voice.data;

import cn.callalin.android.core.utils.CollectionUtils;

import cn.callalin.android.mars.coach.business.tools.voice.mvp.model.LightVoiceItemModel;
import cn.callalin.android.mars.coach.business.tools.voice.mvp.model.VoiceModel;

import java.util.ArrayList;
import java.util.List;

public class VoiceRandomData {

    /**
     * Both lists are created once and never reassigned, so a list returned by a getter keeps
     * showing the items of later setter calls.
     */
    public List<VoiceModel> voiceModels = new ArrayList<>();
    public List<LightVoiceItemModel> lightVoiceItems = new ArrayList<>();

    public List<LightVoiceItemModel> getLightVoiceItems() {
        return lightVoiceItems;
    }

    public List<VoiceModel> getVoiceModels() {
        return voiceModels;
    }

    public void setLightVoiceItems(List<LightVoiceItemModel> lightVoiceItems) {
        // Input that CollectionUtils.isEmpty rejects leaves the current items in place instead of
        // clearing them; other input is copied into the existing list.
        if (CollectionUtils.isEmpty(lightVoiceItems)) {
            return;
        }
        this.lightVoiceItems.clear();
        this.lightVoiceItems.addAll(lightVoiceItems);
    }

    public void setVoiceModels(List<VoiceModel> voiceModels) {
        if (CollectionUtils.isEmpty(voiceModels)) {
            return;
        }
        this.voiceModels.clear();
        this.voiceModels.addAll(voiceModels);
    }
}
