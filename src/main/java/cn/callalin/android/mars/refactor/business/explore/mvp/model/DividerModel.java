/*
 * A separator list item with no data whose type is fixed at DIVIDER. setItemType does nothing, so
 * the type cannot change.
 */
package cn.callalin.android.mars.refactor.business.explore.mvp.model;

import cn.callalin.android.mars.refactor.business.explore.model.BaseMainPageModel;

import org.jetbrains.annotations.NotNull;

public class DividerModel implements BaseMainPageModel {
    @NotNull
    @Override
    public ItemType getItemType() {
        return ItemType.DIVIDER;
    }

    @Override
    public void setItemType(ItemType type) {

    }
}
