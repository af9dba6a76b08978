/*
 * Holds up to four GiftItemModel entries in fixed named slots rather than a list; each slot is
 * null until set, and the slots are independent of each other.
 */
package cn.callalin.android.mars.coach.business.my.settings.model;

import cn.callalin.android.ui.framework.mvp.BaseModel;

public class GiftSummaryPageModel implements BaseModel {
    /**
     * Readers must null-check each slot: filling these from a three-item list, for example, leaves
     * model4 null.
     */
    public GiftListModel.GiftItemModel model1;
    public GiftListModel.GiftItemModel model2;
    public GiftListModel.GiftItemModel model3;
    public GiftListModel.GiftItemModel model4;

    public GiftListModel.GiftItemModel getModel1() {
        return model1;
    }

    public GiftListModel.GiftItemModel getModel2() {
        return model2;
    }

    public GiftListModel.GiftItemModel getModel3() {
        return model3;
    }

    public GiftListModel.GiftItemModel getModel4() {
        return model4;
    }

    public void setModel1(GiftListModel.GiftItemModel model1) {
        this.model1 = model1;
    }

    public void setModel2(GiftListModel.GiftItemModel model2) {
        this.model2 = model2;
    }

    public void setModel3(GiftListModel.GiftItemModel model3) {
        this.model3 = model3;
    }

    public void setModel4(GiftListModel.GiftItemModel model4) {
        this.model4 = model4;
    }
}
