/*
 * Models the school ranking response: the ranked school rows plus the viewer's own school. Neither
 * field has a default, so either may be null when the response leaves it out.
 */
package cn.callalin.android.mars.coach.business.main.ranking.mvp.model;

import cn.callalin.android.ui.framework.mvp.BaseModel;

import java.io.Serializable;
import java.util.List;

/**
 * 驾校排名 返回的 json 解析类
 *
 */
public class SchoolRankingListModel implements Serializable, BaseModel {

    public List<SchoolRankingModel> itemList;
    public SchoolRankingModel myJiaxiao;

    public List<SchoolRankingModel> getItemList() {
        return itemList;
    }

    public SchoolRankingModel getMyJiaxiao() {
        return myJiaxiao;
    }

    public void setItemList(List<SchoolRankingModel> itemList) {
        this.itemList = itemList;
    }

    public void setMyJiaxiao(SchoolRankingModel myJiaxiao) {
        this.myJiaxiao = myJiaxiao;
    }
}
