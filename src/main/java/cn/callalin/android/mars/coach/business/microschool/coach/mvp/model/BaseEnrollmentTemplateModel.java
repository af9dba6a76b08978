/*
 * Base for the rows of an enrollment template list: each subclass reports whether it is the header
 * or an item through getItemType, so callers can branch on the row kind without instanceof.
 */
package cn.callalin.android.mars.coach.business.microschool.coach.mvp.model;

import cn.callalin.android.ui.framework.mvp.BaseModel;

public abstract class BaseEnrollmentTemplateModel implements BaseModel {

    public enum ItemType {
        HEADER, ITEM
    }

    public abstract ItemType getItemType();
}
