package cn.callalin.android.mars.coach.common.model;

import cn.callalin.android.ui.framework.mvp.BaseModel;

/**
 * A text-entry form row: title, unit suffix, whether only digits are typed, the longest input
 * allowed (null: no limit), the hint and the content to start with.
 */
public class InputTypeItemModel implements BaseModel {
    private String title;
    private String suffix;
    private boolean numberOnly;
    private Integer maxLength;
    private String hint;
    private String content;

    public InputTypeItemModel() {
    }

    public InputTypeItemModel(String title, String suffix, boolean numberOnly, Integer maxLength, String hint) {
        this.title = title;
        this.suffix = suffix;
        this.numberOnly = numberOnly;
        this.maxLength = maxLength;
        this.hint = hint;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSuffix() {
        return suffix;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }

    public boolean isNumberOnly() {
        return numberOnly;
    }

    public void setNumberOnly(boolean numberOnly) {
        this.numberOnly = numberOnly;
    }

    public Integer getMaxLength() {
        return maxLength;
    }

    public void setMaxLength(Integer maxLength) {
        this.maxLength = maxLength;
    }

    public String getHint() {
        return hint;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
