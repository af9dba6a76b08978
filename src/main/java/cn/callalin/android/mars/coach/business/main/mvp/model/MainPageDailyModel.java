/*
 * Main-page entry that carries a list of ask-price count models under the fixed HOME_DAILY item
 * type; setItemType does nothing.
 */
package cn.callalin.android.mars.coach.business.main.mvp.model;

import android.support.annotation.NonNull;

import cn.callalin.android.mars.coach.business.main.inquiry.daily.AskPriceCountModel;
import cn.callalin.android.mars.coach.business.main.model.BaseMainPageModel;

import java.util.List;

/**
 * 首页 询价详情模型
 */
public class MainPageDailyModel implements BaseMainPageModel {
    /**
     * Stored by reference and returned as is, so it stays null until set, and any changes the
     * holder makes show through.
     */
    public List<AskPriceCountModel> countModelList;

    @Override
    @NonNull
    public ItemType getItemType() {
        return ItemType.HOME_DAILY;
    }

    @Override
    public void setItemType(@NonNull ItemType type) {
        // Do Nothing
    }

    public List<AskPriceCountModel> getCountModelList() {
        return countModelList;
    }

    public void setCountModelList(List<AskPriceCountModel> countModelList) {
        this.countModelList = countModelList;
    }
}
