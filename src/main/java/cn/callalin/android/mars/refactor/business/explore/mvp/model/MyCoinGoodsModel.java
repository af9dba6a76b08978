/*
 * Holds the goods list that GetDuibaGoodsApi parses; itemList stays null until it is set, so
 * readers must check it.
 */
package cn.callalin.android.mars.refactor.business.explore.mvp.model;

import cn.callalin.android.mars.refactor.business.explore.data.DuibaGoodsData;
import cn.callalin.android.ui.framework.mvp.BaseModel;

import java.util.List;

public class MyCoinGoodsModel implements BaseModel {

    private List<DuibaGoodsData> itemList;

    public List<DuibaGoodsData> getItemList() {
        return itemList;
    }

    public void setItemList(List<DuibaGoodsData> itemList) {
        this.itemList = itemList;
    }
}
