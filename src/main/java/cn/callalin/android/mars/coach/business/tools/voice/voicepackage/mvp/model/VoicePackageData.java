/*
 * Holds the voice package page's content: an item list, a list of local voice items and a
 * questionnaire URL. The public fields start as null and are exposed through plain getters and
 * setters.
 */
package cn.callalin.android.mars.coach.business.tools.voice.voicepackage.mvp.model;

import cn.callalin.android.ui.framework.mvp.BaseModel;

import java.util.List;

/**
 * 联动语音包页面的数据
 */
public class VoicePackageData implements BaseModel {

    /**
     * Both lists are typed as VoicePackageItemModel, so they can mix subclasses such as the bottom
     * and divider items.
     */
    public List<VoicePackageItemModel> itemList;
    public List<VoicePackageItemModel> localVoiceList;
    public String questionnaireUrl;

    public List<VoicePackageItemModel> getItemList() {
        return itemList;
    }

    public List<VoicePackageItemModel> getLocalVoiceList() {
        return localVoiceList;
    }

    public String getQuestionnaireUrl() {
        return questionnaireUrl;
    }

    public void setItemList(List<VoicePackageItemModel> itemList) {
        this.itemList = itemList;
    }

    public void setLocalVoiceList(List<VoicePackageItemModel> localVoiceList) {
        this.localVoiceList = localVoiceList;
    }

    public void setQuestionnaireUrl(String questionnaireUrl) {
        this.questionnaireUrl = questionnaireUrl;
    }
}
