/*
 * Models the footer row of the inquiry list with a message and an empty-view flag. Its item type
 * is fixed at FOOTER, and setItemType ignores its argument.
 */
package cn.callalin.android.mars.coach.business.main.inquiry.mvp.model;

import cn.callalin.android.mars.coach.business.main.inquiry.model.BaseInquiryItemMode;

public class InquiryItemFooterModel implements BaseInquiryItemMode {

    public String message;
    /**
     * Starts false, so the empty view stays hidden until the setter or a direct field write turns
     * it on.
     */
    public boolean showEmptyView;

    @Override
    public ItemType getItemType() {
        return ItemType.FOOTER;
    }

    @Override
    public void setItemType(ItemType type) {

    }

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
}
