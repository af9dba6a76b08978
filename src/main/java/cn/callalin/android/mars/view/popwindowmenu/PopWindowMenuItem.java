package cn.callalin.android.mars.view.popwindowmenu;

import android.support.annotation.DrawableRes;

/**
 * One entry of the top bar's pop-up menu: an icon and a label.
 */
public class PopWindowMenuItem {
    private final int drawableResId;
    private final String text;

    public PopWindowMenuItem(@DrawableRes int drawableResId, String text) {
        this.drawableResId = drawableResId;
        this.text = text;
    }

    public int getDrawableResId() {
        return drawableResId;
    }

    public String getText() {
        return text;
    }
}
