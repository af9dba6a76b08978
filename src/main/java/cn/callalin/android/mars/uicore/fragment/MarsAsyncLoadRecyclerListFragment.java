/*
 * Shows a vertical RecyclerView inside a SmartRefreshLayout and fills it page by page from a
 * PageLoader. A FrameLayout over the list holds a loading, empty or network-error view as needed.
 * onInflated finds the views, wires pull-to-refresh to onRefresh and pull-up to onLoadMore, and
 * sets the adapter from createAdapter. getLoader builds the loader on first use from getMode,
 * getPageSize and the fetcher hooks. Each fetch reports through pageCallback into handlePageResult
 * or handlePageError, which close whichever animation isRefreshing or isLoadingMore marks as open,
 * merge the page into the adapter and update hasMore and the footer. Whether the page is the first
 * decides between full-screen empty or error views and a footer state or retry snackbar.
 */
package cn.callalin.android.mars.uicore.fragment;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.NetworkUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.ViewInflater;

import cn.callalin.android.ui.framework.adapter.BaseItemAdapter;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import cn.callalin.android.ui.framework.fetcher.page.PageFetcher;
import cn.callalin.android.ui.framework.fetcher.page.PageLoader;

import fragment.LazyLoadFragment;

import ui.SnackbarHelper;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.android.mars.R;
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.mvp.view.NetErrorView;
import cn.callalin.android.mars.uicore.fragment.view.CommonRefreshFooter;
import cn.callalin.android.mars.uicore.fragment.view.CommonRefreshHeader;
import cn.callalin.android.mars.uicore.fragment.view.CommonRefreshHeaderProvider;
import cn.callalin.android.ui.framework.fetcher.page.PageModel;
import cn.callalin.android.ui.framework.mvp.BaseModel;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;


/**
 * 有分页加载功能的列表
 */
public abstract class MarsAsyncLoadRecyclerListFragment<M extends BaseModel> extends LazyLoadFragment {

    /**
     * Returned by getPageSize; createLoader passes any nonzero size to PageLoader.createPageModel,
     * while zero falls back to createDefaultPageModel.
     */
    public static final int DEFAULT_PAGE_SIZE = 20;  // 分页每页的默认容量

    public static final boolean DEFAULT_LOAD_WHEN_EMPTY = false;

    /**
     * Offset used for a cursor page that has no cursor, so that page is merged from the start of
     * the list.
     */
    public static final int INITIAL_OFFSET = 0;

    /**
     * Page number of the first page in PAGE mode. isFirstPage, computeItemOffset,
     * resetLoaderPosition and createLoader all use it through getFirstPage.
     */
    public static final int FIRST_PAGE = 1;

    /**
     * The view fields stay null until onInflated assigns them, which is why the show and hide
     * methods check them first.
     */
    public SmartRefreshLayout refreshLayout;

    public FrameLayout loadingContainer;

    public RecyclerView recyclerView;

    public BaseItemAdapter<M> listAdapter;

    /** The same adapter under the name some subclasses read. */
    public BaseItemAdapter<M> contentAdapter;

    /**
     * Only holds the merged list inside handlePageResult and is set back to null once the adapter
     * has it; the adapter's data is the list that lasts.
     */
    public List<M> items; // 异步加载的数据集合，所有数据

    /**
     * Built on the first getLoader call; getLoaderOf reads this field directly, without building
     * it.
     */
    public PageLoader<M> loader;

    /**
     * Set by onLoadMore before the next page is requested and cleared by the result or error
     * handler, which calls finishLoadmore only while it is set.
     */
    public boolean isLoadingMore;

    /**
     * Set by onRefresh and cleared when the result or a first-page error arrives, so finishRefresh
     * is called only for a refresh started there.
     */
    public boolean isRefreshing;

    public RefreshFooter refreshFooter;

    /**
     * createLoader overwrites this with getMode(); CURSOR is only the value before the loader
     * exists.
     */
    public PageModel.PageMode mode = PageModel.PageMode.CURSOR;

    /**
     * 是否有更多
     */
    public boolean hasMore = true;

    /**
     * Given to the loader built by createLoader, so each loaded page goes to handlePageResult and
     * each failure to handlePageError, both of which subclasses may override.
     */
    public PageFetcher.Callback<M> pageCallback = new PageFetcher.Callback<M>() {
        @Override
        public void onPageLoaded(final PageModel pageModel, List<M> list) {
            handlePageResult(pageModel, list);
        }

        @Override
        public void onPageError(PageModel pageModel) {
            handlePageError(pageModel);
        }
    };


    /**
     * 设置哪种上拉加载的模式
     */
    public abstract PageModel.PageMode getMode();

    /**
     * 是否可以加载更多的条目
     */
    public boolean isLoadMoreEnabled() {
        // Checked by onLoadMore on each pull-up; returning false makes pulls do nothing and leaves
        // isLoadingMore unset.
        return true;
    }

    /**
     * 每页加载的条目数，默认为20
     */
    public int getPageSize() {
        return DEFAULT_PAGE_SIZE;
    }

    /**
     * Used when the page model reports no hasMore: with page size 20, a page of 20 items gives
     * true and a page of 19 gives false.
     */
    private void updateHasMore(int currentCount, int sizePerPage) {
        hasMore = currentCount >= sizePerPage;
    }

    public int getInitialOffset() {
        return INITIAL_OFFSET;
    }

    public int getFirstPage() {
        return FIRST_PAGE;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.mars___fragment_list_async_load;
    }

    /**
     * Empties the overlay and shows the list and refresh layout again; before onInflated it does
     * nothing.
     */
    public void hideLoadingView() {
        if (loadingContainer != null && recyclerView != null) {
            loadingContainer.removeAllViews();
            loadingContainer.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            refreshLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Adds a new loading view without clearing the container first, which is why onBeforeLoad
     * calls hideLoadingView before it.
     */
    public void showLoadingView() {
        if (loadingContainer != null && recyclerView != null) {
            recyclerView.setVisibility(View.INVISIBLE);
            loadingContainer.setVisibility(View.VISIBLE);

            View loadingView = ViewInflater.inflate(loadingContainer, R.layout.mars__loading);
            loadingContainer.addView(loadingView);
        }
    }

    /***
     * 展示空数据界面
     */
    public void showNoDataView() {
        // Returns without building a view when the fragment is not attached.
        if (!isAdded())
            return;

        // An image id of -1 makes showEmptyView hide the icon; a tap on the empty view loads again
        // through lazyLoad.
        showEmptyView(-1, StringUtils.getString(getEmptyTextResId()),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        retryFromEmpty(MarsAsyncLoadRecyclerListFragment.this);
                    }
                });
    }

    /***
     * 展示网络错的界面
     */
    public void showErrorView() {
        if (!isAdded())
            return;

        // With no connection a NetErrorView is shown; with a connection the failure appears as the
        // empty view with an icon, and a tap retries through lazyLoad.
        if (!NetworkUtils.isNetworkConnected()) {
            showNetErrorView();
        } else {
            showEmptyView(R.drawable.mars__ic_empty, getString(getEmptyTextResId()),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            retryFromNetError(MarsAsyncLoadRecyclerListFragment.this);
                        }
                    });
        }
    }

    /**
     * Unlike showEmptyView, this clears the container first and hides the refresh layout rather
     * than the list; its retry button calls onStartLoading, which refreshes the loader directly.
     */
    private void showNetErrorView() {
        loadingContainer.removeAllViews();

        NetErrorView netErrorView = new NetErrorView(getContext());
        netErrorView.setOnButtonClickListener(new NetErrorView.OnButtonClickListener() {
            @Override
            public void onRetry() {
                onStartLoading();
            }
        });

        loadingContainer.addView(netErrorView);
        loadingContainer.setVisibility(View.VISIBLE);

        refreshLayout.setVisibility(View.INVISIBLE);
    }

    /**
     * Shown for failures after the first page; the retry action asks for the next page again from
     * the loader that produced the failure.
     */
    public void showLoadFailedSnackbar() {
        Snackbar snackbar = SnackbarHelper.make(recyclerView, R.string.mars__toast_load_failed);

        snackbar.setAction(R.string.mars__retry, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getLoaderOf(MarsAsyncLoadRecyclerListFragment.this).loadMore();
            }
        });
        snackbar.show();
    }

    /**
     * Acts only after onInflated. An imageResId above zero sets the icon and any other value hides
     * it, and empty text keeps the layout's own text. The container is not cleared here, so
     * callers run hideLoadingView first.
     */
    public void showEmptyView(int imageResId, String text, View.OnClickListener onClickListener) {
        if (loadingContainer != null && recyclerView != null) {
            recyclerView.setVisibility(View.INVISIBLE);
            loadingContainer.setVisibility(View.VISIBLE);

            View emptyView = ViewInflater.inflate(loadingContainer, R.layout.mars__loading_empty);

            ImageView imageView = (ImageView) emptyView.findViewById(R.id.loading_empty_icon);
            TextView textView = (TextView) emptyView.findViewById(R.id.loading_empty_text);

            if (imageResId > 0) {
                imageView.setImageResource(imageResId);
            } else {
                imageView.setVisibility(View.GONE);
            }

            if (StringUtils.isNotEmpty(text)) {
                textView.setText(text);
            }

            emptyView.setOnClickListener(onClickListener);
            loadingContainer.addView(emptyView);
        }
    }

    public int getEmptyTextResId() {
        return R.string.mars__empty_view;
    }

    /**
     * Called once in onInflated; the result goes into both listAdapter and contentAdapter and onto
     * the RecyclerView.
     */
    public abstract BaseItemAdapter<M> createAdapter();

    public LinearLayoutManager getLayoutManager() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.VERTICAL);

        return layoutManager;
    }

    // A subclass gives its pages under one of these names.
    public PageFetcher<M> createDataSource() {
        // The three hooks call down the chain createDataSource, newFetcher, getDataSource.
        // Overriding any one of them supplies the fetcher; if none is overridden, building the
        // loader throws UnsupportedOperationException.
        return newFetcher();
    }

    public PageFetcher<M> newFetcher() {
        return getDataSource();
    }

    public PageFetcher<M> getDataSource() {
        throw new UnsupportedOperationException("createDataSource, newFetcher or getDataSource");
    }


    /**
     * The views must be found before listeners and the adapter are set. initViews runs last so
     * subclasses get a ready list. A header is set only when the provider returns one, which it
     * does for a non-null context.
     */
    @Override
    public void onInflated(View rootView, Bundle savedInstanceState) {
        refreshLayout = (SmartRefreshLayout) rootView.findViewById(R.id.pull_refresh_load_more);

        loadingContainer = (FrameLayout) rootView.findViewById(R.id.loading_container);

        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(getLayoutManager());

        CommonRefreshHeader header = CommonRefreshHeaderProvider.createHeader(getContext());

        if (header != null) {
            refreshLayout.setRefreshHeader(header);
        }

        CommonRefreshFooter footer = new CommonRefreshFooter(getContext());
        refreshLayout.setRefreshFooter(footer);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout layout) {
                MarsAsyncLoadRecyclerListFragment.this.onRefresh();
            }
        });

        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(@NonNull RefreshLayout layout) {
                MarsAsyncLoadRecyclerListFragment.this.onLoadMore();
            }
        });

        // Kept so handlePageResult can mark the footer as having no more data.
        this.refreshFooter = footer;

        listAdapter = createAdapter();
        contentAdapter = listAdapter;
        recyclerView.setAdapter(listAdapter);
        initViews(rootView, savedInstanceState);
    }

    // The list is in place: subclasses set up their other views here.
    public void initViews(View contentView, Bundle savedInstanceState) {
    }

    public void setRefreshEnabled(boolean enabled) {
        refreshLayout.setEnableRefresh(enabled);
    }


    /**
     * 处理异步加载的数据
     */
    public void handlePageResult(PageModel pageModel, List<M> currentItems) {
        // Removes the loading or error overlay before anything else, so a later showNoDataView
        // starts from an empty container.
        hideLoadingView();

        if (isRefreshing) {
            isRefreshing = false;
            refreshLayout.finishRefresh();
        }

        if (isLoadingMore) {
            isLoadingMore = false;
            refreshLayout.finishLoadmore();
        }

        // A non-empty page goes to mergeItems with the adapter's present data; in PAGE mode, page
        // 3 with size 20 and first page 1 is given offset 40.
        if (CollectionUtils.isNotEmpty(currentItems)) {
            items = listAdapter.getData();
            items = mergeItems(items, currentItems, pageModel);
            listAdapter.setData(items);
            items = null;

            // A hasMore value from the model wins and also drives the footer; without one, hasMore
            // is inferred from the page's item count.
            if (pageModel.hasMore() != null) {
                hasMore = pageModel.hasMore();
                refreshFooter.setNoMoreData(!pageModel.hasMore());
                if (!pageModel.hasMore()) {
                    onNoMoreData();
                }
            } else {
                updateHasMore(currentItems.size(), pageModel.getPageSize());
            }

            // A short page turns load-more off even when the model reports more; onRefresh turns
            // it back on.
            if (currentItems.size() < pageModel.getPageSize()) {
                refreshLayout.setEnableLoadmore(false);
            }
        } else {
            // An empty first page shows the empty view, while an empty later page only marks the
            // footer and disables load-more.
            if (isFirstPage(pageModel)) {
                showNoDataView();
            } else {
                refreshFooter.setNoMoreData(true);
                onNoMoreData();
            }
        }
    }

    /**
     * 处理异步加载的错误
     */
    public void handlePageError(PageModel pageModel) {
        // A first-page failure replaces the list with the error view; a later failure keeps the
        // list and offers a retry snackbar.
        if (isFirstPage(pageModel)) {
            if (isRefreshing) {
                isRefreshing = false;
                refreshLayout.finishRefresh();
            }
            hideLoadingView();
            showErrorView();
        } else {
            if (isLoadingMore) {
                isLoadingMore = false;
                refreshLayout.finishLoadmore();
            }
            showLoadFailedSnackbar();
        }
    }

    /**
     * 是否是下拉刷新加载的第一页
     */
    private boolean isFirstPage(PageModel model) {
        // In CURSOR mode the first page is the one requested with a null cursor; in PAGE mode it
        // is the page numbered getFirstPage().
        if (model.getPageMode() == PageModel.PageMode.CURSOR) {
            return model.getCursor() == null;
        } else {
            return model.getPage() == getFirstPage();
        }
    }

    public void onRefreshComplete() {
    }

    /**
     * currentItems is the adapter's data; override to change how a page joins the list.
     */
    public List<M> mergeItems(List<M> currentItems, List<M> newItems, PageModel pageModel) {
        return CollectionUtils.merge(currentItems, newItems, computeItemOffset(currentItems, pageModel));
    }

    /**
     * PAGE mode places a page by its number: page 2 with size 20 and first page 1 gives 20. CURSOR
     * mode appends after the present items when a cursor is set and starts at 0 for the cursorless
     * first page.
     */
    private int computeItemOffset(List<M> currentItems, PageModel pageModel) {
        if (pageModel.getPageMode() == PageModel.PageMode.PAGE) {
            return (pageModel.getPage() - getFirstPage()) * pageModel.getPageSize();
        } else if (pageModel.getCursor() != null) {
            return currentItems.size();
        } else {
            return INITIAL_OFFSET;
        }
    }

    /**
     * Both retry paths restart loading through lazyLoad.
     */
    public static void retryFromNetError(MarsAsyncLoadRecyclerListFragment fragment) {
        fragment.lazyLoad();
    }

    public static void retryFromEmpty(MarsAsyncLoadRecyclerListFragment fragment) {
        fragment.lazyLoad();
    }

    /**
     * Clearing first keeps repeated loads from stacking loading views in the container.
     */
    @Override
    public void onBeforeLoad() {
        hideLoadingView();
        showLoadingView();
    }

    @Override
    public void onStartLoading() {
        getLoader().refresh();
    }

    /**
     * Reads the field without building the loader, unlike getLoader.
     */
    public static PageLoader getLoaderOf(MarsAsyncLoadRecyclerListFragment fragment) {
        return fragment.loader;
    }

    public PageLoader<M> getLoader() {
        if (loader == null) {
            loader = createLoader();
        }
        return loader;
    }

    /**
     * Moves the loader to getFirstPage(); onRefresh and reload3 run it in both modes.
     */
    private void resetLoaderPosition() {
        getLoader().moveToPosition(getFirstPage());
    }

    /**
     * 用来重新刷新数据集
     */
    public void reload3() {
        // Unlike onRefresh, isRefreshing is not set here, so the result does not call
        // finishRefresh.
        resetLoaderPosition();
        scrollToTop();
        lazyLoad();
    }

    public void scrollToTop() {
        if (recyclerView != null) {
            recyclerView.smoothScrollToPosition(0);
        }
    }

    private PageLoader<M> createLoader() {
        // The mode is read once here. The start position set below, a null cursor or
        // getFirstPage(), makes the first result count as the first page.
        mode = getMode();
        PageLoader loader;

        if (getPageSize() != 0) {
            loader = new PageLoader<M>(PageLoader.createPageModel(mode, getPageSize()), createDataSource(), pageCallback);
        } else {
            loader = new PageLoader<M>(PageLoader.createDefaultPageModel(mode), createDataSource(), pageCallback);
        }


        if (mode == PageModel.PageMode.CURSOR) {
            loader.setCursor(null);
        } else {
            loader.moveToPosition(getFirstPage());
        }



        return loader;
    }

    /**
     * Read by canLoadMore so a subclass can allow loading while hasMore is false.
     */
    public boolean canLoadWhenEmpty() {
        return false;
    }

    /**
     * Only toggles whether pull-to-refresh is enabled; it starts or stops no refresh.
     */
    public void setRefreshing(boolean refreshing) {
        refreshLayout.setEnableRefresh(refreshing);
    }

    public View getRefreshableView() {
        return recyclerView;
    }

    public boolean canLoadMore() {
        return hasMore || canLoadWhenEmpty();
    }

    public void setLoadMoreEnabled(boolean enabled) {
        refreshLayout.setEnableLoadmore(enabled);
    }

    public M getItemAt(int position) {
        return listAdapter.getItem(position);
    }

    /**
     * Hook run when a page shows there is nothing further; by default it disables pull-up loading.
     */
    public void onNoMoreData() {
        refreshLayout.setEnableLoadmore(false);
    }

    public void onRefresh() {
        // The flag is set before the request so the result ends the refresh animation. The loader
        // is then moved to the first page and refreshed, and load-more is re-enabled after an
        // earlier end of data or short page turned it off.
        isRefreshing = true;

        resetLoaderPosition();
        getLoader().refresh();

        refreshLayout.setEnableLoadmore(true);
    }

    /** The pull-to-refresh load, under the names the list pages call it. */
    public void refresh() {
        onRefresh();
    }

    public void reloadList() {
        onRefresh();
    }

    public void onLoadMore() {
        // isLoadingMore is set before the request so the result or error handler calls
        // finishLoadmore.
        if (isLoadMoreEnabled()) {
            isLoadingMore = true;
            getLoader().loadMore();
        }
    }

}
