/*
 * Wraps a RecyclerView in a RelativeLayout and adds a bottom bar that holds a progress spinner and
 * a label. A scroll listener notices when the last visible position reaches the last item during
 * forward scrolling. It then sets isLoadMore and calls loadMore, which shows the bar and notifies
 * OnLoadMoreListener. The caller must call resetLoadMore when the data arrives, which hides the
 * bar and lets the next trigger happen. setHasMore(false) stops all further triggers. The layout
 * manager, adapter, decorations and extra scroll listeners are all passed through to the inner
 * RecyclerView.
 */
package cn.callalin.android.mars.uicore.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.mars.R;

public class LoadMoreRecyclerView extends RelativeLayout {
    public Context mContext;
    public RecyclerView mRecyclerView = null;
    public OnLoadMoreListener loadMoreListener = null;
    /**
     * Starts true; when false, both the scroll check and loadMore refuse to request data.
     */
    public boolean hasMore = true;
    /**
     * Guards against repeated triggers: it is set before loadMore runs and cleared only by
     * resetLoadMore.
     */
    public boolean isLoadMore = false;

    public LinearLayout loadingLayout = null;     //底部加载更多的布局项
    public CustomColorProgressBar progressBar = null;
    public TextView loadingText = null;

    public LoadMoreRecyclerView(Context context) {
        super(context);
        initView(context, null, 0);
    }

    public LoadMoreRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs, 0);
    }

    public LoadMoreRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public LoadMoreRecyclerView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context, attrs, defStyleAttr);
    }

    private void initView(Context context, AttributeSet attrs, int defStyleAttr) {
        this.mContext = context;

        // The order matters: loadingLayout must exist and have its id before initRecyclerView
        // builds the ABOVE rule that refers to that id.
        initLoadingLayout();
        initLoadingViews(loadingLayout);
        initRecyclerView(context);

        // Both children are added here, after they are fully configured; the bar starts out GONE.
        addView(loadingLayout);
        addView(mRecyclerView);
    }

    private void initRecyclerView(Context context) {
        mRecyclerView = (RecyclerView) LayoutInflater.from(context).inflate(R.layout.mars__load_more_recycler_view, null);
        // An id is needed so RelativeLayout rules can refer to this view; the hash code is used as
        // that id.
        mRecyclerView.setId(mRecyclerView.hashCode());
        mRecyclerView.setVerticalScrollBarEnabled(true);

        //设置RecyclerView的布局参数
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // Places the list above the bottom bar, so the bar takes space at the bottom instead of
        // covering the last rows.
        params.addRule(ABOVE, loadingLayout.getId());
        mRecyclerView.setLayoutParams(params);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // Passes this container as owner, so the listener can read and update hasMore and
        // isLoadMore.
        mRecyclerView.addOnScrollListener(new RecyclerViewOnScroll(this));
    }

    private void initLoadingLayout() {
        loadingLayout = new LinearLayout(mContext);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.addRule(ALIGN_PARENT_BOTTOM);
        loadingLayout.setLayoutParams(params);
        loadingLayout.setId(loadingLayout.hashCode());
        loadingLayout.setOrientation(LinearLayout.HORIZONTAL);
        loadingLayout.setGravity(Gravity.CENTER);
        // Converts 10dp to pixels for the current screen. Example: at density 2.0 this gives 20px
        // of padding above and below.
        int paddingTopButtom = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, mContext.getResources().getDisplayMetrics());
        loadingLayout.setPadding(0, paddingTopButtom, 0, paddingTopButtom);
        loadingLayout.setVisibility(View.GONE);
    }

    private void initLoadingViews(LinearLayout parent) {
        // Uses the platform's small progress style, so the spinner fits beside a 14sp label.
        progressBar = new CustomColorProgressBar(mContext, null, android.R.attr.progressBarStyleSmall);
        LinearLayout.LayoutParams progressParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        progressBar.setLayoutParams(progressParams);
        parent.addView(progressBar);
        loadingText = new TextView(mContext);
        loadingText.setTextColor(Color.parseColor("#333333"));
        loadingText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        loadingText.setText("正在加载中");
        loadingText.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // An 8dp left margin keeps the label apart from the spinner in the horizontal row.
        textParams.leftMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, mContext.getResources().getDisplayMetrics());
        loadingText.setLayoutParams(textParams);
        parent.addView(loadingText);
    }

    /**
     * 加载数据
     */
    private void loadMore() {
        // If this check fails, the bar stays hidden, but onScrolled has already set isLoadMore. No
        // new trigger happens until resetLoadMore is called.
        if (loadMoreListener != null && hasMore) {
            loadingLayout.setVisibility(View.VISIBLE);
            loadMoreListener.onLoadMore();
        }
    }

    public void addItemDecoration(RecyclerView.ItemDecoration decoration) {
        mRecyclerView.addItemDecoration(decoration);
    }

    /**
     * Adds alongside the built-in load listener, which keeps working.
     */
    public void addOnScrollListener(RecyclerView.OnScrollListener listener) {
        mRecyclerView.addOnScrollListener(listener);
    }

    public boolean isLoadMore() {
        return isLoadMore;
    }

    public RecyclerView.LayoutManager getLayoutManager() {
        return mRecyclerView.getLayoutManager();
    }

    /************************************** RecyclerView的行为设置 **************************************/
    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    //滚动到顶部
    public void scrollToTop() {
        mRecyclerView.scrollToPosition(0);
    }

    /**
     * 设置数据适配器
     */
    public void setAdapter(RecyclerView.Adapter adapter) {
        // A null adapter is ignored, so the previous adapter stays attached.
        if (adapter != null) {
            mRecyclerView.setAdapter(adapter);
        }
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public void setLayoutManager(RecyclerView.LayoutManager layout) {
        mRecyclerView.setLayoutManager(layout);
    }

    /**
     * 设置加载更多数据事件
     */
    public void setOnLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    /**
     * Private; only the inner scroll listener sets the flag, and only resetLoadMore clears it from
     * outside.
     */
    private void setIsLoadMore(boolean isLoadMore) {
        this.isLoadMore = isLoadMore;
    }

    /**
     * Must be called after every load, whether it succeeds or fails; otherwise isLoadMore stays
     * true and scrolling never triggers again.
     */
    public void resetLoadMore() {
        this.isLoadMore = false;
        loadingLayout.setVisibility(View.GONE);
    }


    //加载更多回调
    public interface OnLoadMoreListener {
        void onLoadMore();
    }


    //滚动到底部时触发加载更多
    public class RecyclerViewOnScroll extends RecyclerView.OnScrollListener {
        /**
         * The container whose flags and loadMore are used; it is passed in rather than read
         * through the outer instance.
         */
        public LoadMoreRecyclerView owner;

        public RecyclerViewOnScroll(LoadMoreRecyclerView owner) {
            this.owner = owner;
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Runs on every scroll step, reading the item count and the last visible position from
            // whichever layout manager is set.
            RecyclerView.LayoutManager mgr = recyclerView.getLayoutManager();
            int totalItemCount = mgr.getItemCount();
            // Stays 0 for layout managers not handled below, so the end check then passes only
            // when the list holds at most one item.
            int lastVisibleItemPosition = 0;
            //获取LayoutManager类型
            if (mgr instanceof LinearLayoutManager) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) mgr;
                lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                layoutManager.findFirstCompletelyVisibleItemPosition();
            } else if (mgr instanceof GridLayoutManager) {
                GridLayoutManager layoutManager = (GridLayoutManager) mgr;
                lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                layoutManager.findFirstCompletelyVisibleItemPosition();
            } else if (mgr instanceof StaggeredGridLayoutManager) {
                StaggeredGridLayoutManager layoutManager = (StaggeredGridLayoutManager) mgr;
                // One slot per span. Staggered columns end at different positions, so the largest
                // entry is the true last visible item. Example: spans report [17, 19], which gives
                // 19.
                int[] lastPositions = new int[layoutManager.getSpanCount()];
                layoutManager.findLastVisibleItemPositions(lastPositions);
                lastVisibleItemPosition = findMaxValue(lastPositions);
                int firstVisiblePosition = layoutManager.findFirstVisibleItemPositions(lastPositions)[0];
            }

            // Example: 20 items with last visible position 19 gives 19 >= 19. It triggers only if
            // more data exists, no load is pending, and the scroll went right or down; zero and
            // negative deltas do not count.
            if (owner.isHasMore() &&
                    lastVisibleItemPosition >= totalItemCount - 1 &&
                    !owner.isLoadMore() && (dx > 0 || dy > 0)) {
                // The flag is set before loadMore, so scroll events that arrive during the load
                // cannot start a second request.
                owner.setIsLoadMore(true);
                owner.loadMore();
            }
        }

        /**
         * Expects at least one element, because arrays[0] is the starting maximum; the array is
         * sized by the span count.
         */
        private int findMaxValue(int[] arrays) {
            int max = arrays[0];

            for (int value : arrays) {
                if (value > max) {
                    max = value;
                }
            }

            return max;
        }
    }


    /************************************** 支持三种RecyclerView的自带控件设置 **************************************/
    @Deprecated
    private void setLinearLayout() {
        LinearLayoutManager linearManager = new LinearLayoutManager(mContext);
        linearManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearManager);
    }

    @Deprecated
    private void setGridLayout() {
        final int spanCount = 2;
        GridLayoutManager gridManager = new GridLayoutManager(mContext, spanCount);

        gridManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(gridManager);
    }

    @Deprecated
    private void setStaggeredLayout() {
        // Two vertical columns; this is private and deprecated, and setLayoutManager is the public
        // way to choose a manager.
        final int spanCount = 2;
        StaggeredGridLayoutManager staggeredManager = new StaggeredGridLayoutManager(spanCount, StaggeredGridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(staggeredManager);
    }

}
