/*
 * Lays out adapter items in a grid built from nested LinearLayouts instead of a recycling
 * GridView: setAdapter creates every item view at once, one horizontal row per numColumns items,
 * and tags each with its index. Clicks come back through onClick, which reads that tag and
 * forwards it to an AdapterView-style item listener. Column count and spacing are read only inside
 * setAdapter, so they must be set before it; getItemView relies on the same column count to find a
 * cell.
 */
package cn.callalin.android.mars.refactor.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import cn.callalin.android.core.utils.ScreenUtils;

/**
 * 伪装成GridView
 */
public class BogusGridView extends LinearLayout implements View.OnClickListener {

    private int numColumns = 2;
    private int verticalSpacing;
    private int horizontalSpacing;

    private AdapterView.OnItemClickListener itemClickListener;

    public BogusGridView(Context context) {
        super(context);
    }

    public BogusGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BogusGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setNumColumns(int numColumns) {
        this.numColumns = numColumns;
    }

    public void setVerticalSpacing(int verticalSpacing) {
        this.verticalSpacing = verticalSpacing;
    }

    public void setHorizontalSpacing(int horizontalSpacing) {
        this.horizontalSpacing = horizontalSpacing;
    }

    public void setAdapter(BaseAdapter adapter) {
        removeAllViews();
        final int count = adapter.getCount();
        // Row count is the ceiling of count / numColumns, e.g. 5 items in 2 columns give 3 rows;
        // numColumns must be positive or this divides by zero.
        LinearLayout[] linearLayouts = new LinearLayout[count % numColumns == 0 ? count / numColumns : count / numColumns + 1];
        for (int i = 0; i < linearLayouts.length; i++) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            linearLayouts[i] = new LinearLayout(getContext());
            linearLayouts[i].setLayoutParams(params);
            linearLayouts[i].setOrientation(HORIZONTAL);
            // Every row except the last gets a bottom margin, and that gap takes the value given
            // to setHorizontalSpacing.
            if (linearLayouts.length - i > 1) {
                params.bottomMargin = horizontalSpacing;
            }
            addView(linearLayouts[i], params);
        }

        // Item width is based on the screen width less this view's own padding, not on the
        // parent's width. With 1080 px, no padding, 2 columns and a vertical spacing of 20,
        // halfSpacing is 10 and each item is 540 - 10 = 530 wide, so 530 + 10 + 10 + 530 fills
        // 1080.
        int itemWidth = (ScreenUtils.getDisplayMetrics().widthPixels - getPaddingLeft() - getPaddingRight()) / numColumns;
        final int halfSpacing = verticalSpacing / 2;
        if (numColumns >= 2) {
            itemWidth -= (numColumns - 1) * halfSpacing;
        }
        for (int i = 0; i < count; i++) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
            View itemView = adapter.getView(i, null, linearLayouts[i / numColumns]);
            // The first column gets half a gap on its right, the last column on its left, and
            // middle columns on both sides; with 3 columns of 340 on 1080 px that is 350 + 360 +
            // 350. With one column every item takes this first branch.
            if (i % numColumns == 0) {
                params.rightMargin = halfSpacing;
            } else if (i % numColumns + 1 == numColumns) {
                params.leftMargin = halfSpacing;
            } else {
                params.leftMargin = halfSpacing;
                params.rightMargin = halfSpacing;
            }
            linearLayouts[i / numColumns].addView(itemView, params);
            itemView.setOnClickListener(this);
            // The tag holds the adapter position that onClick reads back, so item views must not
            // have their tag replaced.
            itemView.setTag(i);
        }
    }

    @Override
    public void onClick(View v) {
        int position = (Integer) v.getTag();
        if (itemClickListener != null) {
            // The parent passed to the listener is an empty AdapterView with no adapter and no
            // selection, so listeners should use only the view, position and id; the id argument
            // is this grid's view id.
            itemClickListener.onItemClick(new AdapterView<Adapter>(v.getContext()) {

                @Override
                public Adapter getAdapter() {
                    return null;
                }

                @Override
                public void setAdapter(Adapter adapter) {

                }

                @Override
                public View getSelectedView() {
                    return null;
                }

                @Override
                public void setSelection(int position) {

                }
            }, v, position, getId());
        }
    }

    public View getItemView(int position) {
        // Finds row position / numColumns and column position % numColumns, e.g. position 3 with 2
        // columns is row 1, column 1; numColumns must be unchanged since setAdapter.
        return ((ViewGroup) getChildAt(position / numColumns)).getChildAt(position % numColumns);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        itemClickListener = listener;
    }

}
