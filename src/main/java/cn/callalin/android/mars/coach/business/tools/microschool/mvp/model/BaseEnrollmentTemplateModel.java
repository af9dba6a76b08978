/*
 * Gives every enrollment-template list entry a kind, HEADER or ITEM, so that one list can mix
 * header and item models.
 */
package cn.callalin.android.mars.coach.business.tools.microschool.mvp.model;

import cn.callalin.android.ui.framework.mvp.BaseModel;

public abstract class BaseEnrollmentTemplateModel implements BaseModel {
    public enum ItemType {
        HEADER,
        ITEM
    }

    public abstract ItemType getItemType();
}
