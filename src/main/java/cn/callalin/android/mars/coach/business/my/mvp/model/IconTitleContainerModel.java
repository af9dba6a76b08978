/*
 * Data for one main-page row that shows a title above a list of icon items. It reports itself to
 * the main-page list as the icon-container item type, which is how that list picks the matching
 * row layout.
 */
package cn.callalin.android.mars.coach.business.my.mvp.model;

import android.support.annotation.NonNull;

import cn.callalin.android.mars.coach.business.main.model.BaseMainPageModel;

import java.util.List;

/**
 * Built either empty and filled through the setters, or with the two-argument constructor.
 */
public class IconTitleContainerModel implements BaseMainPageModel {
    public String title;
    public List<MyPageIconItemModel> iconList;

    public IconTitleContainerModel() {
    }

    public List<MyPageIconItemModel> getIconList() {
        return iconList;
    }

    /**
     * Returns ICON_CONTAINER whatever was passed to setItemType, since that setter stores nothing.
     */
    @NonNull
    @Override
    public ItemType getItemType() {
        return ItemType.ICON_CONTAINER;
    }

    public String getTitle() {
        return title;
    }

    public void setIconList(List<MyPageIconItemModel> iconList) {
        this.iconList = iconList;
    }

    @Override
    public void setItemType(@NonNull ItemType type) {
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public IconTitleContainerModel(String title, List<MyPageIconItemModel> iconList) {
        this.title = title;
        this.iconList = iconList;
    }
}
