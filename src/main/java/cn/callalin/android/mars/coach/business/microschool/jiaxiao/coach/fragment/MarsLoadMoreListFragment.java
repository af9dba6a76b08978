/*
 * Base list fragment that adds an end-of-list view to the footer once there are no more pages. At
 * inflation it turns pull-to-refresh off and hides the footer. A load-more with a network
 * connection shows the footer again, and without one hides it. onBeforeLoad removes the previous
 * end view, so at most one is ever attached. hasMore2 is recomputed on every scroll from the list
 * position.
 */
package cn.callalin.android.mars.coach.business.microschool.jiaxiao.coach.fragment;

import cn.callalin.android.core.utils.NetworkUtils;

import android.os.Bundle;
import android.view.View;

import cn.callalin.android.mars.coach.business.microschool.jiaxiao.mvp.view.ApplyListEndView;
import cn.callalin.android.mars.uicore.fragment.MarsAsyncLoadListFragment;
import cn.callalin.android.ui.framework.mvp.BaseModel;

/**
 * 支持一页无更多的加载完成更多时显示尾部显示文案还有图片
 */
public abstract class MarsLoadMoreListFragment<M extends BaseModel> extends MarsAsyncLoadListFragment<M> {

    /**
     * Created and put in the footer when the no-more footer is shown, and taken out before each
     * new load.
     */
    public ApplyListEndView endView;
    /**
     * Recomputed by handleScroll: with the first visible item at 3 of 10 it is true; an empty list
     * (0 of 0) gives false.
     */
    public boolean hasMore2 = false;

    @Override
    public void onInflated(View view, Bundle savedInstanceState) {
        super.onInflated(view, savedInstanceState);
        setRefreshEnabled(false);
        bottomView.setVisibility(View.GONE);
    }

    @Override
    public void onBeforeLoad() {
        // Runs before the superclass load so a reload never leaves the old end view in the footer
        // next to a new one.
        if (endView != null) {
            bottomView.getBottomView().removeView(endView);
            endView = null;
        }
        super.onBeforeLoad();
    }

    @Override
    public void showNoMoreFooter() {
        super.showNoMoreFooter();
        bottomView.setVisibility(View.VISIBLE);
        // With no context (fragment detached) the footer is still made visible, but no end view is
        // added and endView stays null.
        if (getContext() != null) {
            endView = ApplyListEndView.newInstance(getContext());
            bottomView.getBottomView().setVisibility(View.VISIBLE);
            bottomView.getBottomView().addView(endView);
        }
    }

    public boolean isHasMore() {
        return hasMore2;
    }

    @Override
    public void handleScroll(int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        hasMore2 = firstVisibleItem < totalItemCount;
        super.handleScroll(firstVisibleItem, visibleItemCount, totalItemCount);
    }

    @Override
    public void onLoadingMore() {
        // Hiding the footer while offline keeps the loading indicator from showing for a request
        // that cannot run.
        if (NetworkUtils.isNetworkConnected()) {
            bottomView.setVisibility(View.VISIBLE);
        } else {
            bottomView.setVisibility(View.GONE);
        }
        super.onLoadingMore();
    }
}
