/*
 * Base for enrollment-template rows, where each subclass declares through getItemType whether it
 * is a header or an item.
 */
package cn.callalin.android.mars.refactor.business.microschool.mvp.model;

import cn.callalin.android.ui.framework.mvp.BaseModel;

public abstract class BaseEnrollmentTemplateModel implements BaseModel {

    public abstract ItemType getItemType();

    public enum ItemType {
        HEADER, ITEM
    }

}
