/*
 * Holds the bar's spacing, default colors and tap debounce interval. createDefault converts the
 * sizes from dp to pixels through DisplayUtils and picks dark gray for selected and gray for
 * unselected.
 */
package cn.callalin.android.mars.uicore.view.bottombarview;

import android.graphics.Color;

import cn.callalin.android.core.utils.DisplayUtils;

public class Options {
    protected int textMarginImg = 0;
    protected int imgRegulation = 0;
    protected int defaultSelectColor = 0;
    protected int defaultUnSelectColor = 0;

    protected long clickInterval = 0L;

    protected static Options createDefault() {
        Options options = new Options();
        options.textMarginImg = DisplayUtils.dip2px(1);
        options.imgRegulation = DisplayUtils.dip2px(11);
        options.defaultSelectColor = Color.DKGRAY;
        options.defaultUnSelectColor = Color.GRAY;
        // Minimum milliseconds between accepted taps.
        options.clickInterval = 200L;
        return options;
    }

}
