/*
 * Loads a list page by page through a PageLoader, merges each page into a ListAdapter2 and
 * switches between loading, empty, error and footer states. onInflated must run first, because it
 * finds the views, builds the footer and creates the adapter. onStartLoading or a pull-to-refresh
 * asks the loader for the first page, and scrolling near the end asks for the next one. The loader
 * reports back through loadCallback, which routes results to onDataLoaded and failures to
 * onLoadError. The field lastLoadedCount keeps the scroll listener from asking twice for the same
 * list length. With caching on, a page that arrives during a scroll waits in pendingItems until
 * scrolling stops.
 */
package cn.callalin.android.mars.uicore.fragment;

import cn.callalin.android.core.utils.NetworkUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.ViewInflater;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.ui.framework.fetcher.page.PageLoader;

import cn.callalin.android.ui.framework.fetcher.page.PageFetcher;

import fragment.LazyLoadFragment;

import ui.SnackbarHelper;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.ColorRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.callalin.android.mars.R;
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.mvp.view.NetErrorView;
import cn.callalin.android.mars.uicore.fragment.view.CommonRefreshHeader;
import cn.callalin.android.mars.uicore.fragment.view.CommonRefreshHeaderProvider;
import cn.callalin.android.mars.uicore.fragment.view.ListBottomView;
import cn.callalin.android.ui.framework.fetcher.page.PageModel;
import cn.callalin.android.ui.framework.mvp.BaseModel;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import adapter.ListAdapter2;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseAsyncLoadListFragment<M extends BaseModel> extends LazyLoadFragment {
    /**
     * Rows per page handed to the PageLoader; createPageLoader switches to the default page model
     * when getPageSize returns 0.
     */
    public static final int DEFAULT_PAGE_SIZE = 20;
    public static final int INITIAL_PAGE = 0;
    public static final int DEFAULT_START_OFFSET = 0;
    //距离列表底部多远时预先加载下一页(item数量)
    public static final int PRELOAD_OFFSET = 15;

    public static final boolean DEFAULT_CACHING = false;
    public static final boolean DEFAULT_RESTORE_STATE = false;

    /**
     * Bundle key under which onSaveInstanceState stores the ListView's state and onCreate reads it
     * back.
     */
    public static final String EXTRA_LIST_STATE = "wanda.feifan.intent.extra.LIST_STATE";

    public ListView listView;
    public ListBottomView bottomView;
    public SmartRefreshLayout refreshLayout;
    public FrameLayout loadingContainer;//可点击重新加载数据

    public ListAdapter2<M> adapter;

    /** The same adapter under the name some subclasses read. */
    public ListAdapter2<M> contentAdapter;
    /**
     * Set again from getMode in createPageLoader, so this CURSOR default only matters before the
     * first loader exists.
     */
    public PageModel.PageMode mode = PageModel.PageMode.CURSOR;

    public PageLoader<M> pageLoader;
    /**
     * The list length at the last load-more request; handleScroll asks for a page only when the
     * length has grown past it, rollbackLoadedPage lowers it by a page and resetCursor zeroes it.
     */
    public int lastLoadedCount;
    public boolean scrolling;   // 标识列表是否正在滚动
    public boolean refreshing; // 标识列表是否在下拉刷新
    /**
     * True once showNoMoreFooter has removed the footer content, telling showBottomView to inflate
     * it again before showing the footer.
     */
    public boolean showNoMore;
    /**
     * Set only by the preload branch of handleScroll and cleared by onDataLoaded or onLoadError,
     * so the bottom branch does not start a second request while one is out.
     */
    public boolean loadingMore;
    //加载数据完成时，如果列表正在滚动，则先缓存到pendingItems
    public List<M> pendingItems;
    /**
     * Set when a later page fails, so that scrolling back up lets the same page be requested
     * again.
     */
    public boolean pendingRollback = false;
    public boolean hasMore = true;
    public Parcelable savedListState;
    /**
     * The single callback handed to every PageLoader this fragment builds.
     */
    public PageFetcher.Callback<M> loadCallback = new PageFetcher.Callback<M>() {
        @Override
        public void onPageLoaded(PageModel pageModel, List<M> result) {
            onDataLoaded(pageModel, result);
        }

        @Override
        public void onPageError(PageModel pageModel) {
            onLoadError(pageModel);
        }
    };

    public AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            handleScroll(firstVisibleItem, visibleItemCount, totalItemCount);
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // The first flag is true only for the idle state, and the second is true only for a
            // finger-driven scroll, so a fling counts as scrolling without calling onScrollActive.
            handleScrollState(scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE, SCROLL_STATE_TOUCH_SCROLL == scrollState);
        }
    };

    /**
     * After a failed load-more, once the last visible position is more than two rows from the end,
     * lastLoadedCount drops by a page so reaching the bottom asks again. With 41 rows and
     * lastLoadedCount at 41, scrolling until the last visible position is 38 (below 39) sets
     * lastLoadedCount to 21. Back at the bottom, 41 > 21 starts a new request.
     */
    private void rollbackLoadedPage(int lastVisibleItem, int totalItemCount) {
        if (pendingRollback) {
            //上拉时，如果lastVisibleItem变小，则页面回滚了
            if (lastVisibleItem < totalItemCount - 2) {
                pendingRollback = false;
                lastLoadedCount -= getPageSize();
                showBottomView();
            }
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.mars__list_fragment;
    }

    @Override
    public void onInflated(View view, Bundle savedInstanceState) {
        refreshLayout = view.findViewById(R.id.refresh_layout);
        listView = view.findViewById(R.id.list);
        loadingContainer = view.findViewById(R.id.container);
        initRefreshLayout();

        bottomView = ListBottomView.newInstance(view.getContext());
        showNoMoreView();
        adapter = createAdapter();
        // Both fields hold the same adapter object; a subclass that swaps one has to swap the
        // other.
        contentAdapter = adapter;

        initListView();

        scrolling = false;
        loadingMore = false;
    }

    private void initListView() { // 初始化列表相关状态
        onPrepareListView();
        // The footer is added before setAdapter, since some platform versions accept footers only
        // in that order.
        addFooterView2(listView, bottomView);
        listView.setAdapter(adapter);
        listView.setVerticalScrollBarEnabled(false);
        listView.setOnScrollListener(scrollListener);
    }

    private void initRefreshLayout() { // 初始化刷新布局相关状态
        CommonRefreshHeader config = CommonRefreshHeaderProvider.createHeader(getContext());
        if (config != null) {
            refreshLayout.setRefreshHeader(config);
        }

        // The refresh layout's own load-more is turned off; further pages come only from the
        // scroll listener.
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Ignores a second pull while a refresh is running; onDataLoaded or onLoadError clears the flag.
                if (!refreshing) {
                    refreshing = true;
                    refreshData();
                }
            }
        });

    }


    public void onPrepareListView() {

    }

    public void setRefreshEnabled(boolean enabled) {
        refreshLayout.setEnableRefresh(enabled);
    }

    public void setLoadMoreEnabled(boolean enabled) {
        refreshLayout.setEnableLoadmore(enabled);
    }

    /**
     * Returns quietly when called before onInflated has found the refresh layout.
     */
    public void setPaddingTop(int paddingTop) {
        if (refreshLayout == null) {
            return;
        }
        refreshLayout.setPadding(0, paddingTop, 0, 0);
    }

    public void setListBackground(@ColorRes int color) {
        listView.setBackgroundColor(getResources().getColor(color));
    }

    private void addFooterView2(View parent, View view) {
        if (parent instanceof ListView) {
            ((ListView) parent).addFooterView(view);

        }
    }

    /**
     * Each call adds one more loading view to the container, so onBeforeLoad clears it first.
     */
    public void showLoadingView() {
        if (loadingContainer == null || listView == null) {
            return;
        }
        refreshLayout.setVisibility(View.INVISIBLE);
        loadingContainer.setVisibility(View.VISIBLE);
        View view = ViewInflater.inflate(loadingContainer, R.layout.core__state_loading);
        loadingContainer.addView(view);
    }

    /**
     * Removes every child of the container, including any empty or error state view, and shows the
     * list again.
     */
    public void hideLoadingView() {
        if (loadingContainer == null || listView == null) {
            return;
        }

        loadingContainer.removeAllViews();
        loadingContainer.setVisibility(View.GONE);

        refreshLayout.setVisibility(View.VISIBLE);
        listView.setVisibility(View.VISIBLE);
    }

    public boolean shouldRestoreState() {
        return DEFAULT_RESTORE_STATE;
    }

    public boolean isCachingEnabled() {
        return DEFAULT_CACHING;
    }

    public boolean isAutoLoadEnabled() {
        return true;
    }

    /**
     * 当滚动到列表底部时预先加载下一页的距离(item个数)
     *
     * @return item个数
     */
    public int getPreloadOffset() {
        return PRELOAD_OFFSET;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With shouldRestoreState at its default of false, no saved list position is ever read.
        if (savedInstanceState != null && shouldRestoreState()) {
            savedListState = savedInstanceState.getParcelable(EXTRA_LIST_STATE);
        } else {
            savedListState = null;
        }
    }

    @Override
    public void onStartLoading() {
        // Creates the loader on first use and requests the starting page; its result arrives in
        // onDataLoaded.
        ensurePageLoader().refresh();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The list state is written whether or not restoring is enabled.
        if (outState != null && listView != null) {
            outState.putParcelable(EXTRA_LIST_STATE, listView.onSaveInstanceState());
        }

        super.onSaveInstanceState(outState);
    }

    /**
     * With caching on, items held back during a scroll are applied as soon as the list goes idle.
     */
    public void handleScrollState(boolean scrollStop, boolean isTouchScroll) {
        if (scrollStop) {
            scrolling = false;
            if (isCachingEnabled() && pendingItems != null) {
                adapter.setData(pendingItems);
                pendingItems = null;
            }
            onScrollIdle();
        } else {
            scrolling = true;
            if (isTouchScroll) {
                onScrollActive();
            }
        }
    }

    public abstract ListAdapter2<M> createAdapter();

    public void onScrollIdle() {

    }

    public void onScrollActive() {

    }

    /**
     * lastItem is one past the last visible position: a first position of 20 with 8 visible rows
     * gives 28. The caching branch applies any pending items at the exact end and preloads within
     * getPreloadOffset rows of it, so 28 against 41 rows reaches 26 and asks when 41 >
     * lastLoadedCount. Without caching, only the exact end counts. Both branches need more rows in
     * the adapter than getMinLoadCount.
     */
    public void handleScroll(int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        int lastItem = firstVisibleItem + visibleItemCount;
        rollbackLoadedPage(lastItem, totalItemCount);

        if (!canLoadMore()) {
            return;
        }

        if (isCachingEnabled()) {
            // This branch does not compare with lastLoadedCount, so the loadingMore flag is the
            // only thing keeping it from asking again.
            if (lastItem == totalItemCount && adapter.getCount() > getMinLoadCount()) { //滑到底
                if (pendingItems != null) {
                    adapter.setData(pendingItems);
                    pendingItems = null;
                }
                if (!loadingMore) {
                    onLoadingMore();
                }
            } else if (lastItem >= totalItemCount - getPreloadOffset() && adapter.getCount() > getMinLoadCount()) {
                if (totalItemCount > lastLoadedCount) {
                    loadingMore = true;
                    lastLoadedCount = totalItemCount;
                    onLoadingMore();
                }
            }
        } else {
            if (lastItem == totalItemCount && adapter.getCount() > getMinLoadCount()) {
                if (totalItemCount > lastLoadedCount) {
                    lastLoadedCount = totalItemCount;
                    onLoadingMore();
                }
            }
        }
    }

    public abstract PageModel.PageMode getMode();

    public int getPageSize() {
        return DEFAULT_PAGE_SIZE;
    }

    /**
     * 列表项数超过该值时才会加载更多
     *
     * @return 最少列表项数
     */
    public int getMinLoadCount() {
        return 0;
    }

    public int getStartPage() {
        return INITIAL_PAGE;
    }

    public String getCursor() {
        return null;
    }

    // A subclass gives its pages under one of these names.
    public PageFetcher<M> createDataSource() {
        return newFetcher();
    }

    public PageFetcher<M> newFetcher() {
        return getDataSource();
    }

    public PageFetcher<M> getDataSource() {
        return createFetcher();
    }

    /**
     * End of a delegation chain, createDataSource to newFetcher to getDataSource to createFetcher;
     * a subclass has to override one of them, or building the loader throws.
     */
    public PageFetcher<M> createFetcher() {
        throw new UnsupportedOperationException("createDataSource, newFetcher, getDataSource or createFetcher");
    }

    /**
     * In cursor mode the loader starts at getCursor; otherwise it moves to getStartPage, which is
     * the same position resetCursor returns to.
     */
    private PageLoader<M> createPageLoader() {
        mode = getMode();
        PageLoader<M> loader;
        if (getPageSize() != 0) {
            loader = new PageLoader<M>(PageLoader.createPageModel(mode, getPageSize()),
                    createDataSource(), loadCallback);
        } else {
            loader = new PageLoader<M>(PageLoader.createDefaultPageModel(mode),
                    createDataSource(), loadCallback);
        }

        if (mode == PageModel.PageMode.CURSOR) {
            loader.setCursor(getCursor());
        } else {
            loader.moveToPosition(getStartPage());
        }

        return loader;
    }

    /**
     * One loader per fragment instance, reused by refresh, load-more and the snackbar retry.
     */
    public PageLoader<M> ensurePageLoader() {
        if (pageLoader == null) {
            pageLoader = createPageLoader();
        }
        return pageLoader;
    }

    public ListView getListView() {
        return listView;
    }

    public SmartRefreshLayout getRefreshableView() {
        return refreshLayout;
    }

    public boolean hasForcedMore() {
        return false;
    }

    public boolean canLoadMore() {
        return hasMore || hasForcedMore();
    }

    /**
     * With auto-load off nothing is requested, yet handleScroll has already raised
     * lastLoadedCount.
     */
    public void onLoadingMore() {
        if (isAutoLoadEnabled()) {
            ensurePageLoader().loadMore();
        }
    }

    public void onRefreshComplete() {

    }

    /**
     * <p> 1. 游标模式下，若为起始游标则直接使用下一页数据，否则追加到当前列表
     * <p> 2. 分页模式下，按页码偏移合并到当前列表
     *
     * @param current 当前列表数据
     * @param next    下一页数据
     * @return 合并的列表数据
     */
    public List<M> mergeList(@Nullable List<M> current, List<M> next, PageModel pageModel) {
        if (mode == PageModel.PageMode.CURSOR) {
            List<M> list;
            if (getCursor() == null ? pageModel.getCursor() == null : getCursor().equals(pageModel.getCursor())) {
                list = next;
            } else {
                if (current == null) {
                    current = new ArrayList<M>();
                }
                current.addAll(next);
                list = current;
            }
            return list;
        }
        return CollectionUtils.mergeAt(current, next, computeOffset(current, pageModel));
    }

    /**
     * In page mode the offset is the page's distance from the start page times the page size: page
     * 3, start page 1 and size 20 give 40. Otherwise it is the current size when the page has a
     * cursor, and 0 when it has none.
     */
    private int computeOffset(List<M> current, PageModel pageModel) {
        if (pageModel.getPageMode() == PageModel.PageMode.PAGE) {
            return (pageModel.getPage() - getStartPage()) * pageModel.getPageSize();
        }
        return pageModel.getCursor() != null ? current.size() : 0;
    }

    /**
     * Ends any loading view and refresh first. A non-empty page is merged into the adapter's data;
     * with caching on it is applied now only if it is the first page or the list is idle. A null
     * hasMore counts as false. An empty first page goes to onNoFetchResult, and an empty later
     * page only hides the footer and leaves hasMore unchanged.
     */
    public void onDataLoaded(PageModel pageModel, List<M> datalist) {
        hideLoadingView();
        loadingMore = false;

        if (refreshing) {
            refreshing = false;
            refreshLayout.finishRefresh();
            onRefreshComplete();
        }

        boolean newData = CollectionUtils.isNotEmpty(datalist);
        if (newData) {
            //如果设置了预取，在列表拉动时将所有数据缓存到pendingItems里面
            pendingItems = adapter.getData();
            pendingItems = mergeList(pendingItems, datalist, pageModel);

            if (isCachingEnabled()) {
                if (isSameQueryPage(pageModel) || !scrolling) {
                    adapter.setData(pendingItems);
                    pendingItems = null;
                }
            } else {
                adapter.setData(pendingItems);
                pendingItems = null;
            }

            if (pageModel.hasMore() != null) {
                hasMore = pageModel.hasMore();
            } else {
                hasMore = false;
            }

            if (canLoadMore()) {
                showBottomView();
            } else {
                showNoMoreFooter();
            }
        } else {
            if (isSameQueryPage(pageModel)) {
                onNoFetchResult();
            } else {
                showNoMoreFooter();
            }
        }

        // The saved scroll position is applied once, after the first result arrives, and then
        // dropped.
        if (savedListState != null) {
            getListView().onRestoreInstanceState(savedListState);
            savedListState = null;
        }
    }

    /**
     * A failed first page replaces the list with a state view. A failed later page shows a
     * snackbar and arms pendingRollback so the page can be requested again.
     */
    public void onLoadError(PageModel pageModel) {
        loadingMore = false;
        if (refreshing) {
            refreshing = false;
            refreshLayout.finishRefresh();
        }
        if (isSameQueryPage(pageModel)) {
            hideLoadingView();
            showEmptyOrNetError();
        } else {
            showSnackbarError();
            pendingRollback = true;
        }
    }

    /**
     * True when the page is the starting one: the starting cursor in cursor mode or the start page
     * in page mode. It decides between first-page and later-page handling.
     */
    private boolean isSameQueryPage(PageModel pageModel) {
        if (pageModel.getPageMode() == PageModel.PageMode.CURSOR) {
            if (getCursor() != null) {
                return getCursor().equals(pageModel.getCursor());
            } else {
                return pageModel.getCursor() == null;
            }
        } else {
            return pageModel.getPage() == getStartPage();
        }
    }

    /**
     * Moves the loader back to its start and zeroes lastLoadedCount before refreshing; the first
     * page then replaces the old items through mergeList.
     */
    public void refreshData() {
        resetCursor();
        ensurePageLoader().refresh();
    }

    /**
     * Unlike refreshData, this also resets the ListView and then hands over to lazyLoad.
     */
    public void resetAndReload() {
        resetCursor();
        resetListView();
        lazyLoad();
    }

    public void resetCursor() {
        if (mode == PageModel.PageMode.CURSOR) {
            ensurePageLoader().setCursor(getCursor());
        } else {
            ensurePageLoader().moveToPosition(getStartPage());
        }
        lastLoadedCount = 0;
    }

    public void resetListView() {
        ViewInflater.resetList(listView);
    }

    /**
     * With a connection, shows the empty text, and a tap calls lazyLoad; without one, shows
     * NetErrorView, whose retry calls onStartLoading.
     */
    public void showEmptyOrNetError() {
        if (NetworkUtils.isNetworkConnected()) {
            showStateView(R.drawable.core_ic_hint, getString(getEmptyTextRes()), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    retryLoadFromClick(BaseAsyncLoadListFragment.this);
                }
            });
        } else {
            showNetError();
        }
    }

    public int getEmptyTextRes() {
        return R.string.core__content_empty_tip;
    }

    /**
     * Clears the container first, so only the error view remains, and hides the whole refresh
     * layout, not just the list.
     */
    private void showNetError() {
        loadingContainer.removeAllViews();
        NetErrorView errorView = new NetErrorView(getContext());
        errorView.setOnButtonClickListener(new NetErrorView.OnButtonClickListener() {
            @Override
            public void onRetry() {
                onStartLoading();
            }
        });
        loadingContainer.addView(errorView);
        loadingContainer.setVisibility(View.VISIBLE);
        refreshLayout.setVisibility(View.INVISIBLE);
    }

    private static void retryLoadFromClick(BaseAsyncLoadListFragment baseAsyncLoadListFragment) {
        baseAsyncLoadListFragment.lazyLoad();
    }

    /**
     * An icon id of -1 makes showStateView hide the icon.
     */
    public void showErrorView() {
        showStateView(-1, StringUtils.getString(getEmptyTextRes()), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                retryLoad(BaseAsyncLoadListFragment.this);
            }
        });
    }

    private static void retryLoad(BaseAsyncLoadListFragment baseAsyncLoadListFragment) {
        baseAsyncLoadListFragment.lazyLoad();
    }

    /**
     * Hides only the list and adds the view without clearing the container, so any loading view
     * already inside stays.
     */
    public void showCustomStateView(View view, View.OnClickListener listener) {
        if (loadingContainer == null || listView == null) {
            return;
        }
        listView.setVisibility(View.INVISIBLE);
        loadingContainer.setVisibility(View.VISIBLE);

        view.setOnClickListener(listener);
        loadingContainer.addView(view);
    }

    /** The first page came back empty; subclasses may show their own empty view. */
    public void onNoFetchResult() {
        showErrorView();
    }

    /** The empty state: subclasses may change its icon, text or action. */
    public void showEmptyView(int iconRes, String text, View.OnClickListener clickListener) {
        showStateView(iconRes, text, clickListener);
    }

    /**
     * An icon id of 0 or below hides the icon, and a null text leaves the layout's own label. The
     * view is added without clearing the container; onDataLoaded and onLoadError call
     * hideLoadingView first, so there it stands alone.
     */
    public void showStateView(int iconRes, String text, View.OnClickListener clickListener) {
        if (loadingContainer == null || listView == null) {
            return;
        }
        listView.setVisibility(View.INVISIBLE);
        loadingContainer.setVisibility(View.VISIBLE);

        View stateView = ViewInflater.inflate(loadingContainer, R.layout.core__list_state_view);
        ImageView icon = stateView.findViewById(R.id.icon);
        TextView label = stateView.findViewById(R.id.label);

        if (iconRes > 0) {
            icon.setImageResource(iconRes);
        } else {
            icon.setVisibility(View.GONE);
        }

        if (text != null) {
            label.setText(text);
        }

        stateView.setOnClickListener(clickListener);
        loadingContainer.addView(stateView);
    }

    /**
     * The footer is hidden while the snackbar shows; its retry asks the existing loader for the
     * next page and shows the footer again.
     */
    public void showSnackbarError() {
        bottomView.getBottomView().setVisibility(View.GONE);

        Snackbar snackbar = SnackbarHelper.make(listView, R.string.core__loadmore_error);
        snackbar.setAction(R.string.core__load_again, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pageLoader.loadMore();
                showBottomView();
            }
        });
        snackbar.show();
    }

    /**
     * Removes the footer's inflated content and hides it; showNoMore records this for
     * showBottomView.
     */
    public void showNoMoreFooter() {
        bottomView.getBottomView().removeAllViews();
        showNoMore = true;
        bottomView.getBottomView().setVisibility(View.GONE);
    }

    public void showNoMoreView() {
        FrameLayout frameLayout = bottomView.getBottomView();
        frameLayout.addView(ViewInflater.inflate(frameLayout, R.layout.core__list_no_more_view));
    }

    /**
     * Inflates the footer content again only after showNoMoreFooter removed it, so repeated calls
     * do not stack copies.
     */
    public void showBottomView() {
        if (showNoMore) {
            showNoMore = false;
            showNoMoreView();
        }
        bottomView.getBottomView().setVisibility(View.VISIBLE);
    }

    /**
     * Clearing before showing leaves exactly one loading view in the container.
     */
    @Override
    public void onBeforeLoad() {
        hideLoadingView();
        showLoadingView();
    }

    public M getItemAt(int pos) {
        return adapter.getItem(pos);
    }
}
