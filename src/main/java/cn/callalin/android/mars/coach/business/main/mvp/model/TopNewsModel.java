/*
 * Main-page entry with no fields whose item type is always TOP_NEWS; setItemType ignores its
 * argument.
 */
package cn.callalin.android.mars.coach.business.main.mvp.model;

import android.support.annotation.NonNull;

import cn.callalin.android.mars.coach.business.main.model.BaseMainPageModel;

public class TopNewsModel implements BaseMainPageModel {
    @Override
    @NonNull
    public ItemType getItemType() {
        return ItemType.TOP_NEWS;
    }

    @Override
    public void setItemType(ItemType type) {
        // Do Nothing
    }
}
