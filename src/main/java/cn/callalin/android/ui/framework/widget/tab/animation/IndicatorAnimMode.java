package cn.callalin.android.ui.framework.widget.tab.animation;

/**
 * How a tab indicator moves to the selected tab.
 */
public enum IndicatorAnimMode {
    // The indicator's width grows and shrinks on the way.
    WIDTH_SCALE
}
