/*
 * Wraps an inflated frame layout around a RecyclerView, which onFinishInflate finds once and
 * getRecycleView hands to callers.
 */
package cn.callalin.android.mars.refactor.business.jiaxiao.school.mvp.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.callalin.android.core.utils.ViewUtils;
import cn.callalin.android.mars.R;
import cn.callalin.android.ui.framework.mvp.MvpView;

public class SchoolDetailThroughputRateView extends FrameLayout implements MvpView {
    private RecyclerView recycleView;

    public SchoolDetailThroughputRateView(Context context) {
        super(context);
    }

    public SchoolDetailThroughputRateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The cast throws ClassCastException unless the inflated school_detail_throughput_rate view is
     * a SchoolDetailThroughputRateView.
     */
    public static SchoolDetailThroughputRateView inflate(ViewGroup parent) {
        return (SchoolDetailThroughputRateView) ViewUtils.inflate(parent, R.layout.school_detail_throughput_rate);
    }

    public static SchoolDetailThroughputRateView inflate(Context context) {
        return (SchoolDetailThroughputRateView) ViewUtils.inflate(context, R.layout.school_detail_throughput_rate);
    }

    /**
     * Runs only for XML inflation, so an instance built with a constructor never looks up the
     * list.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        initView();
    }

    private void initView() {
        recycleView = (RecyclerView) findViewById(R.id.recycle_view);
    }

    /**
     * Nothing here sets a layout manager or adapter, so a caller must set both before the list can
     * show items; the result is null before inflation finishes.
     */
    public RecyclerView getRecycleView() {
        return recycleView;
    }

    @Override
    public View getView() {
        return this;
    }
}
