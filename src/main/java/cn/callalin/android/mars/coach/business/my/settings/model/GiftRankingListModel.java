/*
 * Holds a ranking list together with one separate entry, myGiftRank; because the class is
 * Serializable, any List assigned to itemList must itself be serializable.
 */
package cn.callalin.android.mars.coach.business.my.settings.model;

import cn.callalin.android.ui.framework.mvp.BaseModel;

import java.io.Serializable;
import java.util.List;

public class GiftRankingListModel implements Serializable, BaseModel {
    public List<GiftRankingModel> itemList;
    /**
     * Set independently of itemList and null until assigned.
     */
    public GiftRankingModel myGiftRank;


    public List<GiftRankingModel> getItemList() {
        return itemList;
    }

    public GiftRankingModel getMyGiftRank() {
        return myGiftRank;
    }

    public void setItemList(List<GiftRankingModel> itemList) {
        this.itemList = itemList;
    }

    public void setMyGiftRank(GiftRankingModel myGiftRank) {
        this.myGiftRank = myGiftRank;
    }
}
