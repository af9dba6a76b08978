/*
 * Generic paged-list fragment. On load it builds a PageLoader from the subclass's data source,
 * mode and page size. Results come back through PageFetchListener into onPageDataLoaded or
 * onPageError. Those methods either merge each page into the adapter at an offset taken from the
 * page model, or switch among the loading, empty, no-network and list states. The refreshing and
 * loadingMore flags are set when XRecyclerView starts a load and cleared when a result or error
 * arrives, so repeated triggers are ignored until then. Views are bound in onInflated, and the
 * state methods use loadingView, errorView and recyclerView without null checks.
 */
package saturn.topic.detail;

import android.os.Bundle;
import android.support.annotation.ColorInt;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.saturn.R;
import cn.callalin.android.ui.widget.xrecyclerview.XRecyclerView;
import cn.callalin.android.saturn.core.view.SaturnCommonErrorView;
import cn.callalin.android.saturn.core.view.SaturnCommonLoadingView;
import cn.callalin.android.ui.framework.adapter.BaseItemAdapter;
import cn.callalin.android.ui.framework.fetcher.page.PageFetcher;
import cn.callalin.android.ui.framework.fetcher.page.PageLoader;
import cn.callalin.android.ui.framework.fetcher.page.PageModel;
import cn.callalin.android.ui.framework.fetcher.page.PageModel.PageMode;
import fragment.LazyLoadFragment;
import cn.callalin.android.ui.framework.mvp.BaseModel;
import ui.SnackbarHelper;
import cn.callalin.android.core.utils.CollectionUtils;

import java.util.List;

public abstract class BasePageFragment<M extends BaseModel> extends LazyLoadFragment {

    public static final int DEFAULT_PAGE_SIZE = 20;
    public static final int START_PAGE = 0;
    public static final int START_CURSOR_OFFSET = 0;

    public ViewGroup rootView; // 根布局
    public PageLoader<M> pageLoader; // 分页加载器
    public PageModel.PageMode mode = PageMode.CURSOR; // 分页模式

    public List<M> dataList; // 数据源
    public boolean refreshing;
    public boolean loadingMore;
    public boolean destroyed;

    public SaturnCommonLoadingView loadingView;
    public SaturnCommonErrorView errorView;
    public XRecyclerView recyclerView;
    public BaseItemAdapter<M> adapter;

    /**
     * Built at field initialization so the callback already exists when createPageLoader hands it
     * to the PageLoader.
     */
    public PageFetcher.Callback<M> pageListener = new PageFetchListener(this);

    /**
     * Returns the field directly, so it stays null until getPageLoader has run once.
     */
    public static PageLoader pageLoaderOf(BasePageFragment fragment) {
        return fragment.pageLoader;
    }

    /**
     * Both retry helpers just rerun lazyLoad; the empty and no-network views differ only in
     * message and icon.
     */
    public static void retryNetworkLoad(BasePageFragment fragment) {
        fragment.lazyLoad();
    }

    public static void retryEmptyLoad(BasePageFragment fragment) {
        fragment.lazyLoad();
    }

    /**
     * Lazily creates the loader on first use; every load path goes through here, so getMode,
     * getPageSize and createDataSource are consulted once per fragment.
     */
    public PageLoader<M> getPageLoader() {
        if (pageLoader == null) {
            pageLoader = createPageLoader();
        }
        return pageLoader;
    }

    /**
     * 初始化PageLoader
     *
     * @return PageLoader
     */
    private PageLoader<M> createPageLoader() {
        mode = getMode();
        PageLoader<M> pageLoader;
        // A subclass returning 0 from getPageSize gets the loader's default page model rather than
        // a zero-sized page.
        if (getPageSize() != 0) {
            pageLoader = new PageLoader<>(PageLoader.createPageModel(mode, getPageSize()), createDataSource(), pageListener);
        } else {
            pageLoader = new PageLoader<>(PageLoader.createDefaultPageModel(mode), createDataSource(), pageListener);
        }
        // In cursor mode a null cursor marks the first page, which isFirstPage and computeOffset
        // rely on; page mode starts at getStartPage instead.
        if (mode == PageMode.CURSOR) {
            String initialCursor = null;
            pageLoader.setCursor(initialCursor);
        } else {
            pageLoader.moveToPosition(getStartPage());
        }
        return pageLoader;
    }

    public abstract PageFetcher<M> createDataSource();

    public abstract BaseItemAdapter<M> createAdapter();

    public abstract PageModel.PageMode getMode();

    public int getPageSize() {
        return DEFAULT_PAGE_SIZE;
    }

    public int getStartPage() {
        return START_PAGE;
    }

    public int getInitialOffset() {
        return START_CURSOR_OFFSET;
    }

    @Override
    public void onStartLoading() {
        // The initial load calls refresh without setting refreshing, so its result triggers no
        // refreshComplete on the recycler view.
        getPageLoader().refresh();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.saturn__fragment_base_recyclerview;
    }

    public LinearLayoutManager getLayoutManager() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        return layoutManager;
    }

    public View getRefreshableView() {
        return recyclerView;
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        destroyed = true;
    }

    /**
     * 加载更多
     */
    public void onLoadMore() {
        // The loadingMore flag blocks further load-more triggers until onPageDataLoaded or
        // onPageError clears it.
        if (canLoadMore() && !loadingMore) {
            loadingMore = true;
            getPageLoader().loadMore();
        }
    }

    /**
     * 加载下一次刷新时的数据
     */
    public void onRefresh() {
        if (!refreshing) {
            refreshing = true;
            getPageLoader().refresh();
        }
    }

    public boolean canLoadMore() {
        return true;
    }

    public M getItemAt(int position) {
        return adapter.getItem(position);
    }

    public void setPreLoadCount(int preLoadCount) {
        if (recyclerView != null) {
            recyclerView.setPreLoadCount(preLoadCount);
        }
    }

    public void showRecyclerView() {
        loadingView.hide();
        errorView.hide();
        recyclerView.setVisibility(View.VISIBLE);
    }

    public void showLoadingView() {
        errorView.hide();
        recyclerView.setVisibility(View.GONE);
        loadingView.show();
    }

    public void showEmptyView() {
        errorView.show(CallalinConfig.getContext().getString(R.string.saturn__message_no_result),
                R.drawable.saturn__ic_search_no_result,
                new EmptyRetryListener(this));
    }

    public void showNoNetworkView() {
        errorView.show(CallalinConfig.getContext().getString(R.string.saturn__message_no_network),
                R.drawable.saturn__empty_view_image,
                new NetworkRetryListener(this));
    }

    public void setRootBackgroundColor(@ColorInt int color) {
        if (rootView != null) {
            rootView.setBackgroundColor(color);
        }
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    @Override
    public void onBeforeLoad() {
        showLoadingView();
    }

    @Override
    public void onInflated(View containView, Bundle savedInstanceState) {
        rootView = (ViewGroup) containView.findViewById(R.id.layout_root);
        loadingView = (SaturnCommonLoadingView) containView.findViewById(R.id.layout_loading_view);
        errorView = (SaturnCommonErrorView) containView.findViewById(R.id.layout_error_view);

        recyclerView = (XRecyclerView) containView.findViewById(R.id.base_x_recycler_view);
        recyclerView.setLayoutManager(getLayoutManager());
        recyclerView.setLoadingListener(new RecyclerLoadListener(this));
        adapter = createAdapter();
        if (adapter != null) {
            recyclerView.setAdapter(adapter);
        }
    }

    private void showNoNetworkState() {
        loadingView.hide();
        recyclerView.setVisibility(View.GONE);
        showNoNetworkView();
    }

    private void showEmptyState() {
        loadingView.hide();
        recyclerView.setVisibility(View.GONE);
        showEmptyView();
    }

    public boolean isFirstPage(PageModel pageModel) {
        PageMode mode = pageModel.getPageMode();
        if (mode == PageMode.CURSOR) {
            return pageModel.getCursor() == null;
        } else {
            return pageModel.getPage() == getStartPage();
        }
    }

    public void onPageDataLoaded(PageModel pageModel, List<M> dataList) {
        // Results can arrive after the fragment has left its activity; such late results are
        // dropped before any view is touched.
        if (!this.isAdded() || isDetached() || getActivity() == null || getContext() == null) {
            return;
        }
        if (refreshing) {
            refreshing = false;
            recyclerView.refreshComplete();
        }
        if (loadingMore) {
            loadingMore = false;
            recyclerView.loadMoreComplete();
        }

        if (!CollectionUtils.isEmpty(dataList)) {
            // The merge starts from the adapter's current items; the dataList field only holds the
            // list briefly and is nulled once the adapter has it.
            this.dataList = adapter.getData();
            this.dataList = mergeData(this.dataList, dataList, pageModel);
            adapter.setData(this.dataList);
            this.dataList = null;
            recyclerView.setNoMore(false);
            showRecyclerView();
        } else {
            // An empty first page means there are no results at all; an empty later page only
            // marks the end of the list.
            if (isFirstPage(pageModel)) {
                showEmptyState();
            } else {
                recyclerView.setNoMore(true);
            }
        }
    }

    public void onPageError(PageModel pageModel) {
        if(!isAdded()){
            return;
        }
        if (refreshing) {
            refreshing = false;
            recyclerView.refreshComplete();
        }
        // A failed first page replaces the list with the no-network view; a failed later page
        // keeps the list and offers a Snackbar retry.
        if (isFirstPage(pageModel)) {
            showNoNetworkState();
        } else {
            if (loadingMore) {
                loadingMore = false;
                recyclerView.loadMoreError();
            }
            showLoadMoreError();
        }
    }

    public List<M> mergeData(List<M> current, List<M> appendData, PageModel pageModel) {
        int offset = computeOffset(current, pageModel);
        return CollectionUtils.mergeAt(current, appendData, offset);
    }

    private int computeOffset(List<M> dataList, PageModel pageModel) {
        if (pageModel.getPageMode() == PageMode.PAGE) {
            // Page mode places data by page number, e.g. page size 20, start page 0, page 2 gives
            // offset 20 * (2 - 0) = 40, however many items are already present.
            return pageModel.getPageSize() * (pageModel.getPage() - getStartPage());
        } else {
            // Cursor mode appends after the current items. A null cursor (first page) or no
            // current data gives offset 0 instead.
            return dataList == null || pageModel.getCursor() == null ? 0 : dataList.size();
        }
    }

    public void scrollToTop() {
        if (recyclerView != null) {
            recyclerView.smoothScrollToPosition(0);
        }
    }

    public void resetAndReload() {
        // Rewinds the loader to the start page before reloading, so the next fetch begins from the
        // top.
        moveToStartPosition();
        scrollToTop();
        lazyLoad();
    }

    private void moveToStartPosition() {
        getPageLoader().moveToPosition(getStartPage());
    }

    public void showLoadMoreError() {
        Snackbar snackbar = SnackbarHelper.make(recyclerView, R.string.ui_framework__loading_more_error);
        // The Snackbar retry calls loadMore on the loader directly and does not go through
        // onLoadMore or set loadingMore.
        snackbar.setAction(R.string.ui_framework__retry, new LoadMoreRetryListener(this));
        snackbar.show();
    }

}
