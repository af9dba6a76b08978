package cn.callalin.android.mars.coach.business.main.model;

import android.support.annotation.NonNull;

import java.util.List;

import cn.callalin.android.mars.coach.business.main.mvp.model.MainPageIconModel;

/**
 * A titled grid of icons on a main page (icon pool, course management, the tool sections); the
 * builder sets which kind it is through setItemType.
 */
public class BogusGridWithTitleModel implements BaseMainPageModel {
    public String title;
    public String subTitle;
    public String rightText;
    public boolean showNewTag;
    public int columnsNum = 4;
    public List<MainPageIconModel> modelList;
    private ItemType itemType = ItemType.ICON_POLL;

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

    public String getRightText() {
        return rightText;
    }

    public void setRightText(String rightText) {
        this.rightText = rightText;
    }

    public boolean isShowNewTag() {
        return showNewTag;
    }

    public void setShowNewTag(boolean showNewTag) {
        this.showNewTag = showNewTag;
    }

    public int getColumnsNum() {
        return columnsNum;
    }

    public void setColumnsNum(int columnsNum) {
        this.columnsNum = columnsNum;
    }

    public List<MainPageIconModel> getModelList() {
        return modelList;
    }

    public void setModelList(List<MainPageIconModel> modelList) {
        this.modelList = modelList;
    }

    @NonNull
    @Override
    public ItemType getItemType() {
        return itemType;
    }

    @Override
    public void setItemType(@NonNull ItemType itemType) {
        this.itemType = itemType;
    }
}
