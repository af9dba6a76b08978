package cn.callalin.android.ui.widget.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * Pull to refresh over a grid; the grid's layout attributes (columns, spacing) are read from this
 * view's own attributes.
 */
public class PullToRefreshGridView extends PullToRefreshAdapterViewBase<GridView> {

    public PullToRefreshGridView(Context context) {
        super(context);
    }

    public PullToRefreshGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected GridView createRefreshableView(Context context, AttributeSet attrs) {
        GridView grid = new GridView(context, attrs);
        grid.setId(NO_ID);
        return grid;
    }
}
