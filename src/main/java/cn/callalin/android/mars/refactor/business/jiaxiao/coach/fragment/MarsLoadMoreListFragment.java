/*
 * Adds a load-more footer to the async list fragment. Pull-to-refresh is turned off, the footer
 * shows a loading row while more pages load and an end view once the list ends, and hasMore
 * records whether pages remain.
 */
package cn.callalin.android.mars.refactor.business.jiaxiao.coach.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import cn.callalin.android.core.utils.NetworkUtils;
import cn.callalin.android.core.utils.ViewUtils;
import cn.callalin.android.mars.R;
import cn.callalin.android.mars.refactor.business.jiaxiao.base.MarsAsyncLoadListFragment;
import cn.callalin.android.mars.refactor.business.jiaxiao.mvp.view.ApplyListEndView;
import cn.callalin.android.ui.framework.mvp.BaseModel;
import cn.callalin.android.ui.widget.pulltorefresh.PullToRefreshBase;

public abstract class MarsLoadMoreListFragment<M extends BaseModel> extends MarsAsyncLoadListFragment<M> {

    private boolean hasMore = false;

    private ApplyListEndView listEndView;

    @Override
    protected void onInflated(View view, Bundle savedInstanceState) {
        super.onInflated(view, savedInstanceState);
        pullToRefreshView.setMode(PullToRefreshBase.Mode.DISABLED);
        // The footer stays hidden until a load-more starts or the end of the list is shown.
        footerView.setVisibility(View.GONE);
    }

    // 记录是否还有更多数据
    @Override
    protected void onPageLoaded(int pageNum, int pageSize ,int total){
        // For example, page 2 with total 5 gives true and page 5 with total 5 gives false. It is
        // set before super, so isMoreAvailable already reflects this page during the parent's
        // handling.
        hasMore = pageNum < total;
        super.onPageLoaded(pageNum, pageSize, total);
    }

    @Override
    protected void showListEndView() {
        super.showListEndView();
        footerView.setVisibility(View.VISIBLE);
        // Clearing the bottom view first removes any loading row; without a context the footer
        // stays visible but empty.
        footerView.getBottomView().removeAllViews();
        if (getContext() != null) {
            listEndView = ApplyListEndView.inflateFromContext(getContext());
            footerView.getBottomView().setVisibility(View.VISIBLE);
            footerView.getBottomView().addView(listEndView);
        }
    }

    @Override
    protected void onLoadingMore() {
        // When offline, no loading row is shown and the footer is hidden, yet the parent's
        // load-more still runs.
        if (NetworkUtils.isNetworkAvailable()) {
            footerView.setVisibility(View.VISIBLE);
            FrameLayout contentFrame = footerView.getBottomView();
            contentFrame.removeAllViews();
            contentFrame.addView(ViewUtils.inflate(contentFrame, R.layout.ui_framework__view_bottom_loading_more));
        } else {
            footerView.setVisibility(View.GONE);
            footerView.getBottomView().removeAllViews();
        }
        super.onLoadingMore();
    }

    @Override
    protected void hideListEndView() {
        // Only the end view added by showListEndView is removed, and the reference is then
        // cleared, so a second call does nothing here.
        if (listEndView != null) {
            footerView.getBottomView().removeView(listEndView);
            listEndView = null;
        }
        super.hideListEndView();
    }

    public boolean isMoreAvailable() {
        return hasMore;
    }
}
