/*
 * A vertical list that builds one child view per adapter row and adds a one-pixel-high divider
 * view after each row, so three rows give six children with the rows at child indexes 0, 2 and 4.
 * Each row is tagged with its adapter position and clicks go through onClick. That method reports
 * the click to the item listener and, when both colors are set, moves a background highlight to
 * the clicked row. setColors and setDefaultSelectedItem must be called before setAdapter for the
 * first highlight to appear.
 */
package cn.callalin.android.mars.coach.business.tools.comment.view;

import cn.callalin.android.core.utils.StringUtils;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

public class BogusSelectListView extends LinearLayout implements View.OnClickListener {

    /**
     * Called with a placeholder parent whose getAdapter and getSelectedView return null, so
     * listeners must rely on the position and view arguments only.
     */
    public AdapterView.OnItemClickListener onItemClickListener;
    /**
     * Both colors are parsed with Color.parseColor, so a non-empty string it cannot parse throws
     * when a highlight is drawn; the highlight logic runs only when both are non-empty.
     */
    public String normalColor = null;
    public String selectedColor = null;

    /**
     * The row currently drawn in the selected color; onClick paints it back to the normal color
     * before moving the highlight.
     */
    public View selectedView;
    /**
     * Matched against row positions during setAdapter; an index that matches no row leaves
     * selectedView unchanged.
     */
    public int defaultSelectedIndex = 0;

    public BogusSelectListView(Context context) {
        super(context);
        setOrientation(LinearLayout.VERTICAL);
    }

    public BogusSelectListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.VERTICAL);
    }

    public BogusSelectListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(LinearLayout.VERTICAL);
    }

    public void setColors(String normalColor, String selectedColor) {
        this.normalColor = normalColor;
        this.selectedColor = selectedColor;
    }

    @Override
    public void onClick(View v) {
        // The tag was set to the row index in setAdapter and is unboxed here, so this handler
        // expects only rows built there.
        final int position = (int) v.getTag();
        if (onItemClickListener != null) {
            // Placeholder AdapterView handed to the item click listener
            AdapterView<?> dummy = new AdapterView<Adapter>(v.getContext()) {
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
            };
            // The id passed is this list's view id, not a row id from the adapter.
            onItemClickListener.onItemClick(dummy, v, position, getId());
        }
        // The listener has already run, so any highlight it reads still shows the previous row.
        if (!StringUtils.isEmpty(this.normalColor) && !StringUtils.isEmpty(this.selectedColor)) {
            if (selectedView != null) {
                selectedView.setBackgroundColor(Color.parseColor(this.normalColor));
            }
            selectedView = v;
            selectedView.setBackgroundColor(Color.parseColor(this.selectedColor));
        }
    }

    public void setAdapter(final BaseAdapter adapter) {
        // Rows are built once from the adapter with no convertView, so later data changes appear
        // only after setAdapter is called again.
        removeAllViews();
        LinearLayout.LayoutParams lineParams = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
        for (int i = 0; i < adapter.getCount(); i++) {
            View layout = adapter.getView(i, null, this);
            addView(layout);
            View lineView = new View(getContext());
            addView(lineView, lineParams);
            layout.setOnClickListener(this);
            layout.setTag(i);
            if (defaultSelectedIndex == i) {
                selectedView = layout;
            }
        }
        // getChildCount counts dividers too, so this is true whenever the adapter has at least one
        // row.
        if (getChildCount() > 0 && selectedView != null && StringUtils.isNotEmpty(this.normalColor) && StringUtils.isNotEmpty(this.selectedColor)) {
            selectedView.setBackgroundColor(Color.parseColor(this.selectedColor));
        }
    }

    public void setDefaultSelectedItem(int position) {
        this.defaultSelectedIndex = position;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
