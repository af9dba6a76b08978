package cn.callalin.android.core.permission.mvp;

import cn.callalin.android.ui.framework.mvp.BaseModel;

/**
 * One permission in the guide dialog: its name, why the app asks for it, and its icon.
 */
public class PermissionItemModel implements BaseModel {
    private final String title;
    private final String desc;
    private final int iconRes;

    public PermissionItemModel(String title, String desc, int iconRes) {
        this.title = title;
        this.desc = desc;
        this.iconRes = iconRes;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public int getIconRes() {
        return iconRes;
    }
}
