/*
 * Serializable holder for a status bar's background colour and a flag that picks dark or light
 * status bar text. The colour is kept as an unparsed string. The fields default to null and false
 * until set.
 */
package cn.callalin.android.mars.coach.common.model;

import java.io.Serializable;

public class StatusBarColorModel implements Serializable {
    /**
     * 状态栏背景色
     */
    public String statusBarBgColor;
    /**
     * 状态栏文字黑色模式（true:黑色; false:白色）
     */
    public boolean isFontDarkMode;

    public String getStatusBarBgColor() {
        return statusBarBgColor;
    }

    public boolean isFontDarkMode() {
        return isFontDarkMode;
    }

    public void setFontDarkMode(boolean isFontDarkMode) {
        this.isFontDarkMode = isFontDarkMode;
    }

    public void setStatusBarBgColor(String statusBarBgColor) {
        this.statusBarBgColor = statusBarBgColor;
    }
}
