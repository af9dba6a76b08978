/*
 * Arranges children left to right and wraps them onto a new line when the next one would cross the
 * right padding, like words in a paragraph. onMeasure and onLayout walk the children with the same
 * wrapping rule, so both must change together: measure records each child's size and the total
 * height, and layout places children using those measured sizes. GONE children are skipped in both
 * passes, and an item click listener can be attached to the current children.
 */
package cn.callalin.android.mars.refactor.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.mars.R;

/**
 * 不带分割线的FlowLayout，不是通用的ListView
 */
public class FlowLayout extends ViewGroup {
    /**
     * Defaults are passed to getDimensionPixelSize, so they are raw pixels, and apply only when
     * inflated with attributes; the one-argument constructor leaves both spacings at 0.
     */
    private static final int DEFAULT_HORIZONTAL_SPACING = 5;
    private static final int DEFAULT_VERTICAL_SPACING = 5;

    private int horizontalSpacing;
    private int verticalSpacing;

    public FlowLayout(Context context) {
        super(context);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Reads indices 0 and 1 of the Mars_FlowLayout styleable as horizontal and vertical
        // spacing; recycle in finally returns the TypedArray even if reading fails.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.Mars_FlowLayout);
        try {
            horizontalSpacing =
                    a.getDimensionPixelSize(0, DEFAULT_HORIZONTAL_SPACING);
            verticalSpacing =
                    a.getDimensionPixelSize(1, DEFAULT_VERTICAL_SPACING);
        } finally {
            a.recycle();
        }
    }

    /**
     * The setters only store the value and request no relayout, so a change shows on the next
     * measure pass.
     */
    public void setHorizontalSpacing(int horizontalSpacing) {
        this.horizontalSpacing = horizontalSpacing;
    }

    public void setVerticalSpacing(int verticalSpacing) {
        this.verticalSpacing = verticalSpacing;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width comes entirely from the parent's spec through resolveSize with a desired size of
        // 0, so an exact spec gives the full width.
        int width = resolveSize(0, widthMeasureSpec);
        int paddingLeft = getPaddingLeft();
        int paddingTop = getPaddingTop();
        int paddingRight = getPaddingRight();
        int paddingBottom = getPaddingBottom();
        final int count = getChildCount();
        int lineHeight = 0;
        int xpos = paddingLeft;
        int ypos = paddingTop;

        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != View.GONE) {
                measureChild(child, widthMeasureSpec, heightMeasureSpec);
                int childWidth = child.getMeasuredWidth();
                int childHeight = child.getMeasuredHeight();
                // A child that would cross the right padding starts a new line: it sits at the
                // left padding, x moves just past it, and y moves down by the finished line's
                // height plus vertical spacing. E.g. width 300, padding 10, spacing 5: two
                // children of 120 fit (x reaches 260), a third would need 260 + 120 + 10 = 390 >
                // 300, so it wraps.
                if (xpos + childWidth + paddingRight > width) {
                    xpos = paddingLeft + childWidth + horizontalSpacing;
                    ypos += lineHeight + verticalSpacing;
                    lineHeight = childHeight;
                } else {
                    xpos += childWidth + horizontalSpacing;
                }
                // Line height is the tallest child on the current line; after a wrap it restarts
                // from the wrapping child's height.
                lineHeight = Math.max(childHeight, lineHeight);
            }
        }

        // Total height is the top of the last line plus its height and the bottom padding, then
        // limited by the height spec.
        setMeasuredDimension(width, resolveSize(ypos + lineHeight + paddingBottom, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Uses the width the parent assigned, r - l, rather than the measured width.
        final int width = r - l;
        int paddingLeft = getPaddingLeft();
        int paddingTop = getPaddingTop();
        int paddingRight = getPaddingRight();
        final int count = getChildCount();
        int xpos = paddingLeft;
        int ypos = paddingTop;
        int lineHeight = 0;

        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != View.GONE) {
                int childWidth = child.getMeasuredWidth();
                int childHeight = child.getMeasuredHeight();
                if (xpos + childWidth + paddingRight > width) {
                    xpos = paddingLeft;
                    ypos += lineHeight + verticalSpacing;
                    lineHeight = childHeight;
                }
                lineHeight = Math.max(childHeight, lineHeight);
                // Each child is placed at its measured size; x then advances by its width plus
                // horizontal spacing.
                child.layout(xpos, ypos, xpos + childWidth, ypos + childHeight);
                xpos += childWidth + horizontalSpacing;
            }
        }
    }

    public interface OnItemClickListener {
        public void onItemClick(View view, int position);
    }

    /**
     * Binds a click listener to each child present now, so children added later get none; position
     * is the child index, which counts GONE children too. A null listener changes nothing, leaving
     * earlier listeners in place.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        if (listener != null) {
            for (int i = 0, count = getChildCount(); i < count; i++) {
                getChildAt(i).setOnClickListener(new ClickListener(i, listener));
            }
        }
    }

    private class ClickListener implements OnClickListener {
        private int position;
        private OnItemClickListener listener;

        public ClickListener(int position, OnItemClickListener listener) {
            this.position = position;
            this.listener = listener;
        }

        @Override
        public void onClick(View v) {
            listener.onItemClick(v, position);
        }
    }

}
