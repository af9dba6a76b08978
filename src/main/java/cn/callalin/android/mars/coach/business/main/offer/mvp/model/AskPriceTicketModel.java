package cn.callalin.android.mars.coach.business.main.offer.mvp.model;

import cn.callalin.android.mars.coach.business.main.offer.model.BaseOfferItemMode;

/**
 * The ask-price list's ticket row: the free-grab tickets left, their validity and the soonest
 * expiry. Its type is always TICKET.
 */
public class AskPriceTicketModel implements BaseOfferItemMode {

    public int privilegeCount;
    public int expiredDays;
    public int closestLeftSeconds;
    public String latestSourceName;

    @Override
    public ItemType getItemType() {
        return ItemType.TICKET;
    }

    @Override
    public void setItemType(ItemType itemType) {
    }

    public int getPrivilegeCount() {
        return privilegeCount;
    }
}
