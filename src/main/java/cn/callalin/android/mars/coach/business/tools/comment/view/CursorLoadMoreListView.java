/*
 * A ListView that pages data by an integer cursor, showing a footer for loading, failure and retry
 * states. Callers set hasMore and autoLoadMore before setAdapter, because the footer is added only
 * there. In auto mode the scroll wrapper calls onLoadMore(cursor) as the end nears. In manual mode
 * the footer click does it through retryClickListener. The caller then updates cursor and hasMore
 * and must call onLoadFinished or showLoadError, since the loading flag blocks further requests
 * until one of them clears it.
 */
package cn.callalin.android.mars.coach.business.tools.comment.view;

import cn.callalin.android.mars.coach.R;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

public class CursorLoadMoreListView extends ListView {

    public boolean autoLoadMore = false;
    /**
     * Set when a request starts and cleared only by onLoadFinished or showLoadError; while true,
     * neither scrolling nor footer clicks start a new request.
     */
    public boolean loading = false;

    public OnCursorLoadMoreListener loadMoreListener;
    public View footerView;
    public TextView footerText;
    /**
     * The footer text from the layout, saved so manual mode can restore it after the loading or
     * error text.
     */
    private CharSequence footerIdleText;

    /**
     * Passed unchanged to onLoadMore; the view never advances it, so the caller must set the next
     * cursor before calling onLoadFinished.
     */
    public int cursor = INITIAL_CURSOR;
    public boolean hasMore = false;
    public int pageSize = 20;
    public boolean footerAdded = false;

    /**
     * While true, scrolling does not trigger loads, so only a footer click can retry until
     * onLoadFinished clears it.
     */
    public boolean loadFailed = false;

    public static final int INITIAL_CURSOR = 0;

    public interface OnCursorLoadMoreListener {
        public void onLoadMore(int cursor);
    }

    public CursorLoadMoreListView(Context context) {
        super(context);
        init();
    }

    public CursorLoadMoreListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CursorLoadMoreListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CursorLoadMoreListView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {

        footerView = View.inflate(getContext(), R.layout.mars__widget_ark_list_footer, null);
        footerText = (TextView) footerView.findViewById(R.id.tv__widget_ark_list_footer_info);
        footerIdleText = footerText.getText();

        // This call goes through the override below, so the installed listener is a wrapper around
        // a wrapper. The inner one sees loading already set by the outer one, so each trigger
        // calls onLoadMore once.
        setOnScrollListener(new AutoLoadMoreOnScrollListener(null));
    }

    private boolean hasMoreData() {
        return hasMore;
    }

    /**
     * Call this after each page arrives. When hasMore is false it clears loading and loadFailed,
     * hides the footer and returns.
     */
    public void onLoadFinished() {
        // When no more pages remain, the footer is hidden and the mode-specific footer reset below
        // is skipped.
        if (!hasMoreData()) {
            loading = false;
            loadFailed = false;
            footerView.setVisibility(View.GONE);
            return;
        }
        loading = false;
        loadFailed = false;
        if (autoLoadMore) {
            // In auto mode the footer click serves only as a retry after an error, so it is
            // removed once a page loads.
            footerView.setOnClickListener(null);
        } else {
            footerText.setText(footerIdleText);
        }
        if (!hasMore) {
            footerView.setVisibility(View.GONE);
        }
    }

    public void showLoadError() {
        // With no more pages the footer is hidden, so no error state is shown.
        if (!hasMoreData()) {
            return;
        }
        footerText.setText("加载失败，点击重新加载");
        if (autoLoadMore) {
            // In manual mode the footer already has this listener from setAdapter, so it is
            // attached here only for auto mode.
            footerView.setOnClickListener(retryClickListener);
        }
        loading = false;
        loadFailed = true;
    }

    public boolean isAutoLoadMore() {
        return autoLoadMore;
    }

    public int getCursor() {
        return cursor;
    }

    public OnCursorLoadMoreListener getOnLoadMoreListener() {
        return loadMoreListener;
    }

    public int getPageSize() {
        return pageSize;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public CursorLoadMoreListView setCursor(int cursor) {
        this.cursor = cursor;
        return this;
    }

    public void setAutoLoadMore(boolean autoLoadMore) {
        this.autoLoadMore = autoLoadMore;
    }

    public CursorLoadMoreListView setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
        // Visibility changes here only while the footer has no parent. Once it is attached, hiding
        // happens through onLoadFinished.
        if (footerView != null && footerView.getParent() == null) {
            if (hasMore) {
                footerView.setVisibility(View.VISIBLE);
            } else {
                footerView.setVisibility(View.GONE);
            }
        }
        return this;
    }

    @Override
    public void setOnScrollListener(AbsListView.OnScrollListener l) {
        // Every listener is wrapped so auto-loading keeps working even after callers install their
        // own scroll listener, and the caller's listener still gets every callback.
        super.setOnScrollListener(new AutoLoadMoreOnScrollListener(l));
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The footer is attached only if hasMore was already true at this point and only once per
        // view. A list that starts with no more pages never gets a footer.
        if (hasMoreData() && !footerAdded) {
            addFooterView(footerView);
            if (!autoLoadMore) {
                footerView.setOnClickListener(retryClickListener);
            }
            footerAdded = true;
        }
        super.setAdapter(adapter);
    }

    public CursorLoadMoreListView setOnLoadMoreListener(OnCursorLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
        return this;
    }

    private class AutoLoadMoreOnScrollListener implements AbsListView.OnScrollListener {

        public AbsListView.OnScrollListener onScrollListener;

        public AutoLoadMoreOnScrollListener(AbsListView.OnScrollListener onScrollListener) {
            this.onScrollListener = onScrollListener;
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // Example: firstVisibleItem 10, visibleItemCount 6 and totalItemCount 20 give 10 + 6 +
            // 5 = 21, which is at least 20, so a load starts.
            if (hasMoreData() && autoLoadMore && !loading && hasMore && !loadFailed) {
                // Start loading once the list is within five items of its end
                if (firstVisibleItem + visibleItemCount + 5 >= totalItemCount) {
                    loading = true;
                    footerText.setText("加载中...");
                    if (loadMoreListener != null) {
                        loadMoreListener.onLoadMore(cursor);
                    }
                }
            }
            if (onScrollListener != null) {
                onScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
            }
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            if (onScrollListener != null) {
                onScrollListener.onScrollStateChanged(view, scrollState);
            }
        }
    }

    public View.OnClickListener retryClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // The loading check keeps repeated taps from sending duplicate requests for the same
            // cursor. loadFailed is left set, so scrolling stays blocked until onLoadFinished.
            if (!loading && loadMoreListener != null) {
                loading = true;
                footerText.setText("加载中...");
                loadMoreListener.onLoadMore(cursor);
            }
        }
    };
}
