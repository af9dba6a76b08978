package saturn.ask;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import adapter.ListAdapter2;
import cn.callalin.android.saturn.R;
import cn.callalin.android.ui.framework.fetcher.page.PageFetcher;
import cn.callalin.android.ui.framework.fetcher.page.PageLoader;
import cn.callalin.android.ui.framework.fetcher.page.PageModel;
import cn.callalin.android.ui.widget.pulltorefresh.PullToRefreshListView;
import fragment.LazyLoadFragment;

/**
 * A list that loads itself page by page once it is shown: the adapter (lfa) holds the rows, the
 * status area (poa) shows empty and error states over the list, and the footer (bottomView) the
 * loading state. Scrolling near the end loads the next page.
 */
public abstract class AsyncListFragment<M> extends LazyLoadFragment implements PageFetcher.Callback<M> {
    public static final int LOAD_MORE_THRESHOLD = 3;

    public ListView listView;
    public ViewGroup poa;
    public LinearLayout bottomView;
    public ListAdapter2<M> lfa;
    public PageLoader<M> pageLoader;
    /**
     * Set from reloadFirstPage until the first page has come back.
     */
    public boolean refreshing;
    /**
     * The callback handed to the current pageLoader; results for any other are dropped.
     */
    private PageFetcher.Callback<M> pageCallback;

    public abstract ListAdapter2<M> createPaginator();

    public abstract PageFetcher<M> createPageFetcher();

    public abstract PageModel.PageMode getMode();

    public abstract void showLoadMoreView(View bottomView);

    public abstract void showNetworkErrorView();

    public abstract void showRetryView();

    public abstract void showEmptyView();

    public abstract void showLoadingView();

    public boolean isLoadMore() {
        return true;
    }

    @Override
    public void onInflated(View view, Bundle savedInstanceState) {
        super.onInflated(view, savedInstanceState);
        // a pull-to-refresh list (a school channel's) holds the list view itself
        View list = view.findViewById(R.id.saturn__list);
        listView = list instanceof PullToRefreshListView ? ((PullToRefreshListView) list).getRefreshableView() : (ListView) list;
        poa = (ViewGroup) view.findViewById(R.id.saturn__status_container);
        bottomView = new LinearLayout(view.getContext());
        bottomView.setOrientation(LinearLayout.VERTICAL);
        listView.addFooterView(bottomView, null, false);
        lfa = createPaginator();
        listView.setAdapter(lfa);
        listView.setOnScrollListener(new ListScrollListener(this));
    }

    @Override
    public void onStartLoading() {
        reloadFirstPage();
    }

    public ListView getListView() {
        return listView;
    }

    public View getRefreshableView() {
        return listView;
    }

    public void reloadFirstPage() {
        if (lfa == null) {
            return;
        }
        showLoadingView();
        showLoadMoreView(bottomView);
        refreshing = true;
        pageCallback = new PageFetcher.Callback<M>() {
            @Override
            public void onPageLoaded(PageModel pageModel, List<M> newDataList) {
                if (pageCallback == this) {
                    AsyncListFragment.this.onPageLoaded(pageModel, newDataList);
                }
            }

            @Override
            public void onPageError(PageModel pageModel) {
                if (pageCallback == this) {
                    AsyncListFragment.this.onPageError(pageModel);
                }
            }
        };
        pageLoader = new PageLoader<>(PageLoader.createDefaultPageModel(getMode()), createPageFetcher(), pageCallback);
        pageLoader.refresh();
    }

    public void onLoadingMore() {
        if (pageLoader != null && !pageLoader.isLoading() && isLoadMore()) {
            showLoadMoreView(bottomView);
            pageLoader.loadMore();
        }
    }

    public void onRefreshRequested(boolean initiativeRefresh) {
        reloadFirstPage();
    }

    public void onRefreshComplete() {
    }

    public void onScrolled(int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (totalItemCount > 0 && firstVisibleItem + visibleItemCount + LOAD_MORE_THRESHOLD >= totalItemCount) {
            onLoadingMore();
        }
    }

    public void scrollToTop() {
        listView.setSelection(0);
    }

    public void setTitle(CharSequence title) {
        if (getActivity() != null) {
            getActivity().setTitle(title);
        }
    }

    /**
     * A first page replaces the rows (onRefreshComplete runs before); a later one is appended.
     */
    @Override
    public void onPageLoaded(PageModel pageModel, List<M> newDataList) {
        if (!isAdded()) {
            return;
        }
        poa.removeAllViews();
        poa.setVisibility(View.GONE);
        List<M> data;
        if (refreshing) {
            refreshing = false;
            onRefreshComplete();
            data = new ArrayList<>();
        } else {
            data = new ArrayList<>(lfa.getData());
        }
        data.addAll(newDataList);
        lfa.setData(data);
        if (data.isEmpty()) {
            showEmptyView();
        }
    }

    @Override
    public void onPageError(PageModel pageModel) {
        if (!isAdded()) {
            return;
        }
        refreshing = false;
        if (lfa.getCount() == 0) {
            showNetworkErrorView();
        } else {
            showRetryView();
        }
    }

    public static class ListScrollListener implements AbsListView.OnScrollListener {
        public final AsyncListFragment<?> fragment;

        public ListScrollListener(AsyncListFragment<?> fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            fragment.onScrolled(firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }
}
