/*
 * Stacks every adapter item view vertically inside this LinearLayout, without scrolling or
 * recycling, and optionally follows each item with a blank divider view. Items are built once per
 * setAdapter call and tagged with their position, so onClick can report that position to an
 * AdapterView.OnItemClickListener.
 */
package cn.callalin.android.mars.coach.common.view;

import cn.callalin.android.core.utils.DensityUtils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

public class BogusListView extends LinearLayout implements View.OnClickListener {
    /**
     * Converted by dip2px only when setAdapter runs, so set it before calling setAdapter. A value
     * of zero or less skips the dividers.
     */
    public float dividerHeight = 1f;
    public AdapterView.OnItemClickListener onItemClickListener;
    private BaseAdapter adapter;

    public BogusListView(Context context) {
        super(context);
        this.setOrientation(VERTICAL);
    }

    @Override
    public void onClick(final View v) {
        // The position comes from the tag. The callback gets a placeholder AdapterView with no
        // adapter, and this list's id.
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
        // One LayoutParams object is shared by every divider, and it is built even when no divider
        // is added.
        LayoutParams llParams = new LayoutParams(LayoutParams.MATCH_PARENT, DensityUtils.dip2px(dividerHeight));
        for (int i = 0; i < ba.getCount(); i++) {
            View view = ba.getView(i, null, this);
            this.addView(view);
            // A divider follows every item, the last included, so with dividers item i is child 2i
            // rather than i.
            if (dividerHeight > 0) {
                this.addView(new View(this.getContext()), llParams);
            }
            view.setOnClickListener(this);
            view.setTag(i);
        }
    }

    public void setDividerHeight(float dividerHeight) {
        this.dividerHeight = dividerHeight;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public BogusListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setOrientation(VERTICAL);
    }

    public BogusListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.setOrientation(VERTICAL);
    }
}
