package cn.callalin.android.mars;

/**
 * The styleables that views read under R2 (the name that library modules give their constant
 * copy of R); the same arrays as in R.
 */
public final class R2 {
    public static final class styleable {
        public static final int[] TabIndicatorView = R.styleable.TabIndicatorView;
        public static final int[] MultiLineTagsView = R.styleable.MultiLineTagsView;
    }
}
