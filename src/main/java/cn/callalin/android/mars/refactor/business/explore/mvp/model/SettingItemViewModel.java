/*
 * Immutable view data for one settings row: an icon resource id, a label, whether to show a red
 * dot, whether to draw a bottom line, and trailing action text. All values come from the single
 * constructor and there are no setters, so a changed row needs a new instance.
 */
package cn.callalin.android.mars.refactor.business.explore.mvp.model;

import cn.callalin.android.ui.framework.mvp.BaseModel;

public class SettingItemViewModel implements BaseModel {

    private int resId;
    private String settingText;
    private boolean showRedDot;
    private boolean needBottomLine;
    private String actionText;

    public SettingItemViewModel(int resId, String settingText, boolean showRedDot, boolean needBottomLine, String actionText) {
        this.resId = resId;
        this.settingText = settingText;
        this.showRedDot = showRedDot;
        this.needBottomLine = needBottomLine;
        this.actionText = actionText;
    }

    public int getResId() {
        return resId;
    }

    public String getSettingText() {
        return settingText;
    }

    public boolean isShowRedDot() {
        return showRedDot;
    }

    public boolean isNeedBottomLine() {
        return needBottomLine;
    }

    public String getActionText() {
        return actionText;
    }
}
