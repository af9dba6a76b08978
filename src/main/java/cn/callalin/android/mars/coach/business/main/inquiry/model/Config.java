/*
 * Holds four inquiry configuration flags. It implements Serializable rather than BaseModel, so it
 * can pass through Java serialization, for example as an Android Bundle or Intent extra.
 */
package cn.callalin.android.mars.coach.business.main.inquiry.model;

import java.io.Serializable;

/**
 *         询价配置数据
 */

public class Config implements Serializable {
    /**
     * Each flag is public and defaults to false; the same-named flag on
     * InquiryItemModel.BaomingMixin is a separate field, so the two can differ.
     */
    public boolean reachDeviceScoreWeekPayCountLimit;
    public boolean enableReserved;
    public boolean hasReservedInquiry;
    public boolean hasGroundInquiry;

    public boolean isEnableReserved() {
        return enableReserved;
    }

    public boolean isHasGroundInquiry() {
        return hasGroundInquiry;
    }

    public boolean isHasReservedInquiry() {
        return hasReservedInquiry;
    }

    public boolean isReachDeviceScoreWeekPayCountLimit() {
        return reachDeviceScoreWeekPayCountLimit;
    }


    public void setEnableReserved(boolean enableReserved) {
        this.enableReserved = enableReserved;
    }

    public void setHasGroundInquiry(boolean hasGroundInquiry) {
        this.hasGroundInquiry = hasGroundInquiry;
    }

    public void setHasReservedInquiry(boolean hasReservedInquiry) {
        this.hasReservedInquiry = hasReservedInquiry;
    }

    public void setReachDeviceScoreWeekPayCountLimit(boolean reachDeviceScoreWeekPayCountLimit) {
        this.reachDeviceScoreWeekPayCountLimit = reachDeviceScoreWeekPayCountLimit;
    }
}
