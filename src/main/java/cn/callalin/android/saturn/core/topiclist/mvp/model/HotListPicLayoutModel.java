package cn.callalin.android.saturn.core.topiclist.mvp.model;

import java.util.List;

import cn.callalin.android.ui.framework.mvp.BaseModel;

/**
 * A row of pictures.
 */
public class HotListPicLayoutModel implements BaseModel {
    private final List<HotListPicItemModel> dataList;

    public HotListPicLayoutModel(List<HotListPicItemModel> dataList) {
        this.dataList = dataList;
    }

    public List<HotListPicItemModel> getDataList() {
        return dataList;
    }
}
