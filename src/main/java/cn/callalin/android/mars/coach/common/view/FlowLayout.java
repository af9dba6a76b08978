/*
 * Arranges child views left to right and starts a new row whenever the next child would pass the
 * right padding, with each row as tall as its tallest child. onMeasure walks the visible children
 * once to measure them and total the height, then onLayout repeats the same wrapping test on the
 * measured sizes to place them, so the two loops must keep identical row-breaking rules. The
 * horizontal and vertical gaps come from two spacing fields that XML attributes or the setters
 * fill. Item clicks are reported by child index through OnItemClickListener.
 */
package cn.callalin.android.mars.coach.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.mars.R;

/**
 * @描述 流式布局。自动识别item的高度，一行放不下，另起一行
 */
public class FlowLayout extends ViewGroup {

    /**
     * Fallback gaps used when the XML attributes are absent; getDimensionPixelSize takes them as
     * raw pixels, not dp.
     */
    private static final int DEFAULT_HORIZONTAL_SPACING = 5;
    private static final int DEFAULT_VERTICAL_SPACING = 5;

    private int horizontalSpacing;
    private int verticalSpacing;


    /**
     * Leaves both spacings at 0, because only the attribute constructor reads the defaults.
     */
    public FlowLayout(Context context) {
        super(context);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.Mars_FlowLayout);
        try {
            horizontalSpacing = a.getDimensionPixelSize(R.styleable.Mars_FlowLayout_horizontalSpacing, DEFAULT_HORIZONTAL_SPACING);
            verticalSpacing = a.getDimensionPixelSize(R.styleable.Mars_FlowLayout_verticalSpacing, DEFAULT_VERTICAL_SPACING);
        } finally {
            // Returns the TypedArray for reuse even if a read throws.
            a.recycle();
        }
    }

    /**
     * 设置横向间距
     */
    public void setHorizontalSpacing(final int horizontalSpacing) {
        this.horizontalSpacing = horizontalSpacing;
    }

    /**
     * 设置纵向间距
     */
    public void setVerticalSpacing(final int verticalSpacing) {
        this.verticalSpacing = verticalSpacing;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // resolveSize with a desired size of 0 returns the spec's size only in EXACTLY mode, so
        // rows are wrapped against the width the parent imposes.
        int width = resolveSize(0, widthMeasureSpec);

        int left = getPaddingLeft();
        int top = getPaddingTop();

        int lineHeight = 0;

        int paddingRight = getPaddingRight();
        int paddingBottom = getPaddingBottom();

        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }

            measureChild(child, widthMeasureSpec, heightMeasureSpec);

            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            // Example: width 300, padding 10 on each side, gap 5, and three children 120 wide and
            // 40, 50 and 30 tall. The first two fit, leaving left at 260. The third gives 390 >
            // 300, so it starts a row at top 10+50+5=65, and the height becomes 65+30+10=105.
            if (left + childWidth + paddingRight > width) {
                left = getPaddingLeft() + childWidth + horizontalSpacing;
                top += lineHeight + verticalSpacing;
                lineHeight = childHeight;
            } else {
                left += childWidth + horizontalSpacing;
            }
            lineHeight = Math.max(childHeight, lineHeight);
        }

        setMeasuredDimension(width, resolveSize(top + lineHeight + paddingBottom, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxWidth = r - l;
        int paddingLeft = getPaddingLeft();
        int paddingTop = getPaddingTop();
        int currentLineHeight = 0;

        int paddingRight = getPaddingRight();
        int left = paddingLeft;
        int top = paddingTop;
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }

            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();

            // Uses the same break test as onMeasure, against the layout's own width, so each child
            // lands on the row its measurement counted.
            if (left + childWidth + paddingRight > maxWidth) {
                left = paddingLeft;
                top += currentLineHeight + verticalSpacing;
                currentLineHeight = childHeight;
            }
            currentLineHeight = Math.max(childHeight, currentLineHeight);
            child.layout(left, top, left + childWidth, top + childHeight);
            left += childWidth + horizontalSpacing;
        }
    }

    /**
     * 设置item的点击事件
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        // A null listener changes nothing. Otherwise only the children present now are wired, each
        // with its child index, and that index counts GONE children too.
        if (listener != null) {
            int count = getChildCount();
            for (int i = 0; i < count; i++) {
                View childView = getChildAt(i);
                final ClickListener l = new ClickListener(i, listener);
                childView.setOnClickListener(l);
            }
        }
    }

    private class ClickListener implements View.OnClickListener {
        private int position;
        private OnItemClickListener listener;

        public ClickListener(int position, OnItemClickListener listener) {
            this.position = position;
            this.listener = listener;
        }

        @Override
        public void onClick(View v) {
            listener.onItemClick(v, this.position);
        }

    }

    public static interface OnItemClickListener {
        void onItemClick(View v, int position);
    }
}
