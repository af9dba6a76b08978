package cn.callalin.android.mars.coach.common.model;

import cn.callalin.android.ui.framework.mvp.BaseModel;

/**
 * A selectable form row: its title, the chosen content or the hint shown while none is chosen.
 * showType marks a row that only shows a value (no arrow); maxLength above 0 cuts the content.
 */
public class SelectTypeItemModel implements BaseModel {
    private String title;
    private String content;
    private String hint;
    private boolean showType;
    private int maxLength;

    public SelectTypeItemModel() {
    }

    public SelectTypeItemModel(String title) {
        this.title = title;
    }

    public SelectTypeItemModel(String title, String hint) {
        this.title = title;
        this.hint = hint;
    }

    public SelectTypeItemModel(String title, String hint, boolean showType) {
        this.title = title;
        this.hint = hint;
        this.showType = showType;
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

    public String getHint() {
        return hint;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public boolean isShowType() {
        return showType;
    }

    public void setShowType(boolean showType) {
        this.showType = showType;
    }

    public int getMaxLength() {
        return maxLength;
    }

    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
    }
}
