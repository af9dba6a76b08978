package cn.callalin.android.mars.coach.business.tools.voice.mvp.model;

import cn.callalin.android.ui.framework.mvp.BaseModel;

/**
 * 随机播报列表的头部：图标、标题和说明
 */
public class RandomHeaderModel implements BaseModel {

    private int iconResId;
    private String title;
    private String desc;

    public int getIconResId() {
        return iconResId;
    }

    public void setIconResId(int iconResId) {
        this.iconResId = iconResId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
