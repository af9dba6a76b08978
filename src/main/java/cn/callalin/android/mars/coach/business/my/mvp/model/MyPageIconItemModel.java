package cn.callalin.android.mars.coach.business.my.mvp.model;

import cn.callalin.android.ui.framework.mvp.BaseModel;

/**
 * One entry of the "my" page: its icon, name, the link it opens and the group it belongs to;
 * showRedDot marks an entry that is new to the user.
 */
public class MyPageIconItemModel implements BaseModel {

    public enum Category {
        SERVICE, ICON, OTHER
    }

    private int iconResId;
    private String iconName;
    private String url;
    private Category category;
    private boolean showRedDot;

    public MyPageIconItemModel(int iconResId, String iconName, String url, Category category) {
        this(iconResId, iconName, url, category, false);
    }

    public MyPageIconItemModel(int iconResId, String iconName, String url, Category category, boolean showRedDot) {
        this.iconResId = iconResId;
        this.iconName = iconName;
        this.url = url;
        this.category = category;
        this.showRedDot = showRedDot;
    }

    public int getIconResId() {
        return iconResId;
    }

    public String getIconName() {
        return iconName;
    }

    public String getUrl() {
        return url;
    }

    public Category getCategory() {
        return category;
    }

    public boolean isShowRedDot() {
        return showRedDot;
    }
}
