package cn.callalin.android.mars.coach.business.tools.voice.voicepackage.mvp.model;

import cn.callalin.android.ui.framework.mvp.BaseModel;

import java.util.List;

/**
 * 语音包：类型编号、名称和各科目的语音编码；子类标出列表中的标题、分隔和底部行
 */
public class VoicePackageItemModel implements BaseModel {

    public enum ItemType {
        TITLE_VIEW, DEFAULT_ITEM, DIVIDER_VIEW, BOTTOM_VIEW
    }

    private int type;
    private String typeName;
    private List<SubjectItemModel> subjectList;

    public ItemType getItemType() {
        return ItemType.DEFAULT_ITEM;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public List<SubjectItemModel> getSubjectList() {
        return subjectList;
    }

    public void setSubjectList(List<SubjectItemModel> subjectList) {
        this.subjectList = subjectList;
    }
}
