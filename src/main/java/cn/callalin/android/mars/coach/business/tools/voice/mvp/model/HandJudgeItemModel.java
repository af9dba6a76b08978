/*
 * Groups a key, one HandJudgeLabelModel and a list of DeductionItemModel entries into a single
 * model with public fields and getters; the list is stored as passed, not copied.
 */
package cn.callalin.android.mars.coach.business.tools.voice.mvp.model;

import cn.callalin.android.ui.framework.mvp.BaseModel;

import java.util.List;

public class HandJudgeItemModel implements BaseModel {
    public String key;
    public HandJudgeLabelModel handJudgeLabelModel;
    public List<DeductionItemModel> deductionItemModelList;

    public HandJudgeItemModel() {
    }

    public List<DeductionItemModel> getDeductionItemModelList() {
        return deductionItemModelList;
    }

    public HandJudgeLabelModel getHandJudgeLabelModel() {
        return handJudgeLabelModel;
    }

    public String getKey() {
        return key;
    }

    public void setDeductionItemModelList(List<DeductionItemModel> deductionItemModelList) {
        this.deductionItemModelList = deductionItemModelList;
    }

    public void setHandJudgeLabelModel(HandJudgeLabelModel handJudgeLabelModel) {
        this.handJudgeLabelModel = handJudgeLabelModel;
    }

    /**
     * Delegates to the two-argument constructor and then sets key. Key has no setter, so outside
     * direct field access it is set only here and stays null for objects built any other way.
     */
    public HandJudgeItemModel(String key, HandJudgeLabelModel handJudgeLabelModel, List<DeductionItemModel> deductionItemModelList) {
        this(handJudgeLabelModel, deductionItemModelList);
        this.key = key;
    }

    public HandJudgeItemModel(HandJudgeLabelModel handJudgeLabelModel, List<DeductionItemModel> deductionItemModelList) {
        this.handJudgeLabelModel = handJudgeLabelModel;
        this.deductionItemModelList = deductionItemModelList;
    }
}
