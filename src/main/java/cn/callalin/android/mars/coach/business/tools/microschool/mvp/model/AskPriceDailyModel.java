/*
 * Gathers one period's price-enquiry statistics: a date-type code, three running totals, three
 * breakdown lists (by count, by source and by label) and a free-registration limit flag. The class
 * is plain data with no derived values. Callers must not assume that the totals match the sums of
 * the lists, because nothing here computes or checks them.
 */
package cn.callalin.android.mars.coach.business.tools.microschool.mvp.model;

import cn.callalin.android.mars.coach.business.main.inquiry.daily.AskPriceCountModel;
import cn.callalin.android.mars.coach.business.main.inquiry.daily.AskPriceSourceModel;
import cn.callalin.android.mars.coach.business.main.inquiry.daily.AskPriceTypeModel;
import cn.callalin.android.ui.framework.mvp.BaseModel;

import java.util.List;

public class AskPriceDailyModel implements BaseModel {
    /**
     * An int code that is stored and returned unchanged, with no range check.
     */
    private int dateType;
    /**
     * Each of the three totals defaults to 0 when absent, so a zero may mean either no data or a
     * real zero.
     */
    private int totalOfferCount;
    private int totalPaidCount;
    private int totalHasIntentionCount;
    /**
     * The three lists default to null, not empty, and the getters return the stored references
     * themselves.
     */
    private List<AskPriceCountModel> countStat;
    private List<AskPriceSourceModel> sourceStat;
    private List<AskPriceTypeModel> labelStat;

    /**
     * Has the same name and type as the flag in SchoolInfoData, but the two are stored separately
     * and nothing here links them.
     */
    private boolean reachFreeBaomingLimit;

    public int getDateType() {
        return dateType;
    }

    public void setDateType(int dateType) {
        this.dateType = dateType;
    }

    public int getTotalOfferCount() {
        return totalOfferCount;
    }

    public void setTotalOfferCount(int totalOfferCount) {
        this.totalOfferCount = totalOfferCount;
    }

    public int getTotalPaidCount() {
        return totalPaidCount;
    }

    public void setTotalPaidCount(int totalPaidCount) {
        this.totalPaidCount = totalPaidCount;
    }

    public int getTotalHasIntentionCount() {
        return totalHasIntentionCount;
    }

    public void setTotalHasIntentionCount(int totalHasIntentionCount) {
        this.totalHasIntentionCount = totalHasIntentionCount;
    }

    public List<AskPriceCountModel> getCountStat() {
        return countStat;
    }

    public void setCountStat(List<AskPriceCountModel> countStat) {
        this.countStat = countStat;
    }

    public List<AskPriceSourceModel> getSourceStat() {
        return sourceStat;
    }

    public void setSourceStat(List<AskPriceSourceModel> sourceStat) {
        this.sourceStat = sourceStat;
    }

    public List<AskPriceTypeModel> getLabelStat() {
        return labelStat;
    }

    public void setLabelStat(List<AskPriceTypeModel> labelStat) {
        this.labelStat = labelStat;
    }

    public boolean isReachFreeBaomingLimit() {
        return reachFreeBaomingLimit;
    }

    public void setReachFreeBaomingLimit(boolean reachFreeBaomingLimit) {
        this.reachFreeBaomingLimit = reachFreeBaomingLimit;
    }
}
