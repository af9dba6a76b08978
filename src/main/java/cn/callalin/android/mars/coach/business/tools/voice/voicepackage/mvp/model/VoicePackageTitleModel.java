package cn.callalin.android.mars.coach.business.tools.voice.voicepackage.mvp.model;

import cn.callalin.android.ui.framework.mvp.BaseModel;

/**
 * 语音包列表中一组的标题和说明
 */
public class VoicePackageTitleModel implements BaseModel {

    private String titleName;
    private String desc;

    public String getTitleName() {
        return titleName;
    }

    public void setTitleName(String titleName) {
        this.titleName = titleName;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
