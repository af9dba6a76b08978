/*
 * Contract for offer list rows, each tagged with an ItemType.
 */
package cn.callalin.android.mars.coach.business.main.offer.model;

import cn.callalin.android.ui.framework.mvp.BaseModel;

public interface BaseOfferItemMode extends BaseModel {
    /**
     * OfferAdapter uses each constant's ordinal as a view type, so their order matters.
     */
    public enum ItemType {
        HEADER, ITEM, SECTION,TICKET,FOOTER
    }
    ItemType getItemType();
    void setItemType(ItemType itemType);
}
