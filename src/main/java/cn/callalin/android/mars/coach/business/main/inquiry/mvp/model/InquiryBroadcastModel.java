/*
 * Holds the message strings for one broadcast row in the inquiry list. getItemType always returns
 * BROADCAST and setItemType ignores its argument, so the row type cannot be changed.
 */
package cn.callalin.android.mars.coach.business.main.inquiry.mvp.model;

import cn.callalin.android.mars.coach.business.main.inquiry.model.BaseInquiryItemMode;

import java.util.List;

public class InquiryBroadcastModel implements BaseInquiryItemMode {

    /**
     * The field is public and also has accessors. Both the constructor and the setter store the
     * list reference they are given.
     */
    public List<String> dynamicMessage;

    public InquiryBroadcastModel() {
    }

    public InquiryBroadcastModel(List<String> dynamicMessage) {
        this.dynamicMessage = dynamicMessage;
    }

    @Override
    public ItemType getItemType() {
        return ItemType.BROADCAST;
    }

    @Override
    public void setItemType(ItemType type) {
    }

    public List<String> getDynamicMessage() {
        return dynamicMessage;
    }

    public void setDynamicMessage(List<String> dynamicMessage) {
        this.dynamicMessage = dynamicMessage;
    }
}
