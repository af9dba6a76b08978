/*
 * Main-page list entry that holds a list of icon items and an overdue coin count, and always
 * reports the HOT_ENTRANCE item type.
 */
package cn.callalin.android.mars.coach.business.main.mvp.model;

import android.support.annotation.NonNull;

import cn.callalin.android.mars.coach.business.main.model.BaseMainPageModel;
import cn.callalin.android.mars.coach.business.my.mvp.model.MyPageIconItemModel;

import java.util.List;

/**
 * 常用入口
 */
public class CommonUseEntranceModel implements BaseMainPageModel {
    /**
     * The setter and getter pass the list reference straight through, so callers share one list
     * instance, and it stays null until set.
     */
    public List<MyPageIconItemModel> itemList;
    public int overdueCoin;

    @Override
    @NonNull
    public ItemType getItemType() {
        return ItemType.HOT_ENTRANCE;
    }

    /**
     * Ignores its argument, so the type stays HOT_ENTRANCE.
     */
    @Override
    public void setItemType(@NonNull ItemType type) {
        // Do Nothing
    }

    public List<MyPageIconItemModel> getItemList() {
        return itemList;
    }

    public void setItemList(List<MyPageIconItemModel> itemList) {
        this.itemList = itemList;
    }

    public int getOverdueCoin() {
        return overdueCoin;
    }

    public void setOverdueCoin(int overdueCoin) {
        this.overdueCoin = overdueCoin;
    }
}
