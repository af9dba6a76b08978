/*
 * Stacks adapter item views vertically in a LinearLayout instead of a scrolling ListView, creating
 * every item at once and optionally adding a blank divider view after each one. Each item is
 * tagged with its adapter position so onClick can report it to an AdapterView-style item listener.
 */
package cn.callalin.android.mars.refactor.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import cn.callalin.android.core.utils.DeviceUtils;

/**
 * 伪装成ListView
 */
public class BogusListView extends LinearLayout implements View.OnClickListener {

    private AdapterView.OnItemClickListener itemClickListener;
    /**
     * Height in dp, converted when setAdapter runs; zero or less adds no dividers, and a change
     * applies only to the next setAdapter call.
     */
    private float dividerHeight = 1.f;

    public BogusListView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public BogusListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public BogusListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
    }

    public void setAdapter(BaseAdapter adapter) {
        removeAllViews();
        LinearLayout.LayoutParams params = new LayoutParams(-1, DeviceUtils.dip2px(dividerHeight));
        for (int i = 0; i < adapter.getCount(); i++) {
            View child = adapter.getView(i, null, BogusListView.this);
            addView(child);
            // A divider follows every item, the last included, so child indices here count
            // dividers and do not match adapter positions.
            if (dividerHeight > 0) {
                addView(new View(getContext()), params);
            }
            child.setOnClickListener(this);
            child.setTag(i);
        }
    }

    public void setDividerHeight(float dividerHeight) {
        this.dividerHeight = dividerHeight;
    }

    @Override
    public void onClick(View v) {
        int position = (Integer) v.getTag();
        if (itemClickListener != null) {
            // As in the grid view, the parent argument is an empty AdapterView and the id is this
            // list's view id.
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

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        itemClickListener = listener;
    }

}
