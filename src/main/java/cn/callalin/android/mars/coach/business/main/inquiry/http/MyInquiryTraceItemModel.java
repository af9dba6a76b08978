/*
 * Holds the trace list data: a pending count, three flags, a list of InquiryInfo rows and the SMS
 * message group taken from InquiryItemModel. Unlike InquiryItemModel it does not implement
 * BaseInquiryItemMode, so it carries no ItemType. Its fields are public alongside their getters
 * and setters.
 */
package cn.callalin.android.mars.coach.business.main.inquiry.http;

import cn.callalin.android.mars.coach.business.main.inquiry.mvp.model.InquiryInfo;
import cn.callalin.android.ui.framework.mvp.BaseModel;

import java.util.List;

public class MyInquiryTraceItemModel implements BaseModel {
    public int pendingCount;
    public boolean autoPopupTrace;
    public boolean smsContactOnly;
    /**
     * Booleans start as false and references as null until set, so an unset canAddTrace reads as
     * false.
     */
    public boolean canAddTrace;
    public List<InquiryInfo> itemList;
    /**
     * Typed by the nested class of InquiryItemModel, so this model depends on that file.
     */
    public InquiryItemModel.SmsContactMessage smsContactMessage;

    public void setSmsContactMessage(InquiryItemModel.SmsContactMessage smsContactMessage) {
        this.smsContactMessage = smsContactMessage;
    }

    public InquiryItemModel.SmsContactMessage getSmsContactMessage() {
        return smsContactMessage;
    }

    public void setSmsContactOnly(boolean smsContactOnly) {
        this.smsContactOnly = smsContactOnly;
    }

    public void setAutoPopupTrace(boolean autoPopupTrace) {
        this.autoPopupTrace = autoPopupTrace;
    }

    public boolean isAutoPopupTrace() {
        return autoPopupTrace;
    }

    public boolean isSmsContactOnly() {
        return smsContactOnly;
    }

    public List<InquiryInfo> getItemList() {
        return itemList;
    }

    public int getPendingCount() {
        return pendingCount;
    }

    public void setItemList(List<InquiryInfo> itemList) {
        this.itemList = itemList;
    }

    public void setPendingCount(int pendingCount) {
        this.pendingCount = pendingCount;
    }

    public void setCanAddTrace(boolean canAddTrace) {
        this.canAddTrace = canAddTrace;
    }

    public boolean isCanAddTrace() {
        return canAddTrace;
    }
}
