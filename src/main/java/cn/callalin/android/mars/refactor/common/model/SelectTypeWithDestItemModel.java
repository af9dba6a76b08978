package cn.callalin.android.mars.refactor.common.model;

import cn.callalin.android.mars.coach.common.model.SelectTypeItemModel;

/**
 * A selectable form row with a description under it, shown while the description view is empty.
 */
public class SelectTypeWithDestItemModel extends SelectTypeItemModel {
    private String desc;

    public String getDesc() {
        return desc;
    }
}
