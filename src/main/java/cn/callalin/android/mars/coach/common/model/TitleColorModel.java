/*
 * Serializable holder for two colour values, one for the title icon and one for the title text.
 * Each is kept as an unparsed string and stays null until set.
 */
package cn.callalin.android.mars.coach.common.model;

import java.io.Serializable;

public class TitleColorModel implements Serializable {
    /**
     * 标题ICON颜色
     */
    public String titleIconColor;
    /**
     * 标题文字颜色
     */
    public String titleTextColor;

    public String getTitleIconColor() {
        return titleIconColor;
    }

    public String getTitleTextColor() {
        return titleTextColor;
    }

    public void setTitleIconColor(String titleIconColor) {
        this.titleIconColor = titleIconColor;
    }

    public void setTitleTextColor(String titleTextColor) {
        this.titleTextColor = titleTextColor;
    }
}
