/*
 * Turns a ListView into a paged list: the caller sets total and pageSize before setAdapter, and a
 * footer with a status label is added only when total exceeds one page. A load is requested either
 * by scrolling near the end (when autoLoadMore is on) or by tapping the footer; both paths set
 * loading and pass currPage + 1 to the OnLoadMoreListener. The caller must then call finishLoading
 * or failLoading, which clear loading, update the footer and, on success, advance currPage. Any
 * scroll listener set from outside is wrapped, so auto-loading keeps running alongside it.
 */
package cn.callalin.android.mars.uicore.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.callalin.android.mars.R;

public class LoadMoreListView extends ListView {
    public static final int FIRST_PAGE = 1;

    public boolean autoLoadMore = false;
    public View footerView;
    public OnLoadMoreListener loadMoreListener;
    public TextView footerText;
    /**
     * True from the moment a request is sent until finishLoading or failLoading runs; while true,
     * neither the scroll path nor a footer tap sends another request.
     */
    public boolean loading = false;
    public int total = 0;
    public int currPage = 1;
    public int pageSize = 25;
    public boolean footerAdded = false;
    /**
     * Set by failLoading and cleared by finishLoading; while set, scrolling never triggers a load,
     * so the only way to retry is by tapping the footer.
     */
    public boolean loadFailed = false;

    public LoadMoreListView(Context context) {
        super(context);
        init();
    }

    public LoadMoreListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LoadMoreListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public LoadMoreListView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        footerView = View.inflate(getContext(), R.layout.mars__list_view_footer, null);
        footerText = (TextView) footerView.findViewById(R.id.mars__list_view_foot_text);
        // Because setOnScrollListener is overridden, this installs a wrapper around another
        // wrapper. The outer one sets loading before the inner one runs its check, so a single
        // scroll sends only one request.
        setOnScrollListener(new AutoLoadMoreOnScrollListener(null));
    }

    /**
     * Does nothing when everything fits on one page, since no footer exists in that case.
     */
    public void finishLoading() {
        if (!hasMorePages()) {
            return;
        }

        this.loading = false;
        this.loadFailed = false;
        footerText.setText("点击加载");
        if (autoLoadMore) {
            // In auto mode this removes the retry handler that failLoading installed, so the
            // footer goes back to being a plain label.
            footerView.setOnClickListener(null);
        }
        // Once the adapter holds the full total, the footer is hidden for good, because no later
        // call makes it visible again.
        if (getAdapter().getCount() >= total) {
            footerView.setVisibility(View.GONE);
        }
        // currPage is advanced only here; it is never changed when a request is sent. Example:
        // currPage 1, a scroll requests page 2, and on success currPage becomes 2.
        if (getAdapter().getCount() <= total) {
            currPage++;
        }
    }

    public void failLoading() {
        if (!hasMorePages()) {
            return;
        }

        // The scroll path refuses to load while loadFailed is set, so in auto mode the footer has
        // to become tappable for a retry. In manual mode it already got the same listener in
        // setAdapter.
        footerText.setText("加载失败，点击重新加载");
        if (autoLoadMore) {
            footerView.setOnClickListener(footerClickListener);
        }
        this.loading = false;
        this.loadFailed = true;
    }

    /**
     * Example: total 30 with pageSize 25 gives true; total 25 gives false, so no footer is added
     * and no loading happens.
     */
    private boolean hasMorePages() {
        return total > pageSize;
    }

    public boolean isAutoLoadMore() {
        return autoLoadMore;
    }

    public int getCurrPage() {
        return currPage;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getTotal() {
        return total;
    }

    public void setAutoLoadMore(boolean autoLoadMore) {
        this.autoLoadMore = autoLoadMore;
    }

    public void setCurrPage(int currPage) {
        this.currPage = currPage;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        // Every listener is wrapped, the internal one from init included, so the load check runs
        // first and the given listener (which may be null) is then called with the same arguments.
        super.setOnScrollListener(new AutoLoadMoreOnScrollListener(l));
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The footer is added at most once and only if more than one page exists, so total and
        // pageSize must be set before this call. Setting them afterwards never adds the footer.
        if (hasMorePages() && !footerAdded) {
            addFooterView(footerView);
            if (!autoLoadMore) {
                footerView.setOnClickListener(footerClickListener);
            }
            footerAdded = true;
        }
        super.setAdapter(adapter);
    }


    public interface OnLoadMoreListener {
        void onLoadMore(int currPage);
    }

    private class AutoLoadMoreOnScrollListener implements OnScrollListener {

        /**
         * The caller's listener, or null; each callback is forwarded to it after the auto-load
         * check.
         */
        public OnScrollListener onScrollListener;

        public AutoLoadMoreOnScrollListener(OnScrollListener onScrollListener) {
            this.onScrollListener = onScrollListener;
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // Loading is tried only if there is more than one page, auto mode is on, nothing is in
            // flight, the adapter has fewer items than total, and the last load did not fail.
            if (hasMorePages() && autoLoadMore && !loading && getAdapter().getCount() < total && !loadFailed) {
                // Fires when the last visible row is within five rows of the end. Example: first
                // 10, visible 8, count 23 gives 10 + 8 + 5 = 23 >= 23, so it triggers.
                if (firstVisibleItem + visibleItemCount + 5 >= totalItemCount) {
                    //如果到倒数第5条了，就开始加载数据
                    //1.告诉用户开始加载数据
                    loading = true;
                    footerText.setText("加载中...");
                    //2.通知加载下一页
                    if (LoadMoreListView.this.loadMoreListener != null) {
                        // Even with no listener, loading has already been set to true, so no
                        // further scroll triggers happen until finishLoading or failLoading.
                        LoadMoreListView.this.loadMoreListener.onLoadMore(LoadMoreListView.this.currPage + 1);
                    }
                }
            }

            if (this.onScrollListener != null) {
                this.onScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
            }
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            if (this.onScrollListener != null) {
                this.onScrollListener.onScrollStateChanged(view, scrollState);
            }
        }
    }

    /**
     * A tap requests currPage + 1, the same page as the scroll path.
     */
    public OnClickListener footerClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // loadFailed is not checked here, which lets a tap retry after a failure; the loading
            // check stops a second tap from firing while a request is pending.
            if (!loading && loadMoreListener != null) {
                loading = true;
                footerText.setText("加载中...");
                loadMoreListener.onLoadMore(currPage + 1);
            }
        }
    };
}
