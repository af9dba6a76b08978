/*
 * Draws solid divider lines between the children of a grid list, on top of the gaps reserved by
 * the spacing decoration it extends. onDraw runs the horizontal pass and then the vertical pass.
 * Each pass walks the currently attached children by child index and uses the shared paint and
 * line thickness. The layout manager must be a GridLayoutManager, because both passes cast it
 * without checking.
 */
package cn.callalin.android.mars.refactor.common.recycle_view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class GridDividerItemDecoration extends GridSpacesItemDecoration {
    private Paint paint = new Paint();
    /**
     * Line thickness in pixels. It stays 1 with the spacing-only constructor, while the color
     * constructor sets it equal to the spacing so that each line fills its gap.
     */
    private int dividerHeight = 1;

    /**
     * Passes the same value as horizontal and vertical spacing, with no position offset and
     * includeEdge false, so the edge branches below draw nothing with these constructors.
     */
    public GridDividerItemDecoration(int spacing) {
        super(spacing, spacing, 0, false);
    }

    public GridDividerItemDecoration(int dividerHeight, int color) {
        this(dividerHeight);
        this.dividerHeight = dividerHeight;
        this.paint.setColor(color);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        drawHorizontalDividers(c, parent);
        drawVerticalDividers(c, parent);
    }

    /**
     * Draws a line dividerHeight wide just right of each child, covering the child's height plus
     * its vertical margins.
     */
    private void drawVerticalDividers(Canvas c, RecyclerView parent) {
        final GridLayoutManager manager = (GridLayoutManager) parent.getLayoutManager();
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            final int top = child.getTop() - params.topMargin;
            final int bottom = child.getBottom() + params.bottomMargin;
            int left;
            int right;
            if (i % manager.getSpanCount() == 0) {
                if (includeEdge) {
                    left = child.getLeft();
                    c.drawRect(left, top, left + dividerHeight, bottom, paint);
                }

                left = child.getRight() + params.rightMargin;
                right = left + dividerHeight;

            } else {
                left = child.getRight() + params.rightMargin;
                right = left + dividerHeight;
            }

            c.drawRect(left, top, right, bottom, paint);
        }
    }

    /**
     * Draws a line below each child and extends it leftward by dividerHeight so it meets the
     * vertical lines at the corners.
     */
    private void drawHorizontalDividers(Canvas c, RecyclerView parent) {
        final GridLayoutManager manager = (GridLayoutManager) parent.getLayoutManager();
        final int childCount = parent.getChildCount();
        int excludeCount = manager.getSpanCount();
        int threshold;
        // threshold is the child index where the last row starts. With 3 spans, 7 children give 7
        // - 1 = 6 and 6 children give 6 - 3 = 3, and only children before that index get a bottom
        // line.
        if (childCount % excludeCount == 0) {
            threshold = childCount - excludeCount;
        } else {
            threshold = childCount - childCount % excludeCount;
        }

        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            final int left = child.getLeft() - params.leftMargin - dividerHeight;
            final int right = child.getRight() + params.rightMargin;
            int top;
            int bottom;
            // i / spanCount == 0 selects the first row of attached children, which is the only row
            // that can take a top-edge line.
            if (i / manager.getSpanCount() == 0) {
                if (includeEdge) {
                    top = child.getTop();
                    c.drawRect(left, top, right, top + dividerHeight, paint);
                }

                top = child.getBottom() + params.bottomMargin;
                bottom = top + dividerHeight;
            } else {
                top = child.getBottom() + params.bottomMargin;
                bottom = top + dividerHeight;
            }

            if (i < threshold) {
                c.drawRect(left, top, right, bottom, paint);
            }
        }
    }

}
