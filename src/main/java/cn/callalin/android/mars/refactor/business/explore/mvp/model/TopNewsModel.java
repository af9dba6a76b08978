/*
 * A list item with no data that always reports TOP_NEWS. setItemType discards its argument, so the
 * type cannot be changed.
 */
package cn.callalin.android.mars.refactor.business.explore.mvp.model;

import cn.callalin.android.mars.refactor.business.explore.model.BaseMainPageModel;

import org.jetbrains.annotations.NotNull;

public class TopNewsModel implements BaseMainPageModel {
    @NotNull
    @Override
    public ItemType getItemType() {
        return ItemType.TOP_NEWS;
    }

    @Override
    public void setItemType(ItemType type) {

    }
}
