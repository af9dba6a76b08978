/*
 * Main-page entry with the fixed WECHAT_ATRICLE item type that wraps a list of article item
 * models.
 */
package cn.callalin.android.mars.coach.business.main.mvp.model;

import android.support.annotation.NonNull;

import cn.callalin.android.mars.coach.business.home.mvp.model.WechatArticleItemModel;
import cn.callalin.android.mars.coach.business.main.model.BaseMainPageModel;

import java.util.List;

public class WechatArticleModel implements BaseMainPageModel {
    /**
     * Shared by reference through the getter and setter, and null until set; setItemType ignores
     * its argument.
     */
    public List<WechatArticleItemModel> itemList;

    @Override
    @NonNull
    public ItemType getItemType() {
        return ItemType.WECHAT_ATRICLE;
    }

    @Override
    public void setItemType(ItemType type) {
        // Do Nothing
    }

    public List<WechatArticleItemModel> getItemList() {
        return itemList;
    }

    public void setItemList(List<WechatArticleItemModel> itemList) {
        this.itemList = itemList;
    }
}
