package fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import adapter.DataAdapter;
import cn.callalin.android.framework.core.R;
import cn.callalin.android.ui.framework.fetcher.page.PageFetcher;
import cn.callalin.android.ui.framework.fetcher.page.PageLoader;
import cn.callalin.android.ui.framework.fetcher.page.PageModel;
import cn.callalin.android.ui.widget.xrecyclerview.XRecyclerView;

/**
 * 分页加载列表的 Fragment 基类, 列表是 {@link XRecyclerView}: 下拉刷新第一页, 滑到底部加载下一页.
 * While {@link #refreshing} is set a first page is on its way, and its result replaces the list.
 */
public abstract class RecyclerPageListFragment<M> extends LazyLoadFragment {

    public XRecyclerView recyclerView;
    public FrameLayout loadingContainer;
    public DataAdapter<?, M> adapter;
    public PageLoader<M> fetcher;
    public boolean refreshing;
    public List<M> dataList = new ArrayList<>();

    public abstract PageModel.PageMode getMode();

    public abstract PageFetcher<M> createDataFetcher();

    public abstract DataAdapter<?, M> createAdapter();

    @Override
    protected int getLayoutResId() {
        return R.layout.ui_framework__fragment_recycler_page_list;
    }

    @Override
    public void onInflated(View view, Bundle savedInstanceState) {
        recyclerView = view.findViewById(R.id.ui_framework__recycler_view);
        loadingContainer = view.findViewById(R.id.ui_framework__loading_container);
        recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));
        recyclerView.setLoadingListener(new RecyclerRefreshAdapter(this));
        // A tap on the foot view after a failed page asks for that page again.
        recyclerView.getFootView().setOnClickListener(new RecyclerRefreshClickListener(this));
        adapter = createAdapter();
        recyclerView.setAdapter(adapter);
    }

    public static boolean isRefreshing(RecyclerPageListFragment fragment) {
        return fragment.refreshing;
    }

    public static void setRefreshing(RecyclerPageListFragment fragment, boolean refreshing) {
        fragment.refreshing = refreshing;
    }

    /** The fetcher as it is, null before the first load. */
    public static PageLoader peekFetcher(RecyclerPageListFragment fragment) {
        return fragment.fetcher;
    }

    private PageLoader<M> getFetcher() {
        if (fetcher == null) {
            fetcher = new PageLoader<>(PageLoader.createDefaultPageModel(getMode()), createDataFetcher(),
                    new PageCallbackAdapter2(this));
        }
        return fetcher;
    }

    @Override
    public void onStartLoading() {
        loadingContainer.removeAllViews();
        loadingContainer.setVisibility(View.GONE);
        refreshing = true;
        getFetcher().refresh();
    }

    public void onRefresh() {
        getFetcher().refresh();
    }

    public void onLoadMore() {
        getFetcher().loadMore();
    }

    public void onDataLoaded(PageModel pageModel, List<M> currentRequestData) {
        if (refreshing) {
            refreshing = false;
            recyclerView.refreshComplete();
            dataList.clear();
        } else {
            recyclerView.loadMoreComplete();
        }
        dataList.addAll(currentRequestData);
        adapter.setData(new ArrayList<>(dataList));
        recyclerView.setNoMore(currentRequestData.isEmpty() || Boolean.FALSE.equals(pageModel.hasMore()));
        if (dataList.isEmpty()) {
            showStatusView(R.string.ui_framework__loading_empty_data_message, new RecyclerRetryClickListener(this));
        }
    }

    /** A failed first page shows the error view; a failed later page shows it in the foot view. */
    public void onDataError(PageModel pageModel) {
        if (refreshing) {
            refreshing = false;
            recyclerView.refreshComplete();
        }
        if (dataList.isEmpty()) {
            showStatusView(R.string.ui_framework__loading_error, new RecyclerErrorRetryListener(this));
        } else {
            recyclerView.loadMoreError();
        }
    }

    private void showStatusView(int textRes, View.OnClickListener listener) {
        View statusView = LayoutInflater.from(getContext()).inflate(R.layout.ui_framework__empty, loadingContainer, false);
        ((TextView) statusView.findViewById(R.id.ui_framework__empty_view_text)).setText(textRes);
        statusView.setOnClickListener(listener);
        loadingContainer.removeAllViews();
        loadingContainer.addView(statusView);
        loadingContainer.setVisibility(View.VISIBLE);
    }
}
