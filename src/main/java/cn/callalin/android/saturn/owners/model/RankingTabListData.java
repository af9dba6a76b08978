package cn.callalin.android.saturn.owners.model;

import java.io.Serializable;
import java.util.List;

/**
 * A community ranking's places, as the community API sends them.
 */
public class RankingTabListData implements Serializable {
    private List<RankingTabData> itemList;

    public List<RankingTabData> getItemList() {
        return itemList;
    }

    public void setItemList(List<RankingTabData> itemList) {
        this.itemList = itemList;
    }
}
