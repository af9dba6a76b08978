package cn.callalin.android.core.data;

import android.view.View;

/**
 * How a screen treats the status bar: the colour painted behind it, and whether the content keeps
 * clear of it (fitsSystemWindows).
 */
public class StatusBarThemeConfig {
    private int statusBarColor;
    private boolean fitsSystemWindows;

    public int getStatusBarColor() {
        return statusBarColor;
    }

    public void setStatusBarColor(int statusBarColor) {
        this.statusBarColor = statusBarColor;
    }

    public boolean isFitsSystemWindows() {
        return fitsSystemWindows;
    }

    public void setFitsSystemWindows(boolean fitsSystemWindows) {
        this.fitsSystemWindows = fitsSystemWindows;
    }

    /** Makes root keep its content clear of the status bar, or not, as configured. */
    public void applyTo(View root) {
        root.setFitsSystemWindows(fitsSystemWindows);
    }
}
