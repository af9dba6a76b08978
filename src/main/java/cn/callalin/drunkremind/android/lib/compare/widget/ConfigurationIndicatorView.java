/*
 * Shows a horizontal strip of indicator items, one per car, with a contiguous run marked as
 * selected. updateIndicator rebuilds a list of booleans from total, start and count, hands it to
 * the RecyclerView adapter, and then scrolls so the selected run is in view. The three last-used
 * values are cached so repeated calls with the same numbers do nothing.
 */
package cn.callalin.drunkremind.android.lib.compare.widget;

import comparewidget.IndicatorAdapter;
import comparewidget.IndicatorLayoutManager;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import cn.callalin.drunkremind.android.lib.R;

import java.util.ArrayList;
import java.util.List;

public class ConfigurationIndicatorView extends LinearLayout {
    public RecyclerView recyclerView;
    public LinearLayoutManager layoutManager;
    public IndicatorAdapter adapter;

    public int total;
    public int selectedStart;
    public int selectedCount;
    /**
     * The same list instance is cleared and refilled on each update and passed to the adapter each
     * time.
     */
    public List<Boolean> data = new ArrayList<>();

    public ConfigurationIndicatorView(Context context) {
        this(context, null);
    }

    public ConfigurationIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * 初始化View
     *
     * @param context
     */
    private void initView(Context context) {
        setOrientation(LinearLayout.VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.optimus__configuration_header_indicator_view, this, true);

        recyclerView = (RecyclerView) findViewById(R.id.rv_configuration_header_indicator);
        layoutManager = new IndicatorLayoutManager(this, getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        adapter = new IndicatorAdapter(getContext());

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    /**
     * 刷新指示器
     */
    public void updateIndicator(int total, int selectedStart, int selectedCount) {
        // The fields start at zero, so a first call with total 0, start 0 and count 0 returns here
        // without touching the adapter.
        if (this.total == total
                && this.selectedStart == selectedStart
                && this.selectedCount == selectedCount) {
            return;
        }

        data.clear();

        this.total = total;
        this.selectedStart = selectedStart;
        this.selectedCount = selectedCount;

        for (int i = 0; i < this.total; i++) {
            // Position i is selected when start <= i < start + count, so with total 5, start 1 and
            // count 2 the list is false, true, true, false, false.
            if (i >= this.selectedStart && i < this.selectedStart + this.selectedCount) {
                data.add(true);
            } else {
                data.add(false);
            }
        }

        adapter.setData(data);
        adapter.notifyDataSetChanged();

        int startV = layoutManager.findFirstVisibleItemPosition();
        int endV = layoutManager.findLastVisibleItemPosition();
        // Both visible positions are -1 when nothing has been laid out yet, and then no scrolling
        // is tried.
        if (startV != -1 && endV != -1) {
            // This scrolls just far enough that the end of the selected run fits in the visible
            // span. For example with start 5, count 2 and items 0 to 4 visible, vi = 5 + 2 − 4 =
            // 3, and any result at or below zero scrolls to the first item.
            int vi = this.selectedStart + this.selectedCount - (endV - startV);
            layoutManager.scrollToPositionWithOffset(vi <= 0 ? 0 : vi, 0);
        }
    }
}
