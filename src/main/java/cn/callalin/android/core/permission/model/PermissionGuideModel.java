package cn.callalin.android.core.permission.model;

import cn.callalin.android.core.permission.mvp.PermissionItemModel;

import java.util.List;

/**
 * What the permission guide dialog shows: title, description, the text of its button, the
 * permissions it explains and whether it can be closed.
 */
public class PermissionGuideModel {
    private final String title;
    private final String desc;
    private final String bottomDesc;
    private final List<PermissionItemModel> list;
    private final boolean showClose;
    private final boolean showRemind;

    public PermissionGuideModel(String title, String desc, String bottomDesc, List<PermissionItemModel> list, boolean showClose) {
        this(title, desc, bottomDesc, list, showClose, false);
    }

    /** showRemind: whether the dialog offers "don't remind again". */
    public PermissionGuideModel(String title, String desc, String bottomDesc, List<PermissionItemModel> list, boolean showClose, boolean showRemind) {
        this.showRemind = showRemind;
        this.title = title;
        this.desc = desc;
        this.bottomDesc = bottomDesc;
        this.list = list;
        this.showClose = showClose;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getBottomDesc() {
        return bottomDesc;
    }

    public List<PermissionItemModel> getList() {
        return list;
    }

    public boolean isShowClose() {
        return showClose;
    }

    public boolean isShowRemind() {
        return showRemind;
    }
}
