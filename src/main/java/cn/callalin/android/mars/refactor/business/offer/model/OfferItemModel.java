/*
 * Holds the parsed reply of the sign-up item list requests: the label headers, the items, an
 * SMS-only contact flag with its texts, and showCancelMaxCount. Through BaseMainPageModel it also
 * carries an item type. That type starts as ASK_PRICE and can be replaced through setItemType. The
 * nested SmsContactMessage keeps two text fields.
 */
package cn.callalin.android.mars.refactor.business.offer.model;

import cn.callalin.android.mars.refactor.business.explore.model.BaseMainPageModel;
import cn.callalin.android.mars.refactor.business.offer.mvp.model.HeaderModel;
import cn.callalin.android.mars.refactor.business.offer.mvp.model.OfferItemInfo;
import cn.callalin.android.ui.framework.mvp.BaseModel;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class OfferItemModel implements BaseMainPageModel {

    private List<HeaderModel> labelList;
    private List<OfferItemInfo> itemList;
    /**
     * The flag and the count default to false and 0 when nothing sets them. The lists and
     * smsContactMessage stay null.
     */
    private boolean smsContactOnly;
    private SmsContactMessage smsContactMessage;
    private int showCancelMaxCount;

    /**
     * Preset so that the NotNull getItemType returns ASK_PRICE even when nothing else sets it.
     * After that it returns whatever setItemType last stored.
     */
    private ItemType itemType = ItemType.ASK_PRICE;

    public List<HeaderModel> getLabelList() {
        return this.labelList;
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
        return this.smsContactOnly;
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

    @Override
    @NotNull
    public ItemType getItemType() {
        return itemType;
    }

    @Override
    public void setItemType(ItemType itemType) {
        this.itemType = itemType;
    }

    /**
     * Both texts are stored as given and stay null until set.
     */
    public static class SmsContactMessage implements BaseModel {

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
