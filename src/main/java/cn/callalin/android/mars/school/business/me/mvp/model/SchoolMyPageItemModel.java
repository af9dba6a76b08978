package cn.callalin.android.mars.school.business.me.mvp.model;

import android.support.annotation.NonNull;

import cn.callalin.android.mars.coach.business.main.model.BaseMainPageModel;

/**
 * 我的页面的一个入口：图标、名称、说明和点击打开的地址
 */
public class SchoolMyPageItemModel implements BaseMainPageModel {

    public int resId;
    public String name;
    public String desc;
    public String actionUrl;

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getActionUrl() {
        return actionUrl;
    }

    public void setActionUrl(String actionUrl) {
        this.actionUrl = actionUrl;
    }

    /** Always SCHOOL_MY_PAGE_ITEM: the row kind of the my page's entries. */
    @Override
    @NonNull
    public ItemType getItemType() {
        return ItemType.SCHOOL_MY_PAGE_ITEM;
    }

    @Override
    public void setItemType(@NonNull ItemType itemType) {
    }
}
