/*
 * Pairs a coach count with a list of GiftRewardModel records, exposed through public fields and
 * plain accessors.
 */
package cn.callalin.android.mars.coach.business.my.settings.model;

import cn.callalin.android.mars.coach.business.my.settings.mvp.model.GiftRewardModel;
import cn.callalin.android.ui.framework.mvp.BaseModel;

import java.util.List;

public class GiftRewardListModel implements BaseModel {
    public int coachCount;
    /**
     * Null until assigned; the getter returns this same list object, and its size is not tied to
     * coachCount.
     */
    public List<GiftRewardModel> itemList;

    public int getCoachCount() {
        return coachCount;
    }

    public List<GiftRewardModel> getItemList() {
        return itemList;
    }

    public void setCoachCount(int coachCount) {
        this.coachCount = coachCount;
    }

    public void setItemList(List<GiftRewardModel> itemList) {
        this.itemList = itemList;
    }
}
