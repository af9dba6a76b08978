/*
 * Serializable page of ranking rows plus one GiftRankingModel held apart in myGiftRank. Either may
 * be null until set, and nothing here ties myGiftRank to an element of the list.
 */
package cn.callalin.android.mars.refactor.business.settings.model;

import cn.callalin.android.ui.framework.mvp.BaseModel;

import java.io.Serializable;
import java.util.List;

/**
 * 礼物排行榜Model
 */
public class GiftRankingListModel implements BaseModel, Serializable {

    private List<GiftRankingModel> itemList;
    private GiftRankingModel myGiftRank;

    public List<GiftRankingModel> getItemList() {
        return itemList;
    }

    public void setItemList(List<GiftRankingModel> itemList) {
        this.itemList = itemList;
    }

    public GiftRankingModel getMyGiftRank() {
        return myGiftRank;
    }

    public void setMyGiftRank(GiftRankingModel myGiftRank) {
        this.myGiftRank = myGiftRank;
    }
}
