/*
 * Serializable holder for a school ranking: the ranked SchoolRankingModel list plus the user's own
 * entry in myJiaxiao. Both start null, and any list set here must itself be serializable.
 */
package cn.callalin.android.mars.refactor.business.ranking.mvp.model;

import cn.callalin.android.ui.framework.mvp.BaseModel;

import java.io.Serializable;
import java.util.List;

public class SchoolRankingList implements BaseModel, Serializable {
    private List<SchoolRankingModel> itemList;
    private SchoolRankingModel myJiaxiao;

    public List<SchoolRankingModel> getItemList() {
        return itemList;
    }

    public void setItemList(List<SchoolRankingModel> itemList) {
        this.itemList = itemList;
    }

    public SchoolRankingModel getMyJiaxiao() {
        return myJiaxiao;
    }

    public void setMyJiaxiao(SchoolRankingModel myJiaxiao) {
        this.myJiaxiao = myJiaxiao;
    }
}
