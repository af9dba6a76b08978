/*
 * Holds the reply of both offer list requests: label headers, offer entries, an SMS-only contact
 * flag with its two messages, a cancel count and a bottom message. It is a plain holder, and every
 * field stays null, false or 0 until a setter or the response parser fills it.
 */
package cn.callalin.android.mars.coach.business.main.offer.model;

import cn.callalin.android.mars.refactor.business.offer.mvp.model.HeaderModel;
import cn.callalin.android.mars.refactor.business.offer.mvp.model.OfferItemInfo;
import cn.callalin.android.ui.framework.mvp.BaseModel;

import java.io.Serializable;
import java.util.List;

public class OfferItemModel implements BaseModel {
    /**
     * The getters hand back these list references themselves, so changes made to a returned list
     * change this model.
     */
    private List<HeaderModel> labelList;
    private List<OfferItemInfo> itemList;
    private boolean smsContactOnly;
    /**
     * May be null even when smsContactOnly is true, since nothing here ties the two fields
     * together.
     */
    private SmsContactMessage smsContactMessage;
    private int showCancelMaxCount;
    private String bottomMessage;




    public List<HeaderModel> getLabelList() {
        return labelList;
    }

    public void setLabelList(List<HeaderModel> labelList) {
        this.labelList = labelList;
    }

    public List<OfferItemInfo> getItemList() {
        return this.itemList;
    }

    public void setItemList(List<OfferItemInfo> itemList) {
        this.itemList = itemList;
    }

    public boolean isSmsContactOnly() {
        return smsContactOnly;
    }

    public void setSmsContactOnly(boolean smsContactOnly) {
        this.smsContactOnly = smsContactOnly;
    }

    public SmsContactMessage getSmsContactMessage() {
        return smsContactMessage;
    }

    public void setSmsContactMessage(SmsContactMessage smsContactMessage) {
        this.smsContactMessage = smsContactMessage;
    }

    public int getShowCancelMaxCount() {
        return showCancelMaxCount;
    }

    public void setShowCancelMaxCount(int showCancelMaxCount) {
        this.showCancelMaxCount = showCancelMaxCount;
    }

    public String getBottomMessage() {
        return bottomMessage;
    }

    public void setBottomMessage(String bottomMessage) {
        this.bottomMessage = bottomMessage;
    }

    /**
     * Nested holder for the two SMS texts. Unlike the outer class it is Serializable, so it can be
     * passed on by itself where serialization is needed.
     */
    public static class SmsContactMessage implements BaseModel, Serializable {
        private String sendSmsMessage;
        private String remindMessage;

        public String getSendSmsMessage() {
            return sendSmsMessage;
        }

        public void setSendSmsMessage(String sendSmsMessage) {
            this.sendSmsMessage = sendSmsMessage;
        }

        public String getRemindMessage() {
            return remindMessage;
        }

        public void setRemindMessage(String remindMessage) {
            this.remindMessage = remindMessage;
        }
    }
}
