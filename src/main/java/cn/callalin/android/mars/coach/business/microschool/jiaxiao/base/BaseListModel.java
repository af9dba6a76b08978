/*
 * Base for list entries that are identified by an integer type code and carry an isShow flag that
 * starts as true; createModel makes a bare entry of any code without a dedicated subclass.
 */
package cn.callalin.android.mars.coach.business.microschool.jiaxiao.base;

import cn.callalin.android.ui.framework.mvp.BaseModel;

public abstract class BaseListModel implements BaseModel {
    public int type;
    public boolean isShow = true;

    public BaseListModel() {
        // setType runs from this constructor, before a subclass's own field initializers and
        // constructor body, so an override must not read the subclass's fields.
        setType();

    }

    /**
     * 必须指定类型
     */
    public abstract void setType();

    public int getType() {
        return type;
    }

    public boolean isShow() {
        return isShow;
    }

    public void setShow(boolean isShow) {
        this.isShow = isShow;
    }

    public static final int SCHOOL = 5;
    public static final int NO_NET = 6;
    public static final int LOADING = 7;
    public static final int LOADING_MORE_NO_NET = 9;
    public static final int NO_DATA = 10;
    public static final int SEARCH_MORE = 11;
    public static final int COACH = 12;
    public static final int DIVIDER_VIEW = 13;
    public static final int SEARCH_LOADING = 14;
    public static final int SEARCH_COACH_END = 15;
    public static final int FOOTPRINT_NO_DATA = 16;
    public static final int HELP_FIND_SCHOOL = 17;
    public static final int RECOMMEND = 19;
    public static final int FOOTPRINT_HEADER = 20;

    /**
     * The anonymous subclass reads only the captured final modelType; e.g. createModel(LOADING)
     * yields an entry whose getType() is 7.
     */
    public static BaseListModel createModel(final int modelType) {
        return new BaseListModel() {
            @Override
            public void setType() {
                this.type = modelType;
            }
        };
    }
}
