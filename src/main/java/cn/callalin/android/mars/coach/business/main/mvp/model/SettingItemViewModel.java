/*
 * Describes one settings row: an icon resource, a title, a red-dot flag, a bottom-divider flag and
 * right-hand text, all set once through the constructor.
 */
package cn.callalin.android.mars.coach.business.main.mvp.model;

import cn.callalin.android.ui.framework.mvp.BaseModel;

public class SettingItemViewModel implements BaseModel {
    /**
     * 设置项的图标资源ID, 传0表示无图标
     */
    public int resId;
    /**
     * 设置项的标题
     */
    public String settingText;
    /**
     * 颜色红点标识
     */
    public boolean showRedDot;

    /**
     * 是否需要在Item的底部绘制分割线
     */
    public boolean needBottomLine;
    /**
     * Item右侧的文字
     */
    public String actionText;

    /**
     * The only way to fill the model besides writing the public fields, since there are no
     * setters. Arguments follow field order; for example, (0, title, false, true, null) gives a
     * row with no icon, a bottom line and no right-hand text.
     */
    public SettingItemViewModel(int resId, String settingText, boolean showRedDot,
                                boolean needBottomLine, String actionText) {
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
