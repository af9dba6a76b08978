package cn.callalin.android.mars.coach.business.main.offer.model;

import java.io.Serializable;
import java.util.List;

import cn.callalin.android.mars.refactor.business.offer.mvp.model.HeaderModel;
import cn.callalin.android.ui.framework.mvp.BaseModel;

/**
 * The labels a coach can mark an inquiring student with, and the note shown above them.
 */
public class OfferLabelModel implements BaseModel, Serializable {
    private List<HeaderModel> itemList;
    private String labelDesc;
    private String title;
    private String subTitle;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public List<HeaderModel> getItemList() {
        return itemList;
    }

    public void setItemList(List<HeaderModel> itemList) {
        this.itemList = itemList;
    }

    public String getLabelDesc() {
        return labelDesc;
    }

    public void setLabelDesc(String labelDesc) {
        this.labelDesc = labelDesc;
    }
}
