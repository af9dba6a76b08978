package cn.callalin.android.comment.reform.mvp.view;

/**
 * The look of the comment library's items: the style resource their views are themed with.
 */
public class CommentStyle {
    private final int styleResId;

    private CommentStyle(int styleResId) {
        this.styleResId = styleResId;
    }

    public static CommentStyle fromStyle(int styleResId) {
        return new CommentStyle(styleResId);
    }
}
