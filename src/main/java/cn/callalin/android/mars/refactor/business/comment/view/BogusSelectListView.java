/*
 * Builds a vertical list from a BaseAdapter's item views, putting a one-pixel-high divider view
 * after each item, and keeps one item highlighted as selected. Call setColors and
 * setDefaultSelectedItem before setAdapter, because setAdapter reads both while it builds the
 * rows. After that, each click is passed to the OnItemClickListener with the item's position, and
 * the highlight moves to the clicked row.
 */
package cn.callalin.android.mars.refactor.business.comment.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import cn.callalin.android.core.utils.StringUtils;

public class BogusSelectListView extends LinearLayout implements View.OnClickListener {
    private AdapterView.OnItemClickListener onItemClickListener;
    /**
     * Both strings go to Color.parseColor, which throws IllegalArgumentException on text it cannot
     * parse; highlighting happens only when both are non-empty.
     */
    private String normalColor = null;
    private String selectedColor = null;
    private View selectedView;
    private int defaultSelectedItem = 0;

    public BogusSelectListView(Context context) {
        super(context);
        setOrientation(LinearLayout.VERTICAL);
    }

    public BogusSelectListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.VERTICAL);
    }

    public BogusSelectListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOrientation(LinearLayout.VERTICAL);
    }

    public void setAdapter(BaseAdapter adapter) {
        // Rebuilding drops the old rows and the old selection, so the default index is applied
        // afresh.
        removeAllViews();
        selectedView = null;
        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
        for (int i = 0; i < adapter.getCount(); i++) {
            // convertView is null, so the adapter has to create a new view for every position.
            View view = adapter.getView(i, null, this);
            addView(view);
            // Dividers get no tag and no click listener, so onClick only ever receives item views;
            // the height of 1 is in pixels.
            addView(new View(getContext()), layoutParams);
            view.setOnClickListener(this);
            // onClick reads this tag back as the position.
            view.setTag(i);
            // If defaultSelectedItem is outside 0 to count-1, no row starts highlighted.
            if (defaultSelectedItem == i) {
                selectedView = view;
            }
        }

        // Set selected view for default
        if (selectedView != null && StringUtils.isNotEmpty(normalColor) && StringUtils.isNotEmpty(selectedColor)) {
            selectedView.setBackgroundColor(Color.parseColor(selectedColor));
        }
    }

    public void setColors(String normalColor, String selectedColor) {
        this.normalColor = normalColor;
        this.selectedColor = selectedColor;
    }

    public void setDefaultSelectedItem(int defaultSelectedItem) {
        this.defaultSelectedItem = defaultSelectedItem;
    }

    @Override
    public void onClick(View v) {
        int position = (Integer) v.getTag();
        if (onItemClickListener != null) {
            // The listener gets a newly made AdapterView whose getAdapter and getSelectedView
            // return null, and the container's own id instead of an item id, so it should rely on
            // the clicked view and position.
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
            }, v, position, getId());

            // The highlight moves only when a listener is set and both colors are non-empty; only
            // the previously selected row is reset to normalColor.
            if (!StringUtils.isEmpty(normalColor) &&
                    !StringUtils.isEmpty(selectedColor)) {
                if (selectedView != null) {
                    selectedView.setBackgroundColor(Color.parseColor(normalColor));
                }
                selectedView = v;
                selectedView.setBackgroundColor(Color.parseColor(selectedColor));
            }
        }
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
