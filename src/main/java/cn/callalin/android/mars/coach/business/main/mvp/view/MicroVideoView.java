/*
 * Section that holds the micro video list: a TitleView header, a RecyclerView for the item tiles
 * and a divider, inflated from mars__micro_vidieo_view. The three children are looked up in
 * onFinishInflate, so they exist only on a view built through newInstance or from XML.
 */
package cn.callalin.android.mars.coach.business.main.mvp.view;

import cn.callalin.android.core.utils.ViewInflater;

import app.presenter.PresenterView;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.callalin.android.mars.coach.R;

public class MicroVideoView extends LinearLayout implements PresenterView {

    public View divider;
    public RecyclerView recyclerView;
    public TitleView titleView;

    public MicroVideoView(Context context) {
        super(context);
    }

    public MicroVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void initView() {
        titleView = findViewById(R.id.title_view);
        recyclerView = findViewById(R.id.recycler_view);
        divider = findViewById(R.id.divider);
    }

    public static MicroVideoView newInstance(ViewGroup viewGroup) {
        return ViewInflater.inflate(viewGroup, R.layout.mars__micro_vidieo_view);
    }

    public static MicroVideoView newInstance(Context context) {
        return ViewInflater.create(context, R.layout.mars__micro_vidieo_view);
    }

    public View getDivider() {
        return divider;
    }

    /**
     * Nothing here gives the RecyclerView an adapter or layout manager; whoever fills the section
     * must set both before any items can appear.
     */
    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public TitleView getTitleView() {
        return titleView;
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
}
