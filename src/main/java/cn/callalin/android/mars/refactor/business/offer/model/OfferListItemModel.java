/*
 * One row of a sectioned offer list. Its itemType marks the row as a header, an item or a section.
 * Alongside it the row can carry offer info, a header model list and a category.
 */
package cn.callalin.android.mars.refactor.business.offer.model;

import cn.callalin.android.mars.refactor.business.offer.mvp.model.HeaderModel;
import cn.callalin.android.mars.refactor.business.offer.mvp.model.OfferItemInfo;
import cn.callalin.android.ui.framework.mvp.BaseModel;

import java.util.List;

public class OfferListItemModel implements BaseModel {

    /**
     * Null until set, since no default is given here, unlike the preset item type in
     * OfferItemModel.
     */
    private ItemType itemType;
    private OfferItemInfo offerInfo;
    private List<HeaderModel> headerModelList;
    private int category;

    public ItemType getItemType() {
        return itemType;
    }

    public void setItemType(ItemType itemType) {
        this.itemType = itemType;
    }

    public OfferItemInfo getOfferInfo() {
        return offerInfo;
    }

    public void setOfferInfo(OfferItemInfo offerInfo) {
        this.offerInfo = offerInfo;
    }

    public List<HeaderModel> getHeaderModelList() {
        return headerModelList;
    }

    public void setHeaderModelList(List<HeaderModel> headerModelList) {
        this.headerModelList = headerModelList;
    }

    public int getCategory() {
        return category;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    /**
     * A separate nested type from the ItemType that OfferItemModel uses, despite the shared name.
     */
    public enum ItemType {
        HEADER,
        ITEM,
        SECTION
    }

}
