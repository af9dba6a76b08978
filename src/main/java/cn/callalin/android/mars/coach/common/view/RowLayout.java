/*
 * Wraps children into rows separated by fixed horizontal and vertical gaps. onMeasure builds one
 * RowMeasurement per row, derives the group size from them, and stores the list in
 * rowMeasurements. onLayout then walks that list in step with the visible children to find each
 * row's height. This makes onMeasure a required predecessor of onLayout: the initial empty list
 * has no first element for iterator.next().
 */
package cn.callalin.android.mars.coach.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.mars.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class RowLayout extends ViewGroup {
    /**
     * Default gaps are raw pixel values, used when the styled attributes are absent.
     */
    public static final int defaultHorizontalSpacing = 5;
    public static final int defaultVerticalSpacing = 5;
    public final int horizontalSpacing;
    public final int verticalSpacing;
    public List<RowMeasurement> rowMeasurements = Collections.emptyList();

    /**
     * Holds one row's running width and tallest height, plus the limit and width mode used to
     * decide wrapping.
     */
    private final class RowMeasurement {
        public final int maxWidth;
        public final int wrapping;
        public int width;
        public int height;

        public RowMeasurement(int maxWidth, int wrapping) {
            this.maxWidth = maxWidth;
            this.wrapping = wrapping;
        }

        private int widthWithGap(int width) {
            // A gap is added only once the row has content. Example: a row of width 60 with
            // spacing 5 grows by a 40-wide child to 105.
            return this.width != 0 ? width + this.width + horizontalSpacing : width;
        }

        public void addChild(int childWidth, int childHeight) {
            this.width = widthWithGap(childWidth);
            this.height = Math.max(this.height, childHeight);
        }

        public boolean wouldOverflow(int childWidth) {
            // Under UNSPECIFIED nothing ever overflows, so all children share one row; otherwise
            // the 105 above exceeds a maxWidth of 100 and starts a new row.
            return wrapping != MeasureSpec.UNSPECIFIED
                    && widthWithGap(childWidth) > maxWidth;
        }

        public int getHeight() {
            return height;
        }

        public int getWidth() {
            return width;
        }

    }

    public RowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.Mars__Coach_RowLayout);
        horizontalSpacing = a.getDimensionPixelSize(R.styleable.Mars__Coach_RowLayout_horizontalSpacing, defaultHorizontalSpacing);
        verticalSpacing = a.getDimensionPixelSize(R.styleable.Mars__Coach_RowLayout_verticalSpacing, defaultVerticalSpacing);
        a.recycle();
    }

    public int getHorizontalPadding() {
        return getPaddingLeft() + getPaddingRight();
    }

    public int getVerticalPadding() {
        return getPaddingTop() + getPaddingBottom();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int maxHeight = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        // Rows get the spec width minus horizontal padding.
        int rowMaxWidth = maxWidth - getHorizontalPadding();

        List<RowMeasurement> measurements = new ArrayList<>();
        RowMeasurement current = new RowMeasurement(rowMaxWidth, widthMode);
        // A first row is always added, so the list is never empty after measuring, even with no
        // visible children.
        measurements.add(current);

        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;

            LayoutParams layoutParams = child.getLayoutParams();
            // Children are measured against the parent specs reduced by padding only, without
            // margins.
            child.measure(
                    getChildMeasureSpec(widthMeasureSpec, getHorizontalPadding(), layoutParams.width),
                    getChildMeasureSpec(heightMeasureSpec, getVerticalPadding(), layoutParams.height));

            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();

            if (current.wouldOverflow(childWidth)) {
                current = new RowMeasurement(rowMaxWidth, widthMode);
                measurements.add(current);
            }

            current.addChild(childWidth, childHeight);
        }

        int width = 0;
        int height = 0;
        int totalRows = measurements.size();
        // Height sums all rows with verticalSpacing between neighbours; rows of 20 and 30 with
        // spacing 5 give 55, before padding.
        for (int i = 0; i < totalRows; i++) {
            RowMeasurement row = measurements.get(i);
            height += row.getHeight();
            if (i != 0) {
                height += verticalSpacing;
            }
            width = Math.max(width, row.getWidth());
        }

        width = widthMode == MeasureSpec.EXACTLY ? maxWidth : width + getHorizontalPadding();
        height = heightMode == MeasureSpec.EXACTLY ? maxHeight : height + getVerticalPadding();

        setMeasuredDimension(width, height);

        // Published read-only for onLayout, which consumes it through an iterator.
        rowMeasurements = Collections.unmodifiableList(measurements);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        // Right edge that children may not cross; the wrap test below uses the measured width
        // rather than the row widths, so both passes agree only while their arithmetic matches.
        int width = getMeasuredWidth() - getPaddingRight();
        int childLeft = getPaddingLeft();
        int childTop = getPaddingTop();

        Iterator<RowMeasurement> iterator = rowMeasurements.iterator();
        RowMeasurement current = iterator.next();

        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;

            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();

            if (childLeft + childWidth > width) {
                childLeft = getPaddingLeft();
                // The row's measured height decides how far down the next row starts; the iterator
                // only advances while rows remain.
                childTop += current.height + verticalSpacing;
                if (iterator.hasNext()) {
                    current = iterator.next();
                }
            }

            child.layout(childLeft, childTop, childLeft + childWidth, childTop + childHeight);
            childLeft += childWidth + horizontalSpacing;
        }
    }
}
