/*
 * Wraps a pull-to-refresh listener so that each pull first runs the delegate and then asks the
 * controller's load-more callback to load.
 */
package app.saturn.topic;

import android.widget.ListView;

import cn.callalin.android.saturn.core.controller.CommonFetchMoreController;

import com.handmark.pulltorefresh.saturn.PullToRefreshBase;

/**
 * 下拉刷新监听
 */
public class ControllerRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    /**
     * 列表加载控制器
     */
    public final CommonFetchMoreController controller;

    /**
     * 代理监听器
     */
    public final PullToRefreshBase.OnRefreshListener delegate;

    public ControllerRefreshListener(CommonFetchMoreController controller, PullToRefreshBase.OnRefreshListener delegate) {
        this.controller = controller;
        this.delegate = delegate;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> modePullToRefreshBase) {
        // 代理监听器
        delegate.onRefresh(modePullToRefreshBase);
        // With no callback, only the delegate runs; the callback is looked up twice, once to test
        // it and once to call it.
        if (CommonFetchMoreController.getCallbackOf(controller) != null) {
            CommonFetchMoreController.getCallbackOf(controller).onLoadMore(controller);
        }
    }
}
