package cn.callalin.android.wuhan.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * A horizontal LinearLayout that shows every item of a ListAdapter in one row, each item given
 * the same share of the width.
 */
public class LinearLayoutHAverageWListView extends LinearLayout {

    public LinearLayoutHAverageWListView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public LinearLayoutHAverageWListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setAdapter(ListAdapter adapter) {
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            addView(adapter.getView(i, null, this), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }
}
