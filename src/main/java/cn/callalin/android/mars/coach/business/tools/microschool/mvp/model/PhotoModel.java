package cn.callalin.android.mars.coach.business.tools.microschool.mvp.model;

import cn.callalin.android.ui.framework.mvp.BaseModel;

import java.io.Serializable;

/**
 * One photo of a training or exam field: its server id and url (or a local path before upload),
 * its photo type, and, on the "ADD" placeholder, how many more may be picked.
 */
public class PhotoModel implements BaseModel, Serializable {
    private long id;
    private String url;
    private int type;
    private int canSelectCount;
    private boolean editMode;

    public PhotoModel() {
    }

    public PhotoModel(String url) {
        this.url = url;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getCanSelectCount() {
        return canSelectCount;
    }

    public void setCanSelectCount(int canSelectCount) {
        this.canSelectCount = canSelectCount;
    }

    public boolean isEditMode() {
        return editMode;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }
}
