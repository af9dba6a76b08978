/*
 * Defines the row kinds of the inquiry list and the one pair of methods that every list item model
 * must offer to report its kind.
 */
package cn.callalin.android.mars.coach.business.main.inquiry.model;

import cn.callalin.android.ui.framework.mvp.BaseModel;

/**
 * 询价mvp，基础普通item model
 */

public interface BaseInquiryItemMode extends BaseModel {
    public enum ItemType {
        HEADER,// 头部
        ITEM,// 子项
        ITEM_EXCLUSIVE,// 独占item
        SECTION,// 区段
        TICKET,
        FOOTER,//尾部
        GROUP,
        BROADCAST//播报
    }

    void setItemType(ItemType itemType);

    ItemType getItemType();
}
