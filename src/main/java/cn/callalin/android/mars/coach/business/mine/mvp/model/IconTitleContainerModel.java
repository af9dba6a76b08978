/*
 * List-item model for a titled group of icons on the main page. Its item type is fixed at
 * ICON_CONTAINER, and title and icons are plain fields.
 */
package cn.callalin.android.mars.coach.business.mine.mvp.model;

import cn.callalin.android.mars.coach.business.main.model.BaseMainPageModel;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class IconTitleContainerModel implements BaseMainPageModel {

    private String title;
    private List<MyPageIconItemModel> iconList;

    public IconTitleContainerModel() {
    }

    /**
     * Stores the given list reference as is, so later changes to that list show up in this model.
     */
    public IconTitleContainerModel(String title, List<MyPageIconItemModel> iconList) {
        this.title = title;
        this.iconList = iconList;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<MyPageIconItemModel> getIconList() {
        return iconList;
    }

    public void setIconList(List<MyPageIconItemModel> iconList) {
        this.iconList = iconList;
    }

    @NotNull
    @Override
    public ItemType getItemType() {
        return ItemType.ICON_CONTAINER;
    }

    /**
     * Ignores its argument on purpose, so getItemType keeps reporting ICON_CONTAINER whatever a
     * caller sets.
     */
    @Override
    public void setItemType(@NotNull ItemType itemType) {

    }
}
