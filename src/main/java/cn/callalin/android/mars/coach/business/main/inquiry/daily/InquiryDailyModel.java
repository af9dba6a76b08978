/*
 * Holds one daily statistics response: a free-limit flag, the requested date type, three total
 * counters and three lists of breakdown entries.
 */
package cn.callalin.android.mars.coach.business.main.inquiry.daily;

import cn.callalin.android.ui.framework.mvp.BaseModel;

import java.util.List;

/**
 * It is filled from a response through its public fields or setters.
 */
public class InquiryDailyModel implements BaseModel {
    /**
     * Stays false unless the response or a setter sets it, so a missing field reads as "limit not
     * reached".
     */
    public boolean reachFreeBaomingLimit;
    public int dateType;
    /**
     * The int totals default to 0 when absent.
     */
    public int totalHasIntentionCount;
    public int totalPaidCount;
    public int totalOfferCount;

    /**
     * The three lists stay null until they are set, so callers must handle null as well as empty.
     */
    public List<AskPriceTypeModel> labelStat;
    public List<AskPriceCountModel> countStat;
    public List<AskPriceSourceModel> sourceStat;

    public boolean isReachFreeBaomingLimit() {
        return reachFreeBaomingLimit;
    }

    public int getDateType() {
        return dateType;
    }

    public int getTotalHasIntentionCount() {
        return totalHasIntentionCount;
    }

    public int getTotalPaidCount() {
        return totalPaidCount;
    }

    public int getTotalOfferCount() {
        return totalOfferCount;
    }

    /**
     * The getters return the stored list itself, so changes a caller makes to it are seen by every
     * later reader.
     */
    public List<AskPriceTypeModel> getLabelStat() {
        return labelStat;
    }

    public List<AskPriceCountModel> getCountStat() {
        return countStat;
    }

    public List<AskPriceSourceModel> getSourceStat() {
        return sourceStat;
    }

    public void setReachFreeBaomingLimit(boolean reachFreeBaomingLimit) {
        this.reachFreeBaomingLimit = reachFreeBaomingLimit;
    }

    public void setDateType(int dateType) {
        this.dateType = dateType;
    }

    public void setTotalHasIntentionCount(int totalHasIntentionCount) {
        this.totalHasIntentionCount = totalHasIntentionCount;
    }

    public void setTotalPaidCount(int totalPaidCount) {
        this.totalPaidCount = totalPaidCount;
    }


    public void setTotalOfferCount(int totalOfferCount) {
        this.totalOfferCount = totalOfferCount;
    }

    public void setLabelStat(List<AskPriceTypeModel> labelStat) {
        this.labelStat = labelStat;
    }

    public void setCountStat(List<AskPriceCountModel> countStat) {
        this.countStat = countStat;
    }

    public void setSourceStat(List<AskPriceSourceModel> sourceStat) {
        this.sourceStat = sourceStat;
    }
}
