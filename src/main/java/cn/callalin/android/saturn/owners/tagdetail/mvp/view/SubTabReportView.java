/*
 * A row of three sub-tabs with a menu text, inflated through newInstance, that draws a one-pixel
 * divider along its bottom. onFinishInflate gathers each tab's root, text and divider into three
 * lists in the same order, so index i in every list refers to the same tab. The constructors set
 * the vertical orientation and the divider colour.
 */
package cn.callalin.android.saturn.owners.tagdetail.mvp.view;

import cn.callalin.android.core.utils.ViewInflater;

import app.presenter.PresenterView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.saturn.R;

import java.util.ArrayList;
import java.util.List;

public class SubTabReportView extends LinearLayout implements PresenterView {
    public List<View> tabViews;
    public List<TextView> tabTextViews;
    public List<View> tabDividerViews;
    public TextView menu;
    /**
     * Created with the view and coloured in init, then reused for every draw.
     */
    public final Paint dividerPaint = new Paint();

    public SubTabReportView(Context context) {
        super(context);
        init();
    }

    private void init() {
        setOrientation(VERTICAL);

        dividerPaint.setColor(getResources().getColor(R.color.saturn__common_divider));
    }

    public static SubTabReportView newInstance(ViewGroup parent) {
        return (SubTabReportView) ViewInflater.inflate(parent, R.layout.saturn__tag_detail_item_sub_tab_report);
    }

    public TextView getMenu() {
        return menu;
    }

    public List<View> getTabDividerViews() {
        return tabDividerViews;
    }

    public List<TextView> getTabTextViews() {
        return tabTextViews;
    }

    public List<View> getTabViews() {
        return tabViews;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 底部分割线
        canvas.drawRect(0, getMeasuredHeight() - 1, getMeasuredWidth(), getMeasuredHeight(), dividerPaint);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        tabViews = new ArrayList<>();
        tabTextViews = new ArrayList<>();
        tabDividerViews = new ArrayList<>();

        // The order here fixes the tab index: sub_tab_1 is index 0.
        tabViews.add(findViewById(R.id.sub_tab_1));
        tabViews.add(findViewById(R.id.sub_tab_2));
        tabViews.add(findViewById(R.id.sub_tab_3));

        for (View v : tabViews) {
            // Each tab root must contain tab_text and tab_divider; a missing one adds null at that
            // index.
            tabTextViews.add((TextView) v.findViewById(R.id.tab_text));
            tabDividerViews.add(v.findViewById(R.id.tab_divider));
        }

        this.menu = (TextView) findViewById(R.id.tv_menu);
    }

    public SubTabReportView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @Override
    public View getView() {
        return this;
    }
}
