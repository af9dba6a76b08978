/*
 * A main-page list item that carries no data of its own and always reports the same item type.
 */
package cn.callalin.android.mars.school.business.me.mvp.model;

import android.support.annotation.NonNull;

import cn.callalin.android.mars.coach.business.main.model.BaseMainPageModel;

/**
 * 用户基本信息逻辑层建模
 */
public class SchoolUserInfoModel implements BaseMainPageModel{
    @Override
    @NonNull
    public ItemType getItemType() {
        return ItemType.SCHOOL_USER_INFO;
    }

    /**
     * The argument is ignored, so getItemType still returns SCHOOL_USER_INFO after any call here.
     */
    @Override
    public void setItemType(@NonNull ItemType itemType) {

    }
}
