/*
 * Serializable holder of four GiftSummaryItemModel slots with fixed names, each null until its
 * setter is called. Serialization works because GiftSummaryItemModel is itself Serializable. The
 * slots are independent, and nothing here checks that they hold distinct gift types or keeps them
 * in any order.
 */
package cn.callalin.android.mars.refactor.business.settings.model;

import cn.callalin.android.ui.framework.mvp.BaseModel;

import java.io.Serializable;

public class GiftSummaryPageModel implements BaseModel, Serializable {

    /**
     * The setter stores the reference and does not copy it, so a later change to the passed item
     * shows through the getter.
     */
    private GiftSummaryModel.GiftSummaryItemModel model1;
    private GiftSummaryModel.GiftSummaryItemModel model2;
    private GiftSummaryModel.GiftSummaryItemModel model3;
    private GiftSummaryModel.GiftSummaryItemModel model4;

    public GiftSummaryModel.GiftSummaryItemModel getModel1() {
        return model1;
    }

    public void setModel1(GiftSummaryModel.GiftSummaryItemModel model1) {
        this.model1 = model1;
    }

    public GiftSummaryModel.GiftSummaryItemModel getModel2() {
        return model2;
    }

    public void setModel2(GiftSummaryModel.GiftSummaryItemModel model2) {
        this.model2 = model2;
    }

    public GiftSummaryModel.GiftSummaryItemModel getModel3() {
        return model3;
    }

    public void setModel3(GiftSummaryModel.GiftSummaryItemModel model3) {
        this.model3 = model3;
    }

    public GiftSummaryModel.GiftSummaryItemModel getModel4() {
        return model4;
    }

    public void setModel4(GiftSummaryModel.GiftSummaryItemModel model4) {
        this.model4 = model4;
    }

}
