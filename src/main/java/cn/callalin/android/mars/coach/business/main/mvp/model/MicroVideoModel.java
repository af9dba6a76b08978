/*
 * Main-page entry for the MICRO_VIDEO item type that holds a page name, a default list of video
 * item models and an ad handler.
 */
package cn.callalin.android.mars.coach.business.main.mvp.model;

import android.support.annotation.NonNull;

import cn.callalin.android.mars.coach.business.main.model.BaseMainPageModel;
import cn.callalin.android.sdk.advert.ad.AdItemHandler;

import java.util.List;

public class MicroVideoModel implements BaseMainPageModel {

    public String pageName;
    /**
     * Has no setter, so it is filled only by the list constructor or by writing the public field;
     * the other constructors leave it null.
     */
    public List<MicroVideoItemBaseModel> defaultList;
    public AdItemHandler adItemHandler;

    public MicroVideoModel() {
    }

    public MicroVideoModel(String pageName) {
        this.pageName = pageName;
    }

    public MicroVideoModel(List<MicroVideoItemBaseModel> defaultList) {
        this.defaultList = defaultList;
    }

    @Override
    @NonNull
    public ItemType getItemType() {
        return ItemType.MICRO_VIDEO;
    }

    /**
     * Empty body: the item type stays MICRO_VIDEO whatever is passed.
     */
    @Override
    public void setItemType(@NonNull ItemType type) {

    }

    public String getPageName() {
        return pageName;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public List<MicroVideoItemBaseModel> getDefaultList() {
        return defaultList;
    }

    public AdItemHandler getAdItemHandler() {
        return adItemHandler;
    }

    public void setAdItemHandler(AdItemHandler adItemHandler) {
        this.adItemHandler = adItemHandler;
    }
}
