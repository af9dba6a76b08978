/*
 * Paged list fragment base that adds a loading view and a network-error view to the inherited
 * paging flow. It hides the loading view when a page arrives, the list is empty or a load fails.
 * Empty results show a placeholder that resets paging and reloads. Errors show either a
 * placeholder or the network-error overlay, depending on connectivity.
 */
package cn.callalin.android.mars.refactor.business.jiaxiao.base;

import android.os.Bundle;
import android.view.View;

import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.core.utils.NetworkUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.mars.R;
import cn.callalin.android.mars.refactor.business.jiaxiao.mvp.view.NetErrorView;
import cn.callalin.android.ui.framework.fetcher.page.PageModel;
import cn.callalin.android.ui.framework.mvp.BaseModel;

import java.util.List;

import fragment.PageListFragment;

public abstract class MarsAsyncLoadListFragment<M extends BaseModel> extends PageListFragment<M> {

    protected NetErrorView netErrorView;
    protected View loadingView;

    @Override
    protected int getLayoutResId() {
        // Any subclass layout must provide the loading and net_error ids, because both views are
        // looked up by those ids.
        return R.layout.mars__async_list;
    }

    @Override
    protected void onInflated(View view, Bundle savedInstanceState) {
        super.onInflated(view, savedInstanceState);
        loadingView = view.findViewById(R.id.loading);
        netErrorView = (NetErrorView) view.findViewById(R.id.net_error);
        // Empties the footer's bottom area, so no footer content from the base class is shown
        // there.
        pageFooter.getBottomView().removeAllViews();
    }

    @Override
    protected void onStartLoading() {
        // The network-error overlay is hidden after the base class starts the load. A reload
        // started from that overlay therefore clears it.
        super.onStartLoading();
        if (netErrorView != null) {
            netErrorView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void showLoadingView() {
        loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onPageLoaded(PageModel model, List data) {
        // The loading view is hidden before the base class handles the page.
        loadingView.setVisibility(View.GONE);
        super.onPageLoaded(model, data);

    }

    @Override
    protected void showEmptyView() {
        // The tap handler here calls resetPaging before reloadPage, unlike the error placeholder,
        // which only calls reloadPage.
        loadingView.setVisibility(View.GONE);
        showPlaceholder(R.drawable.mars__load_no_search_data,
                StringUtils.getString(getEmptyTextResId()),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        resetPaging();
                        reloadPage();
                    }
                });
    }

    @Override
    protected void onPageLoadError(PageModel pageModel) {
        loadingView.setVisibility(View.GONE);
        // Exceptions from the base error handling are logged at debug level and not rethrown.
        try {
            super.onPageLoadError(pageModel);
        } catch (Exception e) {
            Logger.d("exception", e);
        }
    }

    @Override
    protected void showErrorView() {
        // With a connection, or without an error view, a placeholder with the empty text is shown.
        // Only when offline and the error view exists is the overlay used instead.
        if (NetworkUtils.isNetworkConnected() || netErrorView == null) {
            showPlaceholder(R.drawable.mars__load_no_search_data,
                    StringUtils.getString(R.string.mars_student__empty),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            reloadPage();
                        }
                    });
        } else {
            // The retry button calls reloadPage without resetting paging.
            netErrorView.setVisibility(View.VISIBLE);
            netErrorView.setOnButtonClickListener(new NetErrorView.OnButtonClickListener() {
                @Override
                public void onButtonClick() {
                    reloadPage();
                }
            });
            netErrorView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 仅消费点击事件
                }
            });
        }
    }
}
