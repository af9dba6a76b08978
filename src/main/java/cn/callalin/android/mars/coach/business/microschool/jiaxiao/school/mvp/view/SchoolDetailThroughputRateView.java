/*
 * A FrameLayout wrapping one RecyclerView, inflated from a fixed resource and bound by id after
 * inflation, so the caller can configure the list through getRecycleView.
 */
package cn.callalin.android.mars.coach.business.microschool.jiaxiao.school.mvp.view;

import cn.callalin.android.core.utils.ViewInflater;

import app.presenter.PresenterView;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.callalin.android.mars.R;

public class SchoolDetailThroughputRateView extends FrameLayout implements PresenterView {
    public RecyclerView recycleView;

    public SchoolDetailThroughputRateView(Context context) {
        super(context);
    }

    public SchoolDetailThroughputRateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static SchoolDetailThroughputRateView newInstance(Context context) {
        return (SchoolDetailThroughputRateView) ViewInflater.inflate(context, 2131560225);
    }

    public static SchoolDetailThroughputRateView newInstance(ViewGroup parent) {
        return (SchoolDetailThroughputRateView) ViewInflater.inflate(parent, 2131560225);
    }

    /**
     * Null before onFinishInflate. A RecyclerView shows nothing until the caller gives it a layout
     * manager and an adapter, which this class never does.
     */
    public RecyclerView getRecycleView() {
        return recycleView;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        recycleView = (RecyclerView) findViewById(R.id.recycle_view);
    }

}
