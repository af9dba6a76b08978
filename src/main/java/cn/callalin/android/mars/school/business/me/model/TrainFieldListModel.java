/*
 * Serializable holder for a list of training field detail models; the getter returns the stored
 * list itself, which stays null until setItemList is called.
 */
package cn.callalin.android.mars.school.business.me.model;

import cn.callalin.android.mars.school.business.me.mvp.model.TrainFieldDetailModel;

import java.io.Serializable;
import java.util.List;

public class TrainFieldListModel implements Serializable {
    private List<TrainFieldDetailModel> itemList;

    public List<TrainFieldDetailModel> getItemList() {
        return itemList;
    }

    public void setItemList(List<TrainFieldDetailModel> itemList) {
        this.itemList = itemList;
    }
}
