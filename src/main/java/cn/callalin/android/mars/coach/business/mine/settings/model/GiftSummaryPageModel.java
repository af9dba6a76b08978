/*
 * Holds exactly four GiftListModel.GiftItemModel slots, model1 to model4, as separate fields
 * rather than a list. Nothing here fills them, so each slot is null until its setter runs.
 */
package cn.callalin.android.mars.coach.business.mine.settings.model;

import cn.callalin.android.ui.framework.mvp.BaseModel;

public class GiftSummaryPageModel implements BaseModel {
    /**
     * There is no index access, so code that maps a list onto these slots must assign each one by
     * name, and a caller must check each slot for null on its own.
     */
    private GiftListModel.GiftItemModel model1;
    private GiftListModel.GiftItemModel model2;
    private GiftListModel.GiftItemModel model3;
    private GiftListModel.GiftItemModel model4;

    public GiftListModel.GiftItemModel getModel1() {
        return model1;
    }

    public void setModel1(GiftListModel.GiftItemModel model1) {
        this.model1 = model1;
    }

    public GiftListModel.GiftItemModel getModel2() {
        return model2;
    }

    public void setModel2(GiftListModel.GiftItemModel model2) {
        this.model2 = model2;
    }

    public GiftListModel.GiftItemModel getModel3() {
        return model3;
    }

    public void setModel3(GiftListModel.GiftItemModel model3) {
        this.model3 = model3;
    }

    public GiftListModel.GiftItemModel getModel4() {
        return model4;
    }

    public void setModel4(GiftListModel.GiftItemModel model4) {
        this.model4 = model4;
    }
}
