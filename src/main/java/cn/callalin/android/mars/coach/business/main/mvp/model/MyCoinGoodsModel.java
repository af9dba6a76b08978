/*
 * Model carrying a list of DuibaGoodsData items; getItemList returns whatever list was last set,
 * or null before setItemList is called.
 */
package cn.callalin.android.mars.coach.business.main.mvp.model;

import cn.callalin.android.mars.coach.business.main.data.DuibaGoodsData;
import cn.callalin.android.ui.framework.mvp.BaseModel;

import java.util.List;

public class MyCoinGoodsModel
        implements BaseModel {

    private List<DuibaGoodsData> itemList;

    public List<DuibaGoodsData> getItemList() {
        return itemList;
    }

    public void setItemList(List<DuibaGoodsData> itemList) {
        this.itemList = itemList;
    }
}
