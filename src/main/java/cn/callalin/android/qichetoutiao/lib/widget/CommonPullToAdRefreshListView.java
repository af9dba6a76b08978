package cn.callalin.android.qichetoutiao.lib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import adapter.ListAdapter2;

import cn.callalin.android.ui.widget.pulltorefresh.PullToRefreshBase;
import cn.callalin.android.ui.widget.pulltorefresh.PullToRefreshListView;

/**
 * The news library's article list: a pull-to-refresh list (the build's PullToRefreshListView) with
 * an empty view over it.
 */
public class CommonPullToAdRefreshListView<M> extends FrameLayout {

    public enum FinishType {
        SUCCESS, FAILURE
    }

    private final PullToRefreshListView pullToRefreshListView;
    private final TextView emptyView;
    private final TextView loadMoreFooter;
    private int preLoadCount;
    private int preLoadTotal = -1;
    private AbsListView.OnScrollListener scrollListener;
    private boolean loadMoreWired;

    public CommonPullToAdRefreshListView(Context context) {
        this(context, null);
    }

    public CommonPullToAdRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pullToRefreshListView = new PullToRefreshListView(context);
        addView(pullToRefreshListView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        emptyView = new TextView(context);
        emptyView.setGravity(Gravity.CENTER);
        emptyView.setText("暂无数据，请稍后重试~");
        emptyView.setVisibility(GONE);
        addView(emptyView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        loadMoreFooter = new TextView(context);
        loadMoreFooter.setGravity(Gravity.CENTER);
        loadMoreFooter.setMinHeight((int) (48 * getResources().getDisplayMetrics().density));
        loadMoreFooter.setText("正在加载更多…");
    }

    public PullToRefreshListView getPullToRefreshListView() {
        return pullToRefreshListView;
    }

    public ListView getListView() {
        return pullToRefreshListView.getRefreshableView();
    }

    public void setPullDown(boolean enabled) {
        pullToRefreshListView.setMode(enabled ? PullToRefreshBase.Mode.PULL_FROM_START : PullToRefreshBase.Mode.DISABLED);
    }

    public void showEmptyView() {
        emptyView.setVisibility(VISIBLE);
    }

    /** hides the empty view and the refreshing header */
    public void hideAllView() {
        emptyView.setVisibility(GONE);
        pullToRefreshListView.onRefreshComplete();
    }

    /**
     * After a load: the empty view when the list holds nothing; the load-more footer while the
     * last page brought articles, which loads the next page when it comes into sight.
     */
    public void showFinishView(FinishType finishType, RefreshType refreshType, List<M> data) {
        pullToRefreshListView.onRefreshComplete();
        ListView listView = getListView();
        boolean empty = listView.getAdapter() == null
                || listView.getAdapter().getCount() - listView.getHeaderViewsCount() - listView.getFooterViewsCount() <= 0;
        emptyView.setVisibility(empty ? VISIBLE : GONE);
        if (finishType == FinishType.SUCCESS && data != null && !data.isEmpty()) {
            if (listView.getFooterViewsCount() == 0) {
                listView.addFooterView(loadMoreFooter, null, false);
            }
        } else {
            removeFooterIfNeed();
        }
    }

    /** drops the load-more footer once nothing is left to load */
    public void removeFooterIfNeed() {
        getListView().removeFooterView(loadMoreFooter);
    }

    public void setOnLoadMoreListener(final OnLoadMoreListener listener) {
        loadMoreWired = true;
        pullToRefreshListView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                if (getListView().getFooterViewsCount() > 0 && !listener.isLoadFinished()) {
                    listener.onLoadMore();
                }
            }
        });
        // With a preload count, the next page is asked for once per list length, as soon as that
        // many rows or fewer are left below the last one in sight.
        pullToRefreshListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollListener != null) {
                    scrollListener.onScrollStateChanged(view, scrollState);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (scrollListener != null) {
                    scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                }
                if (preLoadCount > 0 && totalItemCount != preLoadTotal && getListView().getFooterViewsCount() > 0
                        && firstVisibleItem + visibleItemCount >= totalItemCount - preLoadCount
                        && !listener.isLoadFinished()) {
                    preLoadTotal = totalItemCount;
                    listener.onLoadMore();
                }
            }
        });
    }

    /** Hears the list's scrolling too, beside the load-more listener. */
    public void setOnScrollListener(AbsListView.OnScrollListener listener) {
        scrollListener = listener;
        if (!loadMoreWired) {
            pullToRefreshListView.setOnScrollListener(listener);
        }
    }

    public void setEmptyTextInfo(String text) {
        emptyView.setText(text);
    }

    public void setPreLoadCount(int preLoadCount) {
        this.preLoadCount = preLoadCount;
    }

    public void addHeaderView(View view) {
        getListView().addHeaderView(view);
    }

    /** Scrolls back to the top, where the list's header views stand. */
    public void showSearchHeader() {
        getListView().setSelection(0);
    }

    /**
     * Wires a page to the list; any of the four may be null. Pulls down go to pullDown, the end of
     * the list to loadMore, adapterCreate gives the list its adapter now, and firstLoad is asked
     * once the list is attached and laid out.
     */
    public void setOnPrimaryListener(final OnPullDownListener pullDown, OnLoadMoreListener loadMore,
                                     OnAdapterCreateListener adapterCreate, final OnFirstLoadListener firstLoad) {
        if (pullDown != null) {
            pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
                @Override
                public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                    pullDown.onPullDownRefresh();
                }
            });
        }
        if (loadMore != null) {
            setOnLoadMoreListener(loadMore);
        }
        if (adapterCreate != null) {
            pullToRefreshListView.setAdapter(adapterCreate.OnAdapterCreate());
        }
        if (firstLoad != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    firstLoad.onFirstLoad();
                }
            });
        }
    }

    public enum RefreshType {
        PULL_DOWN, LOAD_MORE
    }

    public interface OnLoadMoreListener {
        void onLoadMore();

        /** True once nothing is left to load; the list then asks for no more pages. */
        default boolean isLoadFinished() {
            return false;
        }
    }

    public interface OnPullDownListener {
        void onPullDownRefresh();
    }

    public interface OnAdapterCreateListener {
        ListAdapter2 OnAdapterCreate();
    }

    public interface OnFirstLoadListener {
        void onFirstLoad();
    }
}
