/*
 * Stands for the footer row of an offer list, carrying a message and a flag telling whether an
 * empty view should be shown.
 */
package cn.callalin.android.mars.coach.business.main.inquiry.mvp;

import cn.callalin.android.mars.coach.business.main.offer.model.BaseOfferItemMode;

public class InquiryItemFooterModel implements BaseOfferItemMode {
    private String message;
    /**
     * Reads false until setShowEmptyView(true) is called.
     */
    private boolean showEmptyView;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public boolean isShowEmptyView() {
        return showEmptyView;
    }

    public void setShowEmptyView(boolean showEmptyView) {
        this.showEmptyView = showEmptyView;
    }

    /**
     * Always returns FOOTER, and setItemType() ignores its argument, so the type stays fixed for
     * the object's whole life.
     */
    @Override
    public ItemType getItemType() {
        return ItemType.FOOTER;
    }

    @Override
    public void setItemType(ItemType itemType) {
    }
}
