/*
 * Holds one period's price-inquiry statistics for the MVP layer: a dateType code, three overall
 * totals, and three lists that break the figures down by count, source and label. It is a plain
 * holder with one getter and setter per field, and nothing checks the totals against the lists.
 */
package cn.callalin.android.mars.refactor.business.microschool.mvp.model;

import cn.callalin.android.ui.framework.mvp.BaseModel;

import java.util.List;

public class AskPriceDailyModel implements BaseModel {

    /**
     * The int fields default to 0 and the lists to null until set, so a model that was never
     * filled reads as zero totals with no breakdowns.
     */
    private int dateType;
    private int totalOfferCount;
    private int totalPaidCount;
    private int totalHasIntentionCount;

    private List<AskPriceCountModel> countStat;
    private List<AskPriceSourceModel> sourceStat;
    private List<AskPriceTypeModel> labelStat;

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
}
