package cn.callalin.android.mars.coach.business.tools.student.mvp.model;

import cn.callalin.android.ui.framework.mvp.BaseModel;

/**
 * One message template of the coach: its id, owner, title and content, whether it is a default
 * template, and whether it is the one selected to send.
 */
public class MessageTemplateItemModel implements BaseModel {

    public enum LabelType {
        NORMAL, ADD_NEW
    }

    private long id;
    private long coachId;
    private String title;
    private String content;
    private boolean defaultTemplate;
    private boolean selected;

    public MessageTemplateItemModel() {
    }

    public MessageTemplateItemModel(String title, String content) {
        this.title = title;
        this.content = content;
    }

    public LabelType getType() {
        return LabelType.NORMAL;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getCoachId() {
        return coachId;
    }

    public void setCoachId(long coachId) {
        this.coachId = coachId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isDefaultTemplate() {
        return defaultTemplate;
    }

    public void setDefaultTemplate(boolean defaultTemplate) {
        this.defaultTemplate = defaultTemplate;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
