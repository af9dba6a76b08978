/*
 * Plain mutable holder for an offer list header: a label name, a numeric label and a count, plus a
 * guide category, guide text and a red-dot flag that only the setters fill.
 */
package cn.callalin.android.mars.refactor.business.offer.mvp.model;

import cn.callalin.android.ui.framework.mvp.BaseModel;

public class HeaderModel implements BaseModel {
    private int guideCategory;
    private String guideDesc;
    private String labelName;
    private int label;
    private int count;
    private boolean redDot;

    public HeaderModel() {
    }

    /**
     * Leaves guideCategory at 0, guideDesc null and redDot false.
     */
    public HeaderModel(String labelName, int label, int count) {
        this.labelName = labelName;
        this.label = label;
        this.count = count;
    }

    public int getGuideCategory() {
        return guideCategory;
    }

    public void setGuideCategory(int guideCategory) {
        this.guideCategory = guideCategory;
    }

    public String getGuideDesc() {
        return guideDesc;
    }

    public void setGuideDesc(String guideDesc) {
        this.guideDesc = guideDesc;
    }

    public String getLabelName() {
        return labelName;
    }

    public void setLabelName(String labelName) {
        this.labelName = labelName;
    }

    public int getLabel() {
        return label;
    }

    public void setLabel(int label) {
        this.label = label;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    /**
     * Derived from label rather than stored: true only when label equals 100, so setLabel changes
     * its result.
     */
    public boolean isBoughtButNoSign() {
        return label == 100;
    }

    public boolean isRedDot() {
        return redDot;
    }

    public void setRedDot(boolean redDot) {
        this.redDot = redDot;
    }
}
