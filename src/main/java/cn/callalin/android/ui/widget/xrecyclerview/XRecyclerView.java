package cn.callalin.android.ui.widget.xrecyclerview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * A RecyclerView that asks its listener to refresh when pulled down at its top, and to load more
 * when scrolled to its last item. Each stays in progress until refreshComplete or
 * loadMoreComplete; after setNoMore(true) no more is asked for. Once its foot view is asked for,
 * that view ends the list, below the adapter's items.
 */
public class XRecyclerView extends RecyclerView {

    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }

    private LoadingListener loadingListener;
    private boolean pullRefreshEnabled = true;
    private boolean loadingMoreEnabled = true;
    private boolean refreshing;
    private boolean loadingMore;
    private boolean noMore;
    private int preLoadCount;
    private float downY = -1;
    private TextView footView;

    public XRecyclerView(Context context) {
        this(context, null);
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context));
    }

    public void setLoadingListener(LoadingListener listener) {
        loadingListener = listener;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        pullRefreshEnabled = enabled;
    }

    public void setLoadingMoreEnabled(boolean enabled) {
        loadingMoreEnabled = enabled;
    }

    public void disableLoadMore() {
        setLoadingMoreEnabled(false);
    }

    public void enableLoadMore() {
        setLoadingMoreEnabled(true);
    }

    // Loading more starts this many items before the last one shows.
    public void setPreLoadCount(int preLoadCount) {
        this.preLoadCount = preLoadCount;
    }

    public void refreshComplete() {
        refreshing = false;
    }

    public void loadMoreComplete() {
        loadingMore = false;
    }

    // A failed load ends the loading, so scrolling to the end asks again.
    public void loadMoreError() {
        loadingMore = false;
    }

    public void setNoMore(boolean noMore) {
        this.noMore = noMore;
        loadingMore = false;
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state != SCROLL_STATE_IDLE || !loadingMoreEnabled || loadingListener == null
                || loadingMore || refreshing || noMore || getAdapter() == null) {
            return;
        }
        LayoutManager layoutManager = getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager
                && ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition() >= getAdapter().getItemCount() - 1 - preLoadCount) {
            loadingMore = true;
            loadingListener.onLoadMore();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = e.getRawY();
                break;
            case MotionEvent.ACTION_UP:
                // A pull of more than 64dp from the top refreshes.
                float pulled = e.getRawY() - downY;
                if (pullRefreshEnabled && !refreshing && loadingListener != null && downY >= 0
                        && !canScrollVertically(-1) && pulled > 64 * getResources().getDisplayMetrics().density) {
                    refreshing = true;
                    noMore = false;
                    loadingListener.onRefresh();
                }
                downY = -1;
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(e);
    }

    public View getFootView() {
        if (footView == null) {
            footView = new TextView(getContext());
            footView.setText("没有更多了");
            footView.setGravity(android.view.Gravity.CENTER);
            footView.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            if (getAdapter() != null) {
                setAdapter(new FooterAdapter(getAdapter(), footView));
            }
        }
        return footView;
    }

    /** The items of an adapter, then the foot view as the last row. */
    private static class FooterAdapter extends Adapter<ViewHolder> {
        private static final int FOOTER_TYPE = Integer.MIN_VALUE;
        private final Adapter<ViewHolder> items;
        private final View footView;

        @SuppressWarnings("unchecked")
        FooterAdapter(Adapter<?> items, View footView) {
            this.items = (Adapter<ViewHolder>) items;
            this.footView = footView;
            items.registerAdapterDataObserver(new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount) {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            return items.getItemCount() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            return position == items.getItemCount() ? FOOTER_TYPE : items.getItemViewType(position);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == FOOTER_TYPE) {
                return new ViewHolder(footView) {
                };
            }
            return items.onCreateViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            if (position < items.getItemCount()) {
                items.onBindViewHolder(holder, position);
            }
        }
    }
}
