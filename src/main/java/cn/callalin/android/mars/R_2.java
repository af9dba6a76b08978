package cn.callalin.android.mars;

/**
 * The styleable that MarsCircleImageView reads under R_2; the same array as in R.
 */
public final class R_2 {
    public static final class styleable {
        public static final int[] MarsCircleImageView = R.styleable.MarsCircleImageView;
    }
}
