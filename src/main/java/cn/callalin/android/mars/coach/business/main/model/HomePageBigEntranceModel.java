/*
 * A main-page item holding a left and a right entrance, each with an image resource, title,
 * description and URL. Its item type is fixed: getItemType returns HOME_PAGE_BIG_ENTRANCE and
 * setItemType ignores its argument, so a caller cannot retag it.
 */
package cn.callalin.android.mars.coach.business.main.model;

import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;

import cn.callalin.android.ui.framework.mvp.BaseModel;

public class HomePageBigEntranceModel implements BaseMainPageModel {

    /**
     * Both entrances are public and start null, so a renderer reading them must handle a side that
     * was never set.
     */
    public HomePageBigEntranceItemModel leftEntranceModel;
    public HomePageBigEntranceItemModel rightEntranceModel;

    @Override
    public ItemType getItemType() {
        return ItemType.HOME_PAGE_BIG_ENTRANCE;
    }

    /**
     * Does nothing, so the value passed is discarded and getItemType stays constant.
     */
    @Override
    public void setItemType(@NonNull ItemType itemType) {

    }

    public HomePageBigEntranceItemModel getLeftEntranceModel() {
        return leftEntranceModel;
    }

    public void setLeftEntranceModel(HomePageBigEntranceItemModel leftEntranceModel) {
        this.leftEntranceModel = leftEntranceModel;
    }

    public HomePageBigEntranceItemModel getRightEntranceModel() {
        return rightEntranceModel;
    }

    public void setRightEntranceModel(HomePageBigEntranceItemModel rightEntranceModel) {
        this.rightEntranceModel = rightEntranceModel;
    }

    public static class HomePageBigEntranceItemModel implements BaseModel {

        public int entranceImageSrc;
        public String entranceTitle;
        public String entranceDesc;
        public String entranceUrl;

        @DrawableRes
        public int getEntranceImageSrc() {
            return entranceImageSrc;
        }

        public void setEntranceImageSrc(@DrawableRes int entranceImageSrc) {
            this.entranceImageSrc = entranceImageSrc;
        }

        public String getEntranceTitle() {
            return entranceTitle;
        }

        public void setEntranceTitle(String entranceTitle) {
            this.entranceTitle = entranceTitle;
        }

        public String getEntranceDesc() {
            return entranceDesc;
        }

        public void setEntranceDesc(String entranceDesc) {
            this.entranceDesc = entranceDesc;
        }

        public String getEntranceUrl() {
            return entranceUrl;
        }

        public void setEntranceUrl(String entranceUrl) {
            this.entranceUrl = entranceUrl;
        }
    }
}
