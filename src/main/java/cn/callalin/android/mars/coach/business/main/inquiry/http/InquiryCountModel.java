/*
 * Holds four integer counts for the inquiry statistics as public fields with matching getters and
 * setters, and an unset count stays 0.
 */
package cn.callalin.android.mars.coach.business.main.inquiry.http;

import cn.callalin.android.ui.framework.mvp.BaseModel;

/**
 *         询价数据统计model
 */

public class InquiryCountModel implements BaseModel {
    /**
     * The fields are public, so callers may read or write them directly as well as through the
     * accessors, and both paths touch the same value.
     */
    public int targetCount;
    public int nonTargetCount;
    public int baomingCount;
    public int reservedCount;

    public int getBaomingCount() {
        return baomingCount;
    }

    public int getNonTargetCount() {
        return nonTargetCount;
    }

    public int getReservedCount() {
        return reservedCount;
    }

    public int getTargetCount() {
        return targetCount;
    }

    public void setBaomingCount(int baomingCount) {
        this.baomingCount = baomingCount;
    }

    public void setNonTargetCount(int nonTargetCount) {
        this.nonTargetCount = nonTargetCount;
    }

    public void setReservedCount(int reservedCount) {
        this.reservedCount = reservedCount;
    }

    public void setTargetCount(int targetCount) {
        this.targetCount = targetCount;
    }
}
