/*
 * Holds a coachCount and a list of GiftRewardModel items, both stored and returned exactly as set.
 * The same GiftRewardModel type fills GiftListModel.giftRewardList.
 */
package cn.callalin.android.mars.coach.business.mine.settings.model;

import cn.callalin.android.mars.coach.business.mine.settings.mvp.model.GiftRewardModel;
import cn.callalin.android.ui.framework.mvp.BaseModel;

import java.util.List;

public class GiftRewardListModel implements BaseModel {
    private int coachCount;
    /**
     * Null until set, and the getter hands back this same list object.
     */
    private List<GiftRewardModel> itemList;  // 点评列表

    public int getCoachCount() {
        return coachCount;
    }

    public void setCoachCount(int coachCount) {
        this.coachCount = coachCount;
    }

    public List<GiftRewardModel> getItemList() {
        return itemList;
    }

    public void setItemList(List<GiftRewardModel> itemList) {
        this.itemList = itemList;
    }
}
