/*
 * Serializable holder for a gift ranking. It keeps a list of GiftRankingModel rows and one
 * separate GiftRankingModel row in myGiftRank, both null until set. The getters return the stored
 * references, not copies.
 */
package cn.callalin.android.mars.coach.business.mine.settings.model;

import cn.callalin.android.ui.framework.mvp.BaseModel;

import java.io.Serializable;
import java.util.List;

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
