package cn.callalin.android.qichetoutiao.lib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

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
        pullToRefreshListView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                if (getListView().getFooterViewsCount() > 0) {
                    listener.onLoadMore();
                }
            }
        });
    }

    public enum RefreshType {
        PULL_DOWN, LOAD_MORE
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }
}
