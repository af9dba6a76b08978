package cn.callalin.android.mars.coach.business.tools.voice.voicepackage.mvp.model;

/**
 * 语音包列表中一组的标题和说明
 */
public class VoicePackageTitleModel extends VoicePackageItemModel {

    private String titleName;
    private String desc;

    @Override
    public ItemType getItemType() {
        return ItemType.TITLE_VIEW;
    }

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
