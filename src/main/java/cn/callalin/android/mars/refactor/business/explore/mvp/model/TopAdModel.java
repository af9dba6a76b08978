/*
 * List item of fixed type TOP_AD that names an advert by its id and carries left/right and
 * top/bottom padding values.
 */
package cn.callalin.android.mars.refactor.business.explore.mvp.model;

import cn.callalin.android.mars.refactor.business.explore.model.BaseMainPageModel;

import org.jetbrains.annotations.NotNull;

public class TopAdModel implements BaseMainPageModel {

    public TopAdModel(int advertId) {
        this.advertId = advertId;
    }

    /**
     * advertId and both paddings stay 0 until set; the one-argument constructor sets only
     * advertId.
     */
    public TopAdModel() {
    }

    public int getAdvertId() {
        return advertId;
    }

    public void setAdvertId(int advertId) {
        this.advertId = advertId;
    }

    private int advertId;
    private int paddingLR;
    private int paddingTB;

    public int getPaddingLR() {
        return paddingLR;
    }

    public void setPaddingLR(int paddingLR) {
        this.paddingLR = paddingLR;
    }

    public int getPaddingTB() {
        return paddingTB;
    }

    public void setPaddingTB(int paddingTB) {
        this.paddingTB = paddingTB;
    }

    @NotNull
    @Override
    public ItemType getItemType() {
        return ItemType.TOP_AD;
    }

    /**
     * Does nothing, so the item type cannot move away from TOP_AD.
     */
    @Override
    public void setItemType(ItemType type) {

    }
}
