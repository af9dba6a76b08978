/*
 * Base for list row models, where an integer type chooses the row kind and a show flag defaults to
 * visible. Subclasses assign type inside setType, which the constructor calls. createModel builds
 * a model that carries only a type.
 */
package cn.callalin.android.mars.refactor.business.jiaxiao.base;

import cn.callalin.android.ui.framework.mvp.BaseModel;

public abstract class BaseListModel implements BaseModel
{
    /**
     * Row type codes. The values are not contiguous: 8 and 18 are not used here.
     */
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

    protected int type;
    private boolean isShow = true;

    /**
     * setType runs from the superclass constructor, before a subclass's own field initializers. A
     * subclass's setType therefore cannot rely on those fields.
     */
    public BaseListModel()
    {
        setType();
    }

    public int getType()
    {
        return type;
    }

    public boolean isShow() {
        return isShow;
    }

    public void setShow(boolean isShow) {
        this.isShow = isShow;
    }

    /**
     * Builds a placeholder row with only a type. For example, createModel(NO_DATA) gives getType()
     * == 10.
     */
    public static BaseListModel createModel(final int modelType) {
        return new BaseListModel() {
            @Override
            public void setType()
            {
                this.type = modelType;
            }
        };
    }

    /**
     * 子类需要在本方法中设置type
     */
    public abstract void setType();
}
