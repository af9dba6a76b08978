package cn.callalin.android.saturn.core.topic.comment;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The row of a comment's images.
 */
public class CommentImgContainer extends LinearLayout {
    public CommentImgContainer(Context context) {
        this(context, null);
    }

    public CommentImgContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }
}
