/*
 * Lays out adapter item views as a fixed grid without recycling: one horizontal LinearLayout per
 * row sits inside this vertical layout. setAdapter builds every row and item at once from the
 * current width, spacing and column settings, so the setters only take effect on the next
 * setAdapter call. Each item carries its position as a tag. onClick turns that tag into an
 * OnItemClickListener callback, and getItemView maps a position back to its row and column.
 */
package cn.callalin.android.mars.coach.common.view;

import util.StreamUtils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

public class BogusGridView extends LinearLayout implements View.OnClickListener {

    public int itemWidth;
    public int itemHeight;
    /**
     * Used as the bottom margin under every row except the last.
     */
    public int horizontalSpacing;// 模拟gridview中item的垂直距
    /**
     * Halved into left and right margins between neighbouring columns.
     */
    public int verticalSpacing;// 模拟gridview中item的水平距离
    /**
     * Divisor in the row and column maths, so it must be at least 1.
     */
    public int numColumns = 2;
    public AdapterView.OnItemClickListener onItemClickListener;
    private BaseAdapter adapter;

    public BogusGridView(Context context) {
        super(context);
        this.setOrientation(VERTICAL);
    }

    @Override
    public void onClick(final View v) {
        // The position comes from the tag set in setAdapter. The listener receives a placeholder
        // AdapterView with no adapter, and this grid's id as the id argument.
        int click = (Integer) v.getTag();
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(new AdapterView<Adapter>(v.getContext()) {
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
            }, v, click, getId());
        }
    }

    public BaseAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(BaseAdapter ba) {
        this.adapter = ba;
        this.removeAllViews();
        int count = ba.getCount();
        // Rounds up: 5 items in 2 columns give 5 / 2 + 1 = 3 rows.
        int roll = count % numColumns == 0 ? count / numColumns : count / numColumns + 1;
        LinearLayout[] rollViews = new LinearLayout[roll];
        for (int i = 0; i < rollViews.length; i++) {
            LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            rollViews[i] = new LinearLayout(this.getContext());
            rollViews[i].setLayoutParams(lp);
            rollViews[i].setOrientation(HORIZONTAL);
            if (rollViews.length - i > 1) {
                lp.bottomMargin = this.horizontalSpacing;
            }
            addView(rollViews[i], lp);
        }
        int vSp = this.verticalSpacing / 2;
        // Without a fixed itemWidth, each item gets an equal share of the screen width minus this
        // view's padding, e.g. (1080 - 0 - 0) / 2 = 540.
        int itemWidth = this.itemWidth <= 0 ? (StreamUtils.getDisplayMetrics().widthPixels - this.getPaddingLeft() - this.getPaddingRight()) / numColumns : this.itemWidth;
        // the spacing is only taken off a width derived from the screen
        if (this.itemWidth <= 0 && numColumns >= 2)
            itemWidth = itemWidth - vSp * (numColumns - 1);
        for (int i = 0; i < count; i++) {
            int height = itemHeight <= 0 ? LayoutParams.WRAP_CONTENT : itemHeight;
            LayoutParams lp = new LayoutParams(itemWidth, height);
            // Always passes a null convertView, so the adapter builds a fresh view for each
            // position.
            View item = ba.getView(i, null, rollViews[i / numColumns]);
            // The first column gets space only on its right, the last only on its left, and middle
            // columns on both sides. With verticalSpacing 20 and two columns, vSp is 10, items end
            // 10 + 10 = 20 apart, and a derived width of 540 drops to 530.
            if (i % numColumns == 0) {
                lp.rightMargin = vSp;
            } else if (i % numColumns + 1 == numColumns) {
                lp.leftMargin = vSp;
            } else {
                lp.leftMargin = vSp;
                lp.rightMargin = vSp;
            }
            rollViews[i / numColumns].addView(item, lp);
            item.setOnClickListener(this);
            item.setTag(i);
        }
    }

    public void setHorizontalSpacing(int horizontalSpacing) {
        this.horizontalSpacing = horizontalSpacing;
    }

    public void setItemHeight(int itemHeight) {
        this.itemHeight = itemHeight;
    }

    public void setItemWidth(int itemWidth) {
        this.itemWidth = itemWidth;
    }

    public void setNumColumns(int numColumns) {
        this.numColumns = numColumns;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setVerticalSpacing(int verticalSpacing) {
        this.verticalSpacing = verticalSpacing;
    }

    /**
     * Valid only after setAdapter with the same numColumns. Position 3 in 2 columns is row 1,
     * child 1.
     */
    public View getItemView(int position) {
        ViewGroup rollView = (ViewGroup) getChildAt(position / numColumns);
        return rollView.getChildAt(position % numColumns);
    }

    public BogusGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setOrientation(VERTICAL);
    }

    public BogusGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.setOrientation(VERTICAL);
    }
}
