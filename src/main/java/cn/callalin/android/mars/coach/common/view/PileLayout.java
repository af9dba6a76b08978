/*
 * Lays out children left to right in rows that wrap, with each child in a row pulled back over the
 * previous one by horizontalSpace, so a row reads as a pile of overlapping items. onMeasure
 * measures every visible child with its margins and sums row widths and heights to size the group.
 * onLayout then walks the children again and places them from the measured sizes. The two passes
 * share only the spacing fields and the children's measured sizes, so onLayout depends on a prior
 * onMeasure.
 */
package cn.callalin.android.mars.coach.common.view;

import cn.callalin.android.core.utils.DensityUtils;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.mars.R;

public class PileLayout extends ViewGroup {
    /**
     * Gap added between rows in both passes; it defaults to 4 and horizontalSpace to 10, both
     * passed through DensityUtils.dip2px when the attribute is absent.
     */
    public float verticalSpace;
    // overlap between neighbouring children in a row
    public float horizontalSpace;

    public PileLayout(Context context) {
        this(context, null, 0);
    }

    public PileLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PileLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.PileLayout);
        verticalSpace = array.getDimension(R.styleable.PileLayout_verticalSpace, DensityUtils.dip2px(4.0f));
        horizontalSpace = array.getDimension(R.styleable.PileLayout_horizontalSpace, DensityUtils.dip2px(10.0f));
        array.recycle();
    }

    /**
     * Returning MarginLayoutParams from all three generators gives children from XML, or added
     * without params, the margin-aware params that the casts in onLayout and onMeasure rely on.
     */
    @Override
    public LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(LayoutParams lp) {
        return new MarginLayoutParams(lp);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        // Only the group's own width matters here; rows are placed from the top padding down,
        // whatever the height.
        int width = r - l;
        int childLeft = getPaddingLeft();
        int childTop = getPaddingTop();
        int lastHeight = 0;
        int totalChild = getChildCount();
        int index = 0;
        for (int i = 0; i < totalChild; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                MarginLayoutParams params = (MarginLayoutParams) child.getLayoutParams();
                int realWidth = params.leftMargin + child.getMeasuredWidth() + params.rightMargin;
                // A child that would run past the right padding starts a new row below the tallest
                // child of the current one; the float spacing is truncated by the compound
                // assignment.
                if (childLeft + realWidth + getPaddingRight() > width) {
                    childLeft = getPaddingLeft();
                    childTop += lastHeight + verticalSpace;
                    lastHeight = 0;
                    index = 0;
                }
                child.layout(childLeft + params.leftMargin, childTop + params.topMargin, childLeft + params.leftMargin + child.getMeasuredWidth(), childTop + params.topMargin + child.getMeasuredHeight());
                childLeft += realWidth;
                int realHeight = params.topMargin + child.getMeasuredHeight() + params.bottomMargin;
                // the next child is pulled back so that it overlaps this one
                if (index != totalChild - 1) {
                    // Example with horizontalSpace 10 and 40-pixel children without margins: the
                    // first spans 0 to 40, so the next starts at 30. index restarts at each new
                    // row, so this test compares a position within a row against the total child
                    // count.
                    childLeft = (int) (childLeft - horizontalSpace);
                }
                lastHeight = Math.max(lastHeight, realHeight);
                index++;
            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The size set by super is replaced by setMeasuredDimension at the end; super is called
        // here only as the first step.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int index = 0;
        int lastHeight = 0;
        int maxWidth = 0;
        int maxHeight = 0;
        int realWidth = 0;

        final int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                // When the last child is GONE, the open row must still be closed here, since the
                // closing step further down is never reached for it.
                if (i == count - 1) {
                    maxHeight += lastHeight;
                    maxWidth = Math.max(maxWidth,realWidth);
                }
                continue;
            }

            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams params = (MarginLayoutParams) child.getLayoutParams();
            int width = child.getMeasuredWidth() + params.leftMargin + params.rightMargin;
            int height = child.getMeasuredHeight() + params.topMargin + params.bottomMargin;

            // Wrapping is skipped under UNSPECIFIED. Example: 100 pixels of room, a row already 70
            // wide and a 40-wide child at index 1 give 70 + 40 - 10 = 100, which is not over 100,
            // so the child stays on the row and the row becomes 100.
            if (widthMode != MeasureSpec.UNSPECIFIED && realWidth + width - (index > 0 ? horizontalSpace : 0) > widthSize - getPaddingLeft() - getPaddingRight()) {
                maxWidth = Math.max(maxWidth, realWidth);
                maxHeight += lastHeight + verticalSpace;
                index = 0;
                realWidth = width;
                lastHeight = height;
            } else {
                int rowWidth = realWidth + width;
                if (index > 0) {
                    rowWidth = (int) (rowWidth - horizontalSpace);
                }
                realWidth = rowWidth;
                lastHeight = Math.max(lastHeight, height);
            }
            // The last child's row has no later wrap to add its height, so it is added here.
            if (i == count - 1) {
                maxWidth = Math.max(realWidth, maxWidth);
                maxHeight += lastHeight;
            }
            index++;
        }

        // Only EXACTLY uses the spec size; otherwise the widest row and summed heights plus
        // padding are reported.
        setMeasuredDimension(widthMode == MeasureSpec.EXACTLY ? widthSize : maxWidth + getPaddingLeft() + getPaddingRight(), heightMode == MeasureSpec.EXACTLY ? heightSize : maxHeight + getPaddingTop() + getPaddingBottom());
    }
}
