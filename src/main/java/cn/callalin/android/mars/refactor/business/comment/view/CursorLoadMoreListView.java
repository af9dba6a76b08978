/*
 * A ListView that pages in more rows through a footer view. The caller sets hasMore and
 * autoLoadMore before setAdapter, which adds the footer once. A load starts when the user taps the
 * footer or, in auto mode, scrolls near the end, and it calls onLoadMore with the current cursor.
 * The caller then appends data, updates cursor and hasMore through the chained setters, and calls
 * finishLoading or showLoadError. Until one of those is called, the loading flag blocks a second
 * request.
 */
package cn.callalin.android.mars.refactor.business.comment.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.callalin.android.mars.R;

public class CursorLoadMoreListView extends ListView {

    public static final int INITIAL_CURSOR = 0;

    private boolean autoLoadMore = false;
    private boolean loading = false;
    /**
     * The cursor is only handed to onLoadMore and nothing here advances it, so the caller must
     * call setCursor after each page.
     */
    private int cursor = INITIAL_CURSOR;
    private boolean hasMore = false;
    private int pageSize = 20;

    private View footerView;
    private TextView footerText;
    private boolean footerAdded = false;
    /**
     * showLoadError sets this. It stops auto-loading on scroll until finishLoading clears it, so
     * tapping the footer is the way to retry.
     */
    private boolean loadFailed = false;
    private CharSequence footerIdleText;

    private OnCursorLoadMoreListener onLoadMoreListener;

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

    @TargetApi(21)
    public CursorLoadMoreListView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        footerView = View.inflate(getContext(), R.layout.mars__load_more_bottom_view, null);
        footerText = (TextView) footerView.findViewById(R.id.load_more_text);
        // Keeps the footer text from the layout so finishLoading can restore it after the loading
        // or error text.
        footerIdleText = footerText.getText();
        // This goes through the overridden setOnScrollListener, so the auto-load check is
        // installed even if no outside scroll listener is ever set.
        setOnScrollListener(new AutoLoadMoreOnScrollListener(null));
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The footer is added only if hasMore is already true when the adapter is set, and only
        // the first time. In auto mode no click listener is attached, so taps do nothing until
        // showLoadError adds one.
        if (isMoreAvailable() && !footerAdded) {
            addFooterView(footerView);
            if (!autoLoadMore) {
                footerView.setOnClickListener(footerClickListener);
            }
            footerAdded = true;
        }
        super.setAdapter(adapter);
    }

    private OnClickListener footerClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // The loading check stops a second request while one is still outstanding.
            if (!loading && onLoadMoreListener != null) {
                loading = true;
                footerText.setText("加载中...");
                onLoadMoreListener.onLoadMore(cursor);
            }
        }
    };

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        // Any outside listener is wrapped, so the load-more check runs before that listener is
        // called.
        super.setOnScrollListener(new AutoLoadMoreOnScrollListener(l));
    }

    public void finishLoading() {
        loading = false;
        loadFailed = false;
        footerText.setText(footerIdleText);
        if (autoLoadMore) {
            // In auto mode this removes the retry click listener that showLoadError may have
            // attached.
            footerView.setOnClickListener(null);
        }
        // Call setHasMore(false) before finishLoading to hide the footer after the last page.
        if (!hasMore) {
            footerView.setVisibility(GONE);
        }
    }

    public void showLoadError() {
        // This does nothing when hasMore is false; clearing loading lets a footer tap start the
        // retry.
        if (isMoreAvailable()) {
            footerText.setText("加载失败，点击重新加载");
            if (autoLoadMore) {
                footerView.setOnClickListener(footerClickListener);
            }
            loading = false;
            loadFailed = true;
        }
    }

    public boolean isAutoLoadMore() {
        return autoLoadMore;
    }

    public void setAutoLoadMore(boolean autoLoadMore) {
        this.autoLoadMore = autoLoadMore;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getCursor() {
        return cursor;
    }

    public CursorLoadMoreListView setCursor(int cursor) {
        this.cursor = cursor;
        return this;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public CursorLoadMoreListView setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
        return this;
    }

    public OnCursorLoadMoreListener getOnLoadMoreListener() {
        return onLoadMoreListener;
    }

    public CursorLoadMoreListView setOnLoadMoreListener(OnCursorLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
        return this;
    }

    private boolean isMoreAvailable() {
        return hasMore;
    }

    public interface OnCursorLoadMoreListener {
        void onLoadMore(int cursor);
    }

    private class AutoLoadMoreOnScrollListener implements AbsListView.OnScrollListener {

        private OnScrollListener onScrollListener;

        public AutoLoadMoreOnScrollListener(OnScrollListener listener) {
            this.onScrollListener = listener;
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            if (onScrollListener != null) {
                onScrollListener.onScrollStateChanged(view, scrollState);
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // Fires when the last visible position is within five of the end, and totalItemCount
            // includes the footer. Example: first 10, visible 6, total 21 gives 10+6+5 = 21 >= 21,
            // so a load starts, while a total of 22 would not.
            if (isMoreAvailable() && autoLoadMore && !loading && hasMore && !loadFailed && firstVisibleItem + visibleItemCount + 5 >= totalItemCount) {
                // loading is set before the call out, so scroll events that arrive during the
                // request do not start another load.
                loading = true;
                footerText.setText("加载中...");
                if (onLoadMoreListener != null) {
                    onLoadMoreListener.onLoadMore(cursor);
                }
            }
            if (onScrollListener != null) {
                onScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
            }
        }
    }

}
