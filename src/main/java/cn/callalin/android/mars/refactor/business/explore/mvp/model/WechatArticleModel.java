/*
 * Main-page entry that carries a list of article item models; its item type comes from getItemType
 * alone, so whatever setItemType receives does not change it.
 */
package cn.callalin.android.mars.refactor.business.explore.mvp.model;

import cn.callalin.android.mars.refactor.business.explore.model.BaseMainPageModel;
import cn.callalin.android.mars.refactor.business.home.mvp.model.WechatArticleItemModel;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class WechatArticleModel implements BaseMainPageModel {

    /**
     * Null until setItemList runs; the caller's list is stored by reference, without copying.
     */
    private List<WechatArticleItemModel> itemList;

    @NotNull
    @Override
    public ItemType getItemType() {
        return ItemType.WECHAT_ATRICLE;
    }

    @Override
    public void setItemType(ItemType itemType) {

    }

    public List<WechatArticleItemModel> getItemList() {
        return itemList;
    }

    public void setItemList(List<WechatArticleItemModel> itemList) {
        this.itemList = itemList;
    }
}
