/*
 * Holds a tab's label and count as an immutable pair of strings, which WelfareTabBarPresenter
 * copies straight into the tab's two text views.
 */
package cn.callalin.android.mars.refactor.business.welfare.mvp.model;

import cn.callalin.android.ui.framework.mvp.BaseModel;

public class WelfareTabBarModel implements BaseModel {

    private String tabName;
    /**
     * The count is kept as a string, so the presenter sets it as text without any number
     * formatting.
     */
    private String num;
    public WelfareTabBarModel(String tabName, String num) {
        this.tabName = tabName;
        this.num = num;
    }

    public String getTabName() {
        return tabName;
    }

    public String getNum() {
        return num;
    }
}
