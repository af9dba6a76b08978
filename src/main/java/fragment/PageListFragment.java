/*
 * Serves as the base for a paged list screen built on LazyLoadFragment. It finds a pull-to-refresh
 * list in the inflated layout, adds a loading footer, and lazily builds a PageLoader that reports
 * each page back through pageCallback. Each page is merged into the adapter's data, replacing it
 * for the first request and adding to it for later ones, and hasMore decides whether the footer
 * stays. Scrolling drives load-more, while pull-to-refresh, retry clicks and errors go through
 * small listener classes that reach this state via static accessors. A loading container is
 * swapped with the list to show the loading, empty and error views.
 */
package fragment;

import cn.callalin.android.ui.framework.adapter.BaseListAdapter;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.ViewInflater;

import cn.callalin.android.ui.framework.fetcher.page.PageFetcher;
import cn.callalin.android.ui.framework.fetcher.page.PageLoader;

import ui.SnackbarHelper;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.callalin.android.framework.core.R;
import cn.callalin.android.ui.framework.fetcher.page.PageModel;
import cn.callalin.android.ui.framework.mvp.BaseModel;
import cn.callalin.android.ui.widget.pulltorefresh.PullToRefreshBase;

import java.util.ArrayList;
import java.util.List;

/**
 * 分页加载列表的 Fragment 基类.
 */
public abstract class PageListFragment<M extends BaseModel> extends LazyLoadFragment {

    /**
     * With false, canLoadMore depends only on hasMore.
     */
    public static final boolean DEFAULT_ALWAYS_LOAD_MORE = false;
    public static final int INITIAL_PAGE_INDEX = 0;

    /**
     * Bundle key for the list's scroll state. It is written in onSaveInstanceState and read back
     * in onCreate only when restoreListState returns true.
     */
    public static final String LIST_STATE_KEY = "wanda.feifan.intent.extra.LIST_STATE";
    public static final boolean DEFAULT_RESTORE_STATE = false;
    /**
     * Default for getPreloadOffset: in page mode, load-more starts once the last visible item is
     * within 15 of the total, e.g. at 45 of 60.
     */
    public static final int PRELOAD_THRESHOLD = 15;
    /**
     * Serves as the insert offset for a page model without a cursor and as the default
     * getMinCount.
     */
    public static final int INITIAL_OFFSET = 0;

    public static final int DEFAULT_PAGE_SIZE = 20;

    /**
     * Container in the list footer that holds the loading-more view. hideBottomView empties it and
     * showBottomView refills it.
     */
    public ViewGroup bottomView;

    public BaseListAdapter<M> adapter;
    public FrameLayout loadingContainer;
    public PullToRefreshBase listView;
    /**
     * True while the list is not idle. In page mode, a page that arrives during this time is held
     * in pendingData.
     */
    public boolean scrolling;
    /**
     * Set by RefreshListenerAdapter when a pull starts and cleared by onDataLoaded, which then
     * ends the pull-to-refresh animation.
     */
    public boolean refreshing;
    /**
     * True once hideBottomView has emptied the footer, which tells showBottomView to inflate the
     * loading view again.
     */
    public boolean showNoMore;
    /**
     * Created on first use by getFetcher. peekFetcher reads it without creating it.
     */
    public PageLoader<M> fetcher;
    public boolean hasMore = true;
    /**
     * Replaced by getMode() when the fetcher is created. Until then it stays CURSOR, and
     * resetFetcher and mergeData read it.
     */
    public PageModel.PageMode mode = PageModel.PageMode.CURSOR;
    /**
     * Holds a merged list that has not yet been given to the adapter. It is flushed when scrolling
     * stops or the end of the list is reached.
     */
    public List<M> pendingData;
    public Parcelable savedListState;
    /**
     * Item total at which the last scroll-triggered load-more started. Scrolling starts another
     * load only once the total has grown past it.
     */
    public int lastLoadedCount;
    /**
     * Set when a preload starts and cleared when any result or error arrives. While it is set, the
     * end-of-list branch does not start a second load.
     */
    public boolean loadingMore;
    /**
     * Set when a later page fails, and cleared by checkLoadMoreOnScroll when the user scrolls back
     * from the end.
     */
    public boolean loadMoreFailed;

    public PageFetcher.Callback<M> pageCallback = new PageCallbackAdapter(this);

    public AbsListView.OnScrollListener scrollListener = new ScrollListenerAdapter(this);

    /**
     * Called with the inflated content. The list must exist under common_fragment_listview, and
     * the footer is built before the adapter.
     */
    @Override
    public void onInflated(View view, Bundle savedInstanceState) {
        listView = view.findViewById(R.id.common_fragment_listview);
        // Only a pull from the top refreshes; paging is left to scroll-driven load-more.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        listView.setOnRefreshListener(new RefreshListenerAdapter(this));

        View footer = ViewInflater.inflate(view.getContext(),
                R.layout.ui_framework__view_common_list_bottom);
        bottomView = footer.findViewById(R.id.ui_framework__bottom_view);
        addBottomLoadingView(bottomView);

        loadingContainer = view.findViewById(R.id.ui_framework__loading_container);
        // If there is no refreshable view, the early return skips attaching the adapter, footer
        // and scroll listener, and leaves the scrolling and loadingMore flags unchanged.
        adapter = createAdapter();
        if (listView.getRefreshableView() == null) {
            return;
        }

        setupListView(footer);

        scrolling = false;
        loadingMore = false;
    }

    /**
     * Only a ListView takes footers, so other AbsListView types get no loading footer.
     */
    private void addFooter(View refreshableView, View footer) {
        if (refreshableView instanceof ListView) {
            ((ListView) refreshableView).addFooterView(footer);
        }
    }

    public void onSetupAdapter() {
    }

    /**
     * onSetupAdapter runs before the footer and adapter are attached. The footer is added before
     * setAdapter, which older ListView versions require.
     */
    private void setupListView(View footer) {
        if (listView.getRefreshableView() instanceof AbsListView) {
            AbsListView refreshableView = (AbsListView) listView.getRefreshableView();
            onSetupAdapter();
            addFooter(refreshableView, footer);
            refreshableView.setAdapter(adapter);
            refreshableView.setVerticalScrollBarEnabled(false);
            refreshableView.setOnScrollListener(scrollListener);
        }
    }

    /**
     * Returns one PageLoader per fragment, built on the first call, so later mode or size changes
     * do not affect it.
     */
    public PageLoader<M> getFetcher() {
        if (fetcher == null) {
            fetcher = createFetcher();
        }
        return fetcher;
    }

    /**
     * A page size of 0 falls back to the loader's default page model. A cursor-mode loader is
     * seeded with getCursor(), and any other mode is moved to getStartPage().
     */
    private PageLoader<M> createFetcher() {
        mode = getMode();
        PageLoader<M> fetcher;
        if (getPageSize() != 0) {
            fetcher = new PageLoader<M>(PageLoader.createPageModel(mode, getPageSize()),
                    createDataFetcher(), pageCallback);
        } else {
            fetcher = new PageLoader<M>(PageLoader.createDefaultPageModel(mode),
                    createDataFetcher(), pageCallback);
        }
        if (mode == PageModel.PageMode.CURSOR) {
            fetcher.setCursor(getCursor());
        } else {
            // 跳到初始的页码
            fetcher.moveToPosition(getStartPage());
        }
        return fetcher;
    }

    /**
     * Returns false here, so by default each page goes to the adapter at once and pages are never
     * held in pendingData during scrolling.
     */
    public boolean isPageMode() {
        return false;
    }

    // A subclass gives its mode, fetcher and adapter under one of these names.
    public PageModel.PageMode getMode() {
        return getPageMode();
    }

    /**
     * Throws unless a subclass overrides either getMode or this method.
     */
    protected PageModel.PageMode getPageMode() {
        throw new UnsupportedOperationException("getMode or getPageMode");
    }

    public int getPageSize() {
        return DEFAULT_PAGE_SIZE;
    }

    public void addBottomLoadingView(View view) {
        View loadingView = ViewInflater.inflate(bottomView, R.layout.ui_framework__view_bottom_loading_more);
        bottomView.addView(loadingView);
    }

    public PageFetcher<M> createDataFetcher() {
        return newFetcher();
    }

    /**
     * Throws unless a subclass overrides either createDataFetcher or this method.
     */
    protected PageFetcher<M> newFetcher() {
        throw new UnsupportedOperationException("createDataFetcher or newFetcher");
    }

    public int getStartPage() {
        return INITIAL_PAGE_INDEX;
    }

    /**
     * A null cursor marks the first cursor request; isSameRequest and mergeData compare incoming
     * cursors against this value.
     */
    public String getCursor() {
        return null;
    }

    public BaseListAdapter<M> createAdapter() {
        return newAdapter();
    }

    /**
     * Throws unless a subclass overrides either createAdapter or this method.
     */
    protected BaseListAdapter<M> newAdapter() {
        throw new UnsupportedOperationException("createAdapter or newAdapter");
    }

    public boolean isAlwaysLoadMore() {
        return DEFAULT_ALWAYS_LOAD_MORE;
    }

    /**
     * Tells whether a page model is the first request. In cursor mode its cursor must equal
     * getCursor(), with both null counting as a match; otherwise its page must equal
     * getStartPage(), e.g. page 0 with the default start.
     */
    private boolean isSameRequest(PageModel pageModel) {
        if (pageModel.getPageMode() == PageModel.PageMode.CURSOR) {
            return (getCursor() != null) ? getCursor().equals(pageModel.getCursor()) : (pageModel.getCursor() == null);
        }
        return pageModel.getPage() == getStartPage();
    }

    public int getEmptyMessageRes() {
        return R.string.ui_framework__loading_empty_data_message;
    }

    public void hideBottomView() {
        bottomView.removeAllViews();
        showNoMore = true;
        bottomView.setVisibility(View.GONE);
    }

    /**
     * Does nothing unless both the container and the list exist. It clears the container and makes
     * the list visible again.
     */
    public void hideLoadingView() {
        if (loadingContainer != null && listView != null) {
            loadingContainer.removeAllViews();
            loadingContainer.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        }
    }

     /**
      * A resId of zero or less hides the image, as with the -1 passed by showEmptyError and
      * showErrorView, and a null errText keeps the layout's own text. The view is added without
      * clearing the container; the callers shown here run hideLoadingView first.
      */
     public void showStatusView(int resId, String errText, View.OnClickListener listener) {
        if (loadingContainer != null && listView != null) {
            listView.setVisibility(View.INVISIBLE);
            loadingContainer.setVisibility(View.VISIBLE);
            View view = ViewInflater.inflate(loadingContainer, R.layout.ui_framework__empty);
            ImageView imageView = view.findViewById(R.id.ui_framework__empty_view_image);
            TextView textView = view.findViewById(R.id.ui_framework__empty_view_text);
            if (resId > 0) {
                imageView.setImageResource(resId);
            } else {
                imageView.setVisibility(View.GONE);
            }
            if (errText != null) {
                textView.setText(errText);
            }
            view.setOnClickListener(listener);
            loadingContainer.addView(view);
        }
    }

    public void showEmptyError() {
        showStatusView(-1, StringUtils.getString(getEmptyMessageRes()), new RetryClickListener(this));
    }

    /**
     * Works like the other overload but uses the caller's ready-made view in place of the standard
     * empty layout.
     */
    public void showStatusView(View resView, View.OnClickListener listener) {
        if (loadingContainer != null && listView != null) {
            listView.setVisibility(View.INVISIBLE);
            loadingContainer.setVisibility(View.VISIBLE);
            resView.setOnClickListener(listener);
            loadingContainer.addView(resView);
        }
    }

    /**
     * Moves the loader back to the first cursor or start page before refreshing, so the result
     * counts as a first request and replaces the list.
     */
    public void onRefreshData() {
        resetFetcher();
        getFetcher().refresh();
    }

    public void onScrollIdle() {
    }

    public void onScrollFast() {
    }

    /**
     * Resets the position and recycles list views, then goes through lazyLoad, which shows the
     * loading view and refreshes through onStartLoading.
     */
    public void reload() {
        resetFetcher();
        clearRecycledViews();
        lazyLoad();
    }

    /**
     * Uses the mode field, which is set when getFetcher builds the loader in its first call on
     * this line.
     */
    public void resetFetcher() {
        if (mode == PageModel.PageMode.CURSOR) {
            getFetcher().setCursor(getCursor());
        } else {
            // 跳到初始的页码
            getFetcher().moveToPosition(getStartPage());
        }
        // Zeroing this lets the next scroll near the end start load-more again, whatever the old
        // total was.
        lastLoadedCount = 0;
    }

    public void clearRecycledViews() {
        if (listView.getRefreshableView() instanceof AbsListView) {
            ViewInflater.recycleViews((AbsListView) listView.getRefreshableView());
        }
    }

    public View getRefreshableView() {
        return listView.getRefreshableView();
    }

    public ListView getListView() {
        if (listView.getRefreshableView() instanceof ListView) {
            return (ListView) listView.getRefreshableView();
        }
        return null;
    }

    public boolean restoreListState() {
        return DEFAULT_RESTORE_STATE;
    }

    /**
     * The scroll state is saved only when the refreshable view is a ListView. The super call then
     * also stores allowLoad.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (outState != null && listView != null && getListView() != null) {
            Parcelable listState = ((AbsListView) getRefreshableView()).onSaveInstanceState();
            outState.putParcelable(LIST_STATE_KEY, listState);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The saved list state is kept only when restoreListState allows it, and it is applied
        // after the next page arrives in onDataLoaded.
        if (savedInstanceState != null && restoreListState()) {
            savedListState = savedInstanceState.getParcelable(LIST_STATE_KEY);
        } else {
            savedListState = null;
        }
    }

    public boolean shouldLoadMore() {
        return true;
    }

    public void onRefreshComplete() {
    }

    public boolean canLoadMore() {
        return hasMore || isAlwaysLoadMore();
    }

    /**
     * If hideBottomView emptied the footer, the loading view is inflated again before the footer
     * is shown.
     */
    public void showBottomView() {
        if (showNoMore) {
            showNoMore = false;
            addBottomLoadingView(bottomView);
        }
        bottomView.setVisibility(View.VISIBLE);
    }

    /**
     * Returns early once the fragment is gone or has no list, since the snackbar is anchored to
     * the list.
     */
    public void showLoadMoreError() {
        if (!isAdded() || isDetached() || null == listView) {
            return;
        }
        bottomView.setVisibility(View.GONE);
        Snackbar snackbar = SnackbarHelper.make(
                listView, R.string.ui_framework__loading_more_error);
        snackbar.setAction(R.string.ui_framework__retry, new LoadMoreRetryListener(this));
        snackbar.show();
    }

    /**
     * Clears any previous status view, then shows the loading view. lazyLoad calls this before its
     * allowLoad check, so the loading view appears even when loading is disabled.
     */
    @Override
    public void onBeforeLoad() {
        hideLoadingView();
        showLoadingView();
    }

    public void showErrorView() {
        showStatusView(-1, null, new ErrorRetryClickListener(this));
    }

    public void showLoadingView() {
        if (loadingContainer != null && listView != null) {
            listView.setVisibility(View.INVISIBLE);
            loadingContainer.setVisibility(View.VISIBLE);
            View loadingView = ViewInflater.inflate(loadingContainer,
                    R.layout.ui_framework__view_loading);
            loadingContainer.addView(loadingView);
        }
    }

    /**
     * The first load is a refresh of the loader, which starts from the position set when the
     * loader was created or last reset.
     */
    @Override
    public void onStartLoading() {
        getFetcher().refresh();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.ui_framework__fragment_base_async_list;
    }

    /**
     * When the list becomes idle in page mode, any held page is applied. Only a touch scroll, not
     * a fling, calls onScrollFast.
     */
    public void onScrollStateChange(boolean isIdle, boolean touchScrolling) {
        if (isIdle) {
            scrolling = false;
            if (isPageMode()) {
                if (pendingData != null) {
                    adapter.setData(pendingData);
                    pendingData = null;
                }
            }
            onScrollIdle();
        } else {
            scrolling = true;
            if (touchScrolling) {
                onScrollFast();
            }
        }
    }

    /**
     * Update has more.
     *
     * @param actualSize the actual size
     * @param pageSize   the page size
     */
    private void updateHasMore(int actualSize, int pageSize) {
        // A short page marks the end, e.g. 7 items with a page size of 20 set hasMore to false,
        // while a full 20 keep it true.
        if (actualSize < pageSize) {
            hasMore = false;
        } else {
            hasMore = true;
        }
    }

    /**
     * On data loaded.
     *
     * @param pageModel          the page model
     * @param currentRequestData the current request data
     */
    public void onDataLoaded(PageModel pageModel, List<M> currentRequestData) {
        // Any result ends the loading view and the loadingMore flag, and ends a running
        // pull-to-refresh.
        hideLoadingView();
        loadingMore = false;
        if (refreshing) {
            refreshing = false;
            listView.onRefreshComplete();
            onRefreshComplete();
        }

        if (CollectionUtils.isNotEmpty(currentRequestData)) {
            // Starts from the adapter's current list. In cursor mode, mergeData may add to the
            // list it is given.
            pendingData = adapter.getData();
            pendingData = mergeData(pendingData, currentRequestData, pageModel);

            if (isPageMode()) {
                // 分页模式下滚动中先暂存数据，等滚动停止后再更新
                if (isSameRequest(pageModel) || !scrolling) {
                    adapter.setData(pendingData);

                    pendingData = null;
                }
            } else {
                // 非分页模式直接更新
                adapter.setData(pendingData);

                pendingData = null;
            }

            // 更新hasMore
            if (pageModel.hasMore() != null) {
                // A hasMore value supplied with the page takes precedence; otherwise the page size
                // decides.
                hasMore = pageModel.hasMore();
            } else {
                updateHasMore(currentRequestData.size(), pageModel.getPageSize());
            }
            if (canLoadMore()) {
                showBottomView();
            } else {
                hideBottomView();
            }
        } else {
            // 空数据时 显示空数据占位图
            if (isSameRequest(pageModel)) {
                // An empty first request shows the empty view with a retry, while an empty later
                // page only marks the end, so the footer is hidden.
                showEmptyError();
            } else {
                // 没有更多数据, 隐藏底部加载视图
                hideBottomView();
            }
        }

        if (savedListState != null) {
            // The saved scroll position is applied once, after the first page delivered following
            // onCreate, and is then dropped.
            getListView().onRestoreInstanceState(savedListState);
            savedListState = null;
        }
    }

    /**
     * On data error.
     *
     * @param pageModel the page model
     */
    public void onDataError(PageModel pageModel) {
        // A failed first request shows the full error view. A failed later page shows a snackbar
        // and sets loadMoreFailed, so that checkLoadMoreOnScroll can allow loading again.
        loadingMore = false;
        if (isSameRequest(pageModel)) {
            onLoadError();
        } else {
            showLoadMoreError();
            loadMoreFailed = true;
        }
    }

    /** The first request failed; a subclass may show its own error view instead. */
    protected void onLoadError() {
        hideLoadingView();
        showErrorView();
    }

    /**
     * Merge data.
     *
     * @param oldDataList     the old data list
     * @param newDataList     the new data list
     * @param newDataPageInfo the new data page info
     * @return the list
     */
    public List<M> mergeData(@Nullable List<M> oldDataList, List<M> newDataList,
                                PageModel newDataPageInfo) {
        // In cursor mode, a page whose cursor matches getCursor() replaces the list, and any other
        // page is appended, with a list created if there was none. Page mode inserts at
        // computeOffset.
        if (mode == PageModel.PageMode.CURSOR) {
            // 根据请求来确定返回的数据是否是一个新的cursor请求
            if ((getCursor() != null) ? getCursor().equals(newDataPageInfo.getCursor()) : (newDataPageInfo
                    .getCursor() == null)) {
                oldDataList = newDataList;
            } else {
                if (oldDataList == null) {
                    oldDataList = new ArrayList<>();
                }
                oldDataList.addAll(newDataList);
            }
            return oldDataList;
        }

        return CollectionUtils.insertAt(oldDataList, newDataList,
                computeOffset(oldDataList, newDataPageInfo));
    }

    /**
     * Page models insert at pageSize times the number of pages past the start, e.g. page 2 with
     * size 20 and start 0 gives 40. Other models append at the old size when they carry a cursor
     * and insert at 0 when they don't.
     */
    private int computeOffset(List<M> oldDataList, PageModel newPageModel) {
        if (newPageModel.getPageMode() == PageModel.PageMode.PAGE) {
            return newPageModel.getPageSize() * (newPageModel.getPage() - getStartPage());
        } else {
            if (newPageModel.getCursor() != null) {
                return oldDataList.size();
            } else {
                return INITIAL_OFFSET;
            }
        }
    }

    // 供同包的监听器读写状态
    public static boolean isRefreshing(PageListFragment fragment) {
        return fragment.refreshing;
    }

    /**
     * Returns the field without creating a loader, so it stays null until getFetcher has run.
     */
    public static PageLoader peekFetcher(PageListFragment fragment) {
        return fragment.fetcher;
    }

    public static boolean setRefreshing(PageListFragment fragment, boolean refreshing) {
        fragment.refreshing = refreshing;
        return refreshing;
    }

    /**
     * Gets item.
     *
     * @param position the position
     * @return the item
     */
    public M getItem(int position) {
        return adapter.getItem(position);
    }

    /**
     * shouldLoadMore lets a subclass veto any load-more; by default it allows all of them.
     */
    public void onLoadingMore() {
        if (shouldLoadMore()) {
            getFetcher().loadMore();
        }
    }

    public void onScrolled(int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // lastItem is one past the last visible position, e.g. first 40 with 20 visible gives 60,
        // which equals a total of 60 when the end is in view.
        int lastItem = firstVisibleItem + visibleItemCount;
        // Runs before the canLoadMore check, so a failed load-more can be re-armed on any scroll.
        checkLoadMoreOnScroll(lastItem, totalItemCount);
        if (!canLoadMore()) {
            return;
        }

        if (isPageMode()) {
            // In page mode at the very end, any held page is applied first, and a load starts only
            // if no preload is running.
            if (lastItem == totalItemCount && adapter.getCount() > getMinCount()) {
                if (pendingData != null) {
                    adapter.setData(pendingData);
                    pendingData = null;
                }

                if (!loadingMore) {
                    onLoadingMore();
                }
            } else if (lastItem >= totalItemCount - getPreloadOffset() && adapter.getCount() > getMinCount()) {
                // Preload range: within getPreloadOffset items of the end, e.g. lastItem 45 of 60
                // with offset 15. A total already loaded at does not start a second load.
                if (totalItemCount <= lastLoadedCount) {
                    return;
                }

                loadingMore = true;
                lastLoadedCount = totalItemCount;
                onLoadingMore();
            }
        } else {
            // Outside page mode, load-more starts only at the exact end, and once per new total.
            if (lastItem == totalItemCount && adapter.getCount() > getMinCount()) {
                if (totalItemCount <= lastLoadedCount) {
                    return;
                }
                lastLoadedCount = totalItemCount;
                onLoadingMore();
            }
        }

    }

    /**
     * After a failed load-more, scrolling back to more than two items from the end clears the
     * failure. It also lowers lastLoadedCount by one page so the same total can start a load
     * again, e.g. 60 becomes 40 with size 20, and shows the footer.
     */
    private void checkLoadMoreOnScroll(int lastVisibleItemIndex, int totalItemCount) {
        if (loadMoreFailed && lastVisibleItemIndex < totalItemCount - 2) {
            loadMoreFailed = false;
            lastLoadedCount -= getPageSize();
            showBottomView();
        }
    }

    public int getPreloadOffset() {
        return PRELOAD_THRESHOLD;
    }

    /**
     * The adapter must hold more than this many items before any load-more. The default of 0 means
     * any non-empty list qualifies.
     */
    public int getMinCount() {
        return INITIAL_OFFSET;
    }

}
