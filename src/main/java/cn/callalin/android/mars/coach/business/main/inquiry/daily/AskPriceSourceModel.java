package cn.callalin.android.mars.coach.business.main.inquiry.daily;

import java.io.Serializable;

import cn.callalin.android.ui.framework.mvp.BaseModel;

/**
 * Inquiries by where they came from: received and paid counts, and the action the row offers.
 */
public class AskPriceSourceModel implements BaseModel, Serializable {
    private String sourceName;
    private int offerCount;
    private int paidCount;
    private String actionName;
    private String actionUrl;
    private boolean actionEnabled;
    private int bgColor;

    public String getSourceName() {
        return sourceName;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    public int getOfferCount() {
        return offerCount;
    }

    public void setOfferCount(int offerCount) {
        this.offerCount = offerCount;
    }

    public int getPaidCount() {
        return paidCount;
    }

    public void setPaidCount(int paidCount) {
        this.paidCount = paidCount;
    }

    public String getActionName() {
        return actionName;
    }

    public void setActionName(String actionName) {
        this.actionName = actionName;
    }

    public String getActionUrl() {
        return actionUrl;
    }

    public void setActionUrl(String actionUrl) {
        this.actionUrl = actionUrl;
    }

    public boolean isActionEnabled() {
        return actionEnabled;
    }

    public void setActionEnabled(boolean actionEnabled) {
        this.actionEnabled = actionEnabled;
    }

    public int getBgColor() {
        return bgColor;
    }

    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
    }
}
