/*
 * A list item of fixed type HOME_DAILY that carries a list of AskPriceCountModel counts.
 * setItemType does nothing.
 */
package cn.callalin.android.mars.refactor.business.explore.mvp.model;

import cn.callalin.android.mars.refactor.business.explore.model.BaseMainPageModel;
import cn.callalin.android.mars.refactor.business.microschool.mvp.model.AskPriceCountModel;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class MainPageDailyModel implements BaseMainPageModel {

    /**
     * Returns the stored list itself, which is null until setCountModelList runs. Unlike
     * StudentGroupDataModel, it supplies no empty default.
     */
    public List<AskPriceCountModel> getCountModelList() {
        return countModelList;
    }

    public void setCountModelList(List<AskPriceCountModel> countModelList) {
        this.countModelList = countModelList;
    }

    private List<AskPriceCountModel> countModelList;

    @Override
    public void setItemType(@NotNull ItemType type) {

    }

    @NotNull
    @Override
    public ItemType getItemType() {
        return ItemType.HOME_DAILY;
    }
}
