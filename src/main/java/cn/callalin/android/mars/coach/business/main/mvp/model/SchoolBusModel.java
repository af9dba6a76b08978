/*
 * Main-page entry with no fields, fixed to the SCHOOL_BUS_ENTRANCE item type; passing another type
 * to setItemType has no effect.
 */
package cn.callalin.android.mars.coach.business.main.mvp.model;

import android.support.annotation.NonNull;

import cn.callalin.android.mars.coach.business.main.model.BaseMainPageModel;

public class SchoolBusModel implements BaseMainPageModel {
    @Override
    @NonNull
    public ItemType getItemType() {
        return ItemType.SCHOOL_BUS_ENTRANCE;
    }

    @Override
    public void setItemType(ItemType type) {
        // Do Nothing
    }
}
