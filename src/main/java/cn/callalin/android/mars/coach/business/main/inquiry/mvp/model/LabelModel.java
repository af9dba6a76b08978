/*
 * Holds one label entry for MVP views: its name, numeric code, count, display group, guide text
 * and category, follow group, and red-dot flag. Every member except isBoughtButNoSign just reads
 * or writes a public field. The three-argument constructor fills only the name, code and count.
 * Everything else keeps Java defaults: null for strings, 0 for ints and false for redDot.
 */
package cn.callalin.android.mars.coach.business.main.inquiry.mvp.model;

import cn.callalin.android.ui.framework.mvp.BaseModel;

public class LabelModel implements BaseModel {

    public String labelName;
    public String guideDesc;
    public int guideCategory;
    public int labelDisplayGroup;
    public String labelDisplayGroupName;
    public int label;
    public int count;
    public int followGroup;
    public boolean redDot;

    public LabelModel() {
    }

    /**
     * The display group, guide fields and follow group are not set here, so they stay 0 or null
     * until their setters run.
     */
    public LabelModel(String labelName, int label, int count) {
        this.labelName = labelName;
        this.label = label;
        this.count = count;
    }

    public int getGuideCategory() {
        return guideCategory;
    }

    public String getGuideDesc() {
        return guideDesc;
    }

    public int getCount() {
        return count;
    }

    public String getLabelName() {
        return labelName;
    }

    public int getLabel() {
        return label;
    }

    /**
     * Returns true only when label equals exactly 100. Every other code, including the 0 left by
     * the no-argument constructor, gives false. A later setLabel call changes the answer.
     */
    public boolean isBoughtButNoSign() {
        return label == 100;
    }

    public String getLabelDisplayGroupName() {
        return labelDisplayGroupName;
    }

    public int getLabelDisplayGroup() {
        return labelDisplayGroup;
    }

    public void setRedDot(boolean redDot) {
        this.redDot = redDot;
    }

    public boolean isRedDot() {
        return redDot;
    }

    public void setLabel(int label) {
        this.label = label;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setLabelDisplayGroupName(String labelDisplayGroupName) {
        this.labelDisplayGroupName = labelDisplayGroupName;
    }

    public void setLabelDisplayGroup(int labelDisplayGroup) {
        this.labelDisplayGroup = labelDisplayGroup;
    }

    public void setLabelName(String labelName) {
        this.labelName = labelName;
    }

    public void setGuideDesc(String guideDesc) {
        this.guideDesc = guideDesc;
    }

    public void setGuideCategory(int guideCategory) {
        this.guideCategory = guideCategory;
    }

    public int getFollowGroup() {
        return followGroup;
    }

    public void setFollowGroup(int followGroup) {
        this.followGroup = followGroup;
    }
}
