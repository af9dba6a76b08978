/*
 * Reserves gaps around grid items by filling each item's offset rectangle. The horizontal spacing
 * is split across the columns so that every item loses the same total width. The column is taken
 * from the adapter position plus positionOffset. Items that span the whole row get no offsets, and
 * layout managers other than GridLayoutManager leave the offsets untouched.
 */
package cn.callalin.android.mars.refactor.common.recycle_view;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class GridSpacesItemDecoration extends RecyclerView.ItemDecoration {

    protected boolean includeEdge;   // 是否包含边缘间距
    private int verticalSpacing;     // 行间距
    private int horizontalSpacing;   // 同一行两个item 之间的间距
    /**
     * Added to the adapter position before the column and first-row checks, which shifts the
     * column an item is counted in.
     */
    private int positionOffset;      // position偏移

    public GridSpacesItemDecoration(int spacing, boolean includeEdge) {
        this(spacing, spacing, 0, includeEdge);
    }

    public GridSpacesItemDecoration(int horizontalSpacing, int verticalSpacing,
                                    int positionOffset, boolean includeEdge) {
        this.horizontalSpacing = horizontalSpacing;
        this.verticalSpacing = verticalSpacing;
        this.includeEdge = includeEdge;
        this.positionOffset = positionOffset;
    }


    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) manager;
            int spanCount = gridLayoutManager.getSpanCount();
            int position = parent.getChildAdapterPosition(view);
            if (gridLayoutManager.getSpanSizeLookup().getSpanSize(position) != spanCount) {
                position += positionOffset;
                int column = position % spanCount; // item column

                if (includeEdge) {
                    // With spacing 30 and 3 columns, columns 0, 1 and 2 get left 30, 20, 10 and
                    // right 10, 20, 30. The outer edges get 30 and each inner gap gets 10 + 20 =
                    // 30.
                    outRect.left = horizontalSpacing - column * horizontalSpacing / spanCount; // spacing - column * ((1f / spanCount) * spacing)
                    outRect.right = (column + 1) * horizontalSpacing / spanCount; // (column + 1) * ((1f / spanCount) * spacing)

                    if (position < spanCount) { // top edge
                        outRect.top = verticalSpacing;
                    }
                    outRect.bottom = verticalSpacing; // item bottom
                } else {
                    // With spacing 30 and 3 columns, left is 0, 10, 20 and right is 20, 10, 0.
                    // Inner gaps stay 30 and the outer edges get none.
                    outRect.left = column * horizontalSpacing / spanCount; // column * ((1f / spanCount) * spacing)
                    outRect.right = horizontalSpacing - (column + 1) * horizontalSpacing / spanCount; // spacing - (column + 1) * ((1f /    spanCount) * spacing)
                    // Only rows after the first get top spacing, so space falls between rows and
                    // not above the list.
                    if (position >= spanCount) {
                        outRect.top = verticalSpacing; // item top
                    }
                }
            }
        }
    }
}
