package cn.callalin.android.mars.school.business.me.mvp.model;

import cn.callalin.android.ui.framework.mvp.BaseModel;

/**
 * 信息管理的一项：图标和名称
 */
public class InfoManageItemModel implements BaseModel {

    public int iconRes;
    public String name;

    public int getIconRes() {
        return iconRes;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
