/*
 * Models the ticket row of the inquiry list: a privilege count, the days until expiry, the closest
 * remaining seconds and the latest source name. Its item type is fixed at TICKET, and setItemType
 * ignores whatever it is given. Every other member plainly reads or writes one of the public
 * fields.
 */
package cn.callalin.android.mars.coach.business.main.inquiry.mvp.model;

import cn.callalin.android.mars.coach.business.main.inquiry.model.BaseInquiryItemMode;

public class InquiryTicketModel implements BaseInquiryItemMode {

    public int privilegeCount;
    public int expiredDays;
    /**
     * This is held as whole seconds in an int, unlike the millisecond long countdowns that
     * InquiryInfo subtracts from the current time. Nothing here counts it down.
     */
    public int closestLeftSeconds;
    public String latestSourceName;

    @Override
    public ItemType getItemType() {
        return ItemType.TICKET;
    }

    @Override
    public void setItemType(ItemType type) {
    }

    public int getPrivilegeCount() {
        return privilegeCount;
    }

    public void setPrivilegeCount(int privilegeCount) {
        this.privilegeCount = privilegeCount;
    }

    public int getExpiredDays() {
        return expiredDays;
    }

    public void setExpiredDays(int expiredDays) {
        this.expiredDays = expiredDays;
    }

    public int getClosestLeftSeconds() {
        return closestLeftSeconds;
    }

    public String getLatestSourceName() {
        return latestSourceName;
    }

    public void setClosestLeftSeconds(int closestLeftSeconds) {
        this.closestLeftSeconds = closestLeftSeconds;
    }

    public void setLatestSourceName(String latestSourceName) {
        this.latestSourceName = latestSourceName;
    }
}
