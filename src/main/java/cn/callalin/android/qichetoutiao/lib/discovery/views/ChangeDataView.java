package cn.callalin.android.qichetoutiao.lib.discovery.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import cn.callalin.android.qichetoutiao.lib.R;

/**
 * A titled grid of a parent entry's children, getShowSize() at a time in rows of getColumnCount();
 * the bottom button shows the next batch ("换一批"), from the first again after the last.
 */
public abstract class ChangeDataView<T> extends LinearLayout {
    public TextView title;
    public int width;
    public int page;
    public List<T> data;
    private LinearLayout content;

    public ChangeDataView(Context context) {
        super(context);
        setup();
    }

    public ChangeDataView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup();
    }

    public ChangeDataView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setup();
    }

    public ChangeDataView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setup();
    }

    private void setup() {
        setOrientation(VERTICAL);
        LayoutInflater.from(getContext()).inflate(R.layout.toutiao__view_change_data, this, true);
        title = (TextView) findViewById(R.id.title);
        content = (LinearLayout) findViewById(R.id.content);
        width = getResources().getDisplayMetrics().widthPixels;
        findViewById(R.id.bottom_container).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                page++;
                show();
            }
        });
        init();
    }

    public int getShowSize() {
        return getColumnCount() * getRowCount();
    }

    /** Shows the first batch of the parent's children. */
    public void setData(T parent) {
        data = getChildEntities(parent);
        page = 0;
        onHeaderView(title);
        show();
    }

    private void show() {
        content.removeAllViews();
        if (data == null || data.isEmpty()) {
            return;
        }
        int size = getShowSize();
        if (page * size >= data.size()) {
            page = 0;
        }
        LinearLayout row = null;
        for (int i = page * size; i < Math.min(data.size(), (page + 1) * size); i++) {
            if (row == null || row.getChildCount() == getColumnCount()) {
                row = new LinearLayout(getContext());
                content.addView(row);
            }
            final T entity = data.get(i);
            final int position = i;
            View view = getView(entity, position, null, row);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClick(entity, position);
                }
            });
            row.addView(view);
        }
    }

    public abstract View getView(T entity, int position, View targetView, ViewGroup viewGroup);

    public abstract void onItemClick(T entity, int position);

    public abstract int getColumnCount();

    public abstract int getRowCount();

    public abstract void init();

    public abstract List<T> getChildEntities(T parent);

    public abstract void onHeaderView(View headerView);
}
