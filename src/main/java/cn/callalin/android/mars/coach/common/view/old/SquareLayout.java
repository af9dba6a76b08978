/*
 * A RelativeLayout that always lays itself out as a square whose side is its own measured width,
 * ignoring the height the parent offers.
 */
package cn.callalin.android.mars.coach.common.view.old;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

public class SquareLayout extends RelativeLayout {
    public SquareLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public SquareLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareLayout(Context context) {
        super(context);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Takes a first size from the parent's specs, with 0 as the fallback, only so the width
        // can be read back below.
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
        // 以宽度作为边长，保持正方形
        int childWidthSize = getMeasuredWidth();
        widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(childWidthSize, View.MeasureSpec.EXACTLY);
        // Reusing the exact width spec for the height makes RelativeLayout measure its children
        // into, for example, a 300 by 300 box when the width is 300.
        heightMeasureSpec = widthMeasureSpec;
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
