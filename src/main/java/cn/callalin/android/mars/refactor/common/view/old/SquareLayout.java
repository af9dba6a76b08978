/*
 * Makes a RelativeLayout square: its height always equals its measured width, and the children are
 * measured inside that square.
 */
package cn.callalin.android.mars.refactor.common.view.old;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class SquareLayout extends RelativeLayout {
    public SquareLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SquareLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareLayout(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // getDefaultSize takes the spec's size for EXACTLY and AT_MOST and 0 for UNSPECIFIED, so
        // an unconstrained width gives a 0 by 0 square.
        setMeasuredDimension(
                getDefaultSize(0, widthMeasureSpec),
                getDefaultSize(0, heightMeasureSpec));
        int childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
        // The width's exact spec is reused for the height, which forces the square whatever height
        // the parent offers.
        int childHeightMeasureSpec = childWidthMeasureSpec;
        super.onMeasure(childWidthMeasureSpec, childHeightMeasureSpec);
    }
}
