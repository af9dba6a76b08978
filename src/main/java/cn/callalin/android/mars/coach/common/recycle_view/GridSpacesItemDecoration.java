/*
 * Spaces out the cells of a GridLayoutManager grid by setting item offsets. Each horizontal gap is
 * split between neighbouring columns so that every column ends up the same width. Items that take
 * the full span count get no offset, and the first headerCount adapter positions are subtracted
 * before the column and the first row are worked out. rightToLeft switches to a layout with gaps
 * on the outer edges too. Other layout managers get no offsets.
 */
package cn.callalin.android.mars.coach.common.recycle_view;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class GridSpacesItemDecoration extends RecyclerView.ItemDecoration {

    public int verticalSpacing;
    public int horizontalSpacing;
    /**
     * Number of leading adapter positions subtracted before columns and rows are worked out.
     */
    public int headerCount;
    /**
     * When true, offsets also cover the outer edges of the grid; columns are still counted from
     * left to right.
     */
    public boolean rightToLeft;

    public GridSpacesItemDecoration(int space, boolean rightToLeft) {
        this(space, space, 0, rightToLeft);
    }

    public GridSpacesItemDecoration(int horizontalSpacing, int verticalSpacing, int headerCount, boolean rightToLeft) {
        this.horizontalSpacing = horizontalSpacing;
        this.verticalSpacing = verticalSpacing;
        this.rightToLeft = rightToLeft;
        this.headerCount = headerCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        if (lm instanceof GridLayoutManager) {
            GridLayoutManager flm = (GridLayoutManager) lm;
            int spanCount = flm.getSpanCount();
            int pos = parent.getChildAdapterPosition(view);
            // RecyclerView resets outRect before this call, so returning here leaves full-span
            // items with no spacing.
            if (flm.getSpanSizeLookup().getSpanSize(pos) == spanCount) return;
            pos -= headerCount;
            // Deriving the column from the position assumes every other item takes exactly one
            // span. Items before headerCount (a grid without header rows) give a negative pos,
            // which still maps to its column from 0.
            int column = (pos % spanCount + spanCount) % spanCount;

            // True for the first row, counted after headerCount is subtracted.
            boolean atHeader = pos < spanCount;

            if (rightToLeft) {
                // With spacing 30 and 3 columns, columns 0, 1 and 2 get left 30, 20, 10 and right
                // 10, 20, 30. Each inner gap therefore sums to 30, and each outer edge gets 30.
                outRect.left = horizontalSpacing - column * horizontalSpacing / spanCount;
                outRect.right = (column + 1) * horizontalSpacing / spanCount;

                if (atHeader) {
                    // Top spacing goes only on the first row and bottom spacing on every row, so
                    // each gap between rows is one verticalSpacing and the grid also has gaps
                    // above and below.
                    outRect.top = verticalSpacing;
                }
                outRect.bottom = verticalSpacing;
            } else {
                // With spacing 30 and 3 columns, the columns get left 0, 10, 20 and right 20, 10,
                // 0, which gives 30 between columns and nothing at the outer edges.
                outRect.left = column * horizontalSpacing / spanCount;
                outRect.right = horizontalSpacing - (column + 1) * horizontalSpacing / spanCount;
                // Only rows after the first get spacing above, so there is none above the first
                // row or below the last.
                if (!atHeader) {
                    outRect.top = verticalSpacing;
                }
            }
        }

    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
    }
}
