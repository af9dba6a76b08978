package cn.callalin.android.wuhan.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import app.widget.list.FooterClickListener;
import app.widget.list.ItemClickListener2;
import app.widget.list.ItemLongClickListener;

/**
 * A vertical LinearLayout that shows every row of a ListAdapter at once (for short lists inside
 * scrolling pages), rebuilt whenever the adapter's data changes, with an optional footer row.
 */
public class LinearLayoutListView extends LinearLayout {

    public interface OnItemClickListener {
        void onItemClick(LinearLayoutListView parent, View view, int position, Object item);
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClick(LinearLayoutListView parent, View view, int position, Object item);
    }

    public interface OnFooterClickListener {
        void onFooterClick();
    }

    public ListAdapter adapter;
    public OnItemClickListener onItemClickListener;
    public OnItemLongClickListener onItemLongClickListener;
    public OnFooterClickListener onFooterClickListener;
    public boolean showFooter = true;
    public View footerView;

    public final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            rebuild();
        }

        @Override
        public void onInvalidated() {
            rebuild();
        }
    };

    public LinearLayoutListView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public LinearLayoutListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public static OnItemClickListener accessOnItemClickListener(LinearLayoutListView view) {
        return view.onItemClickListener;
    }

    public static OnItemLongClickListener accessOnItemLongClickListener(LinearLayoutListView view) {
        return view.onItemLongClickListener;
    }

    public static OnFooterClickListener accessOnFooterClickListener(LinearLayoutListView view) {
        return view.onFooterClickListener;
    }

    public static ListAdapter accessAdapter(LinearLayoutListView view) {
        return view.adapter;
    }

    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        rebuild();
    }

    public ListAdapter getAdapter() {
        return adapter;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
        rebuild();
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        this.onItemLongClickListener = listener;
        rebuild();
    }

    public void setOnFooterClickListener(OnFooterClickListener listener) {
        this.onFooterClickListener = listener;
        rebuild();
    }

    public void setShowFooter(boolean showFooter) {
        this.showFooter = showFooter;
        rebuild();
    }

    public void rebuild() {
        removeAllViews();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, this);
            if (onItemClickListener != null) {
                row.setOnClickListener(new ItemClickListener2(this, i));
            }
            if (onItemLongClickListener != null) {
                row.setOnLongClickListener(new ItemLongClickListener(this, i));
            }
            addView(row);
        }
        if (showFooter && onFooterClickListener != null) {
            if (footerView == null) {
                TextView more = new TextView(getContext());
                more.setText("查看更多");
                more.setGravity(Gravity.CENTER);
                int pad = (int) (12 * getResources().getDisplayMetrics().density);
                more.setPadding(pad, pad, pad, pad);
                footerView = more;
            }
            footerView.setOnClickListener(new FooterClickListener(this));
            addView(footerView);
        }
    }
}
