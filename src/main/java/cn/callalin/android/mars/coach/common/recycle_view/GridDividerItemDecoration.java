/*
 * Paints coloured divider lines between the cells of a RecyclerView laid out by a
 * GridLayoutManager. The gaps come from GridSpacesItemDecoration, built with the divider width as
 * both horizontal and vertical spacing, no header count and rightToLeft false, so the lines sit in
 * the gaps that the parent reserves. onDraw paints a horizontal line under every attached row but
 * the last, and a vertical line to the right of every attached child. A layout manager of any
 * other type fails the cast when drawing.
 */
package cn.callalin.android.mars.coach.common.recycle_view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class GridDividerItemDecoration extends GridSpacesItemDecoration {

    /**
     * Uses Paint's default black unless the two-argument constructor sets a colour.
     */
    public Paint paint = new Paint();
    /**
     * Thickness of every line drawn. The one-argument constructor leaves it at 1 even though its
     * gaps use dividerWidth.
     */
    public int dividerHeight = 1;

    public GridDividerItemDecoration(int dividerWidth) {
        super(dividerWidth, dividerWidth, 0, false);
    }

    /**
     * Chains to the one-argument constructor, so the gap size and the line thickness are the same
     * value here.
     */
    public GridDividerItemDecoration(int dividerHeight, int color) {
        this(dividerHeight);
        this.dividerHeight = dividerHeight;
        paint.setColor(color);
    }

    /**
     * Draws each line just below a child's bottom margin. The line runs from one line thickness
     * left of the child's left margin to its right margin.
     */
    private void drawHorizontalDividers(Canvas canvas, RecyclerView recyclerView) {
        GridLayoutManager lm = (GridLayoutManager) recyclerView.getLayoutManager();
        int childCount = recyclerView.getChildCount();
        int spanCount = lm.getSpanCount();
        // Counts the children in the last row so that row gets no line beneath it. With 7 children
        // and 3 spans, 7 % 3 = 1, so only child 6 is skipped; with 6 children the result 0 is
        // raised to 3, so children 3 to 5 are skipped. The counts use attached children only, so
        // the last visible row is treated as the last row.
        int bottomLineCount = childCount % spanCount;
        if (bottomLineCount == 0) {
            bottomLineCount = spanCount;
        }
        for (int i = 0; i < childCount; i++) {
            final View child = recyclerView.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            final int left = child.getLeft() - params.leftMargin - dividerHeight;
            final int right = child.getRight() + params.rightMargin;
            int top, bottom;
            // In the first attached row, rightToLeft also adds a line along the child's top edge.
            // That line is drawn at once, whatever the last-row rule decides.
            if (i / lm.getSpanCount() == 0) {
                if (rightToLeft) {
                    top = child.getTop();
                    bottom = top + dividerHeight;
                    canvas.drawRect(left, top, right, bottom, paint);
                }
                top = child.getBottom() + params.bottomMargin;
                bottom = top + dividerHeight;
            } else {
                top = child.getBottom() + params.bottomMargin;
                bottom = top + dividerHeight;
            }
            if (i < childCount - bottomLineCount) {
                canvas.drawRect(left, top, right, bottom, paint);
            }
        }
    }

    /**
     * Draws a vertical line just right of each child's right margin, covering the child's height
     * plus its top and bottom margins. Unlike the horizontal pass, no column is skipped, so the
     * last column also gets a line on its right.
     */
    private void drawVerticalDividers(Canvas canvas, RecyclerView recyclerView) {
        GridLayoutManager lm = (GridLayoutManager) recyclerView.getLayoutManager();
        final int childCount = recyclerView.getChildCount();

        for (int i = 0; i < childCount; i++) {
            final View child = recyclerView.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            final int top = child.getTop() - params.topMargin;
            final int bottom = child.getBottom() + params.bottomMargin;
            int left, right;
            // In the first column, rightToLeft also adds a line along the child's left edge.
            if (i % lm.getSpanCount() == 0) {
                if (rightToLeft) {
                    left = child.getLeft();
                    right = left + dividerHeight;
                    canvas.drawRect(left, top, right, bottom, paint);
                }
                left = child.getRight() + params.rightMargin;
                right = left + dividerHeight;
            } else {
                left = child.getRight() + params.rightMargin;
                right = left + dividerHeight;
            }

            canvas.drawRect(left, top, right, bottom, paint);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        drawHorizontalDividers(c, parent);
        drawVerticalDividers(c, parent);
    }
}
