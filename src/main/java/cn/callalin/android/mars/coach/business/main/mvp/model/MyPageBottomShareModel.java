/*
 * List entry with no fields, fixed to the BOTTOM_SHARE item type; setItemType ignores its
 * argument.
 */
package cn.callalin.android.mars.coach.business.main.mvp.model;

import cn.callalin.android.mars.coach.business.main.model.BaseMainPageModel;

public class MyPageBottomShareModel implements BaseMainPageModel {
    @Override
    public ItemType getItemType() {
        return ItemType.BOTTOM_SHARE;
    }

    @Override
    public void setItemType(ItemType type) {
        // Do Nothing
    }
}
