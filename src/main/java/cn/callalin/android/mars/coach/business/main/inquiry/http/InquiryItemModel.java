/*
 * One entry of the inquiry list, carrying its ItemType from BaseInquiryItemMode, a list of
 * InquiryInfo rows, texts and flags, plus two nested groups for the pay-limit flag and the SMS
 * texts. Every field is public and also has a getter and setter, so both forms reach the same
 * state. MyInquiryTraceItemModel reuses the nested SmsContactMessage, so changing it affects both
 * models.
 */
package cn.callalin.android.mars.coach.business.main.inquiry.http;

import cn.callalin.android.mars.coach.business.main.inquiry.model.BaseInquiryItemMode;
import cn.callalin.android.mars.coach.business.main.inquiry.mvp.model.InquiryInfo;
import cn.callalin.android.ui.framework.mvp.BaseModel;

import java.util.List;

/**
 *         询价列表item类
 */

public class InquiryItemModel implements BaseInquiryItemMode {
    /**
     * Holds which kind of list row this item is, and stays null until setItemType is called.
     */
    public ItemType itemType;
    public int targetMode;
    /**
     * Booleans default to false and the references below default to null, so readers must allow
     * for a list or message that was never set.
     */
    public boolean autoPopupTrace;
    public boolean smsContactOnly;
    public String bottomMessage;
    public List<String> dynamicMessage;
    public List<InquiryInfo> itemList;
    public SmsContactMessage smsContactMessage;
    public BaomingMixin baomingMixin;

    public BaomingMixin getBaomingMixin() {
        return baomingMixin;
    }

    public void setBaomingMixin(BaomingMixin baomingMixin) {
        this.baomingMixin = baomingMixin;
    }

    public SmsContactMessage getSmsContactMessage() {
        return smsContactMessage;
    }

    public void setSmsContactMessage(SmsContactMessage smsContactMessage) {
        this.smsContactMessage = smsContactMessage;
    }

    public void setSmsContactOnly(boolean smsContactOnly) {
        this.smsContactOnly = smsContactOnly;
    }

    public void setAutoPopupTrace(boolean autoPopupTrace) {
        this.autoPopupTrace = autoPopupTrace;
    }

    public boolean isSmsContactOnly() {
        return smsContactOnly;
    }

    public boolean isAutoPopupTrace() {
        return autoPopupTrace;
    }

    public void setTargetMode(int targetMode) {
        this.targetMode = targetMode;
    }

    public int getTargetMode() {
        return targetMode;
    }

    /**
     * Required by BaseInquiryItemMode; getItemType returns whatever is stored here, and null is
     * not rejected.
     */
    @Override
    public void setItemType(ItemType itemType) {
        this.itemType = itemType;
    }

    @Override
    public ItemType getItemType() {
        return itemType;
    }

    public String getBottomMessage() {
        return bottomMessage;
    }

    public void setBottomMessage(String bottomMessage) {
        this.bottomMessage = bottomMessage;
    }

    public List<String> getDynamicMessage() {
        return dynamicMessage;
    }

    public void setDynamicMessage(List<String> dynamicMessage) {
        this.dynamicMessage = dynamicMessage;
    }

    public List<InquiryInfo> getItemList() {
        return itemList;
    }

    public void setItemList(List<InquiryInfo> itemList) {
        this.itemList = itemList;
    }

    /**
     * Wraps a single flag whose name matches a field of Config; the two are separate fields and
     * nothing here keeps them in step.
     */
    public static class BaomingMixin implements BaseModel {
        public boolean reachDeviceScoreWeekPayCountLimit;

        public boolean isReachDeviceScoreWeekPayCountLimit() {
            return reachDeviceScoreWeekPayCountLimit;
        }

        public void setReachDeviceScoreWeekPayCountLimit(boolean reachDeviceScoreWeekPayCountLimit) {
            this.reachDeviceScoreWeekPayCountLimit = reachDeviceScoreWeekPayCountLimit;
        }
    }


    /**
     * Pairs the two SMS-related strings; it implements BaseModel but not BaseInquiryItemMode, so
     * it has no ItemType.
     */
    public static class SmsContactMessage implements BaseModel {
        public String remindMessage;
        public String sendSmsMessage;

        public String getRemindMessage() {
            return remindMessage;
        }

        public void setRemindMessage(String remindMessage) {
            this.remindMessage = remindMessage;
        }

        public String getSendSmsMessage() {
            return sendSmsMessage;
        }

        public void setSendSmsMessage(String sendSmsMessage) {
            this.sendSmsMessage = sendSmsMessage;
        }
    }
}
