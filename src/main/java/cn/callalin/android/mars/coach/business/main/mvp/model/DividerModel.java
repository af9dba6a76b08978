/*
 * Main-page entry with no fields whose item type is fixed at DIVIDER; setItemType discards any
 * value passed to it.
 */
package cn.callalin.android.mars.coach.business.main.mvp.model;

import android.support.annotation.NonNull;

import cn.callalin.android.mars.coach.business.main.model.BaseMainPageModel;

public class DividerModel implements BaseMainPageModel {
    @Override
    @NonNull
    public ItemType getItemType() {
        return ItemType.DIVIDER;
    }

    @Override
    public void setItemType(ItemType type) {
        // Do Nothing
    }
}
