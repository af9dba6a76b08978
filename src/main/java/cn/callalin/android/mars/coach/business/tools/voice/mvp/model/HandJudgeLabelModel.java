package cn.callalin.android.mars.coach.business.tools.voice.mvp.model;

import android.graphics.Bitmap;

import cn.callalin.android.ui.framework.mvp.BaseModel;

/**
 * 手动评判标签：文件名 key、图标和标题，以及是否选中
 */
public class HandJudgeLabelModel implements BaseModel {

    private String key;
    private Bitmap icon;
    private String title;
    public boolean checked;

    public HandJudgeLabelModel(String key, Bitmap icon, String title) {
        this.key = key;
        this.icon = icon;
        this.title = title;
    }

    public String getKey() {
        return key;
    }

    public Bitmap getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
