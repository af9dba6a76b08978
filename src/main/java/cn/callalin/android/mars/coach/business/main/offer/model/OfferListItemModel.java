/*
 * Wraps one offer list row: an OfferItemInfo, the header labels, a category and the ItemType that
 * OfferAdapter reads to pick the row's view and presenter.
 */
package cn.callalin.android.mars.coach.business.main.offer.model;

import cn.callalin.android.mars.refactor.business.offer.mvp.model.HeaderModel;
import cn.callalin.android.mars.refactor.business.offer.mvp.model.OfferItemInfo;

import java.util.List;

public class OfferListItemModel implements BaseOfferItemMode{
    private OfferItemInfo offerInfo;
    private List<HeaderModel> headerModelList;
    private int category;
    /**
     * Null until setItemType is called. OfferAdapter calls ordinal() on it for every non-null row,
     * so it must be set before the row is handed to the adapter.
     */
    private BaseOfferItemMode.ItemType itemType;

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
    @Override
    public BaseOfferItemMode.ItemType getItemType() {
        return itemType;
    }

    @Override
    public void setItemType(BaseOfferItemMode.ItemType itemType) {
        this.itemType=itemType;
    }
}
