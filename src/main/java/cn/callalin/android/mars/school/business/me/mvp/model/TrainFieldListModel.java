/*
 * A serializable wrapper around a list of training-field detail models. The list is public and
 * null until set, and its getter and setter pass the reference straight through.
 */
package cn.callalin.android.mars.school.business.me.mvp.model;

import java.io.Serializable;
import java.util.List;

/**
 * 训练场数据列表模型
 */
public class TrainFieldListModel implements Serializable {

    public List<TrainFieldDetailModel> itemList;

    public List<TrainFieldDetailModel> getItemList() {
        return itemList;
    }

    public void setItemList(List<TrainFieldDetailModel> itemList) {
        this.itemList = itemList;
    }
}
