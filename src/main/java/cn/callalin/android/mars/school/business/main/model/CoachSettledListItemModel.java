/*
 * Wraps one row of the settled-coach list, which is either a page header, a coach entry or a
 * no-data placeholder, as given by type. Only the field matching the type is expected to be set.
 * Setters return this so a row can be built in one chained expression.
 */
package cn.callalin.android.mars.school.business.main.model;

import cn.callalin.android.mars.school.common.CommonPageHeaderDataModel;
import cn.callalin.android.ui.framework.mvp.BaseModel;

import java.io.Serializable;

public class CoachSettledListItemModel implements BaseModel, Serializable {

    /**
     * HEADER rows use header, ITEM rows use itemModel, NO_DATA rows use neither.
     */
    public static enum CoachSettledListType {
        HEADER, ITEM, NO_DATA
    }

    public CoachSettledListType type;
    public SettledCoachItemModel itemModel;
    /**
     * Read by CommonPageHeaderWrapperPresenter and handed on to CommonPageHeaderPresenter.
     */
    public CommonPageHeaderDataModel header;

    public CommonPageHeaderDataModel getHeader() {
        return header;
    }

    public SettledCoachItemModel getItemModel() {
        return itemModel;
    }

    public CoachSettledListType getType() {
        return type;
    }

    public CoachSettledListItemModel setHeader(CommonPageHeaderDataModel header) {
        this.header = header;
        return this;
    }

    public CoachSettledListItemModel setItemModel(SettledCoachItemModel itemModel) {
        this.itemModel = itemModel;
        return this;
    }

    public CoachSettledListItemModel setType(CoachSettledListType type) {
        this.type = type;
        return this;
    }
}
