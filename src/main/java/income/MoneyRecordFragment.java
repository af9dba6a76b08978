/*
 * Shows a paged list of money records with pull-to-refresh and load-more. onInflated wires the
 * views and listeners, then starts page 1. Each load runs a MoneyRecordLoadTask on a background
 * executor, which calls back through the static deliver methods into applyPageResult or
 * showLoadFailure. The page field is shared state: onFirstLoad resets it to 1, load-more requests
 * its current value, and each delivered result advances it. Page 1 installs a new adapter, and
 * later pages append to it.
 */
package income;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.owners.income.tab.money.MoneyRecordModel;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

import java.util.ArrayList;
import java.util.List;

import task.ApiCallback;
import cn.callalin.android.core.config.BackgroundExecutor;
import decoration.SpacingItemDecoration;
import fragment.BaseFragment;
import cn.callalin.android.core.utils.CollectionUtils;

public class MoneyRecordFragment extends BaseFragment implements View.OnClickListener {

    public MoneyRecordAdapter adapter;
    public SmartRefreshLayout refreshLayout;
    /**
     * Sent to the API as the limit. A page shorter than this is treated as the last one and turns
     * load-more off.
     */
    public static int pageSize = 20;
    /**
     * The next page to request. It starts at 1 and is incremented after each delivered result, so
     * it stays one ahead of the last page shown.
     */
    public int page;
    public RecyclerView recyclerView;
    public LinearLayout loadingView;
    public ImageView failureView;
    public LinearLayout notCloseView;
    public LinearLayout emptyView;

    @Override
    public int getLayoutResId() {
        return R.layout.saturn__income_list_fragment;
    }

    @Override
    public void onClick(View v) {
        // Both the failure image and the not-close layout hide themselves and restart loading from
        // page 1.
        if (v.getId() == R.id.tv_load_failure) {
            failureView.setVisibility(View.GONE);
            onFirstLoad();
        } else if (v.getId() == R.id.layout_not_close) {
            notCloseView.setVisibility(View.GONE);
            onFirstLoad();

        }
    }

    @Override
    public void onInflated(View rootView, Bundle savedInstanceState) {
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.smart_refresh_layout);
        ClassicsFooter classicsFooter = new ClassicsFooter(getContext());
        refreshLayout.setRefreshFooter(classicsFooter);
        recyclerView = (RecyclerView) findViewById(R.id.coin_x_recycler_view);
        loadingView = (LinearLayout) findViewById(R.id.saturn_base_ui_loading_view);

        failureView = (ImageView) findViewById(R.id.tv_load_failure);
        failureView.setOnClickListener(this);


        notCloseView = (LinearLayout) findViewById(R.id.layout_not_close);
        notCloseView.setOnClickListener(this);

        emptyView = (LinearLayout) findViewById(R.id.layout_no_data);

        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);

        recyclerView.addItemDecoration(new SpacingItemDecoration(false));

        refreshLayout.setOnRefreshListener(new MoneyRefreshListener(this));
        refreshLayout.setOnLoadmoreListener(new MoneyLoadMoreListener(this));

        // onFirstLoad uses loadingView and refreshLayout, so it must run after they are looked up.
        onFirstLoad();
    }

    /**
     * With pageSize 20, a full first page of 20 leaves load-more on, while a first page of 7 turns
     * it off. Later pages append to the existing adapter.
     */
    private void applyPageResult(List<MoneyRecordModel> dataList, int page) {
        if (page == 1) {
            refreshLayout.finishRefresh();
            // An empty first page shows the empty view and leaves refreshLayout hidden, as
            // onFirstLoad set it.
            if (CollectionUtils.isEmpty(dataList)) {
                loadingView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
                refreshLayout.setNoMoreData(false);
            } else {
                if (dataList.size() < pageSize) {
                    loadingView.setVisibility(View.GONE);
                    refreshLayout.setVisibility(View.VISIBLE);
                    refreshLayout.setNoMoreData(false);
                    adapter = new MoneyRecordAdapter();
                    recyclerView.setAdapter(adapter);
                    adapter.setData(dataList);
                    refreshLayout.setEnableLoadmore(false);
                } else {
                    loadingView.setVisibility(View.GONE);
                    refreshLayout.setVisibility(View.VISIBLE);
                    refreshLayout.setNoMoreData(false);
                    adapter = new MoneyRecordAdapter();
                    recyclerView.setAdapter(adapter);
                    adapter.setData(dataList);
                    refreshLayout.setEnableLoadmore(true);
                }
            }
        } else {
            // A later page needs the adapter built by an earlier page-1 result, since appendData
            // is called on it.
            refreshLayout.finishLoadmore();
            if (CollectionUtils.isEmpty(dataList)) {
                adapter.appendData(dataList);
                refreshLayout.setEnableLoadmore(false);
            } else {
                if (dataList.size() < pageSize) {
                    adapter.appendData(dataList);
                    refreshLayout.setEnableLoadmore(false);
                } else {
                    adapter.appendData(dataList);
                    refreshLayout.finishLoadmore(true);
                }
            }
        }
        // Runs after every delivered result, so after page 1 the next load-more requests page 2.
        this.page++;
    }

    /**
     * A failed first load shows one placeholder model flagged isNoDataModel, which the adapter
     * draws as its empty row, and disables load-more. A failed later page only ends the load-more
     * spinner. It leaves page unchanged, so the same page is requested again.
     */
    private void showLoadFailure(int page) {
        if (page == 1) {
            loadingView.setVisibility(View.GONE);
            refreshLayout.setVisibility(View.VISIBLE);
            List<MoneyRecordModel> modelList = new ArrayList<>();
            MoneyRecordModel model = new MoneyRecordModel();
            model.isNoDataModel = true;
            modelList.add(model);

            adapter =new MoneyRecordAdapter();
            adapter.setData(modelList);
            recyclerView.setAdapter(adapter);
            refreshLayout.setEnableLoadmore(false);
            refreshLayout.setNoMoreData(false);
        } else {
            refreshLayout.finishLoadmore(false);
        }
    }


    /**
     * These static entry points let the listener classes and the load task reach the private
     * methods.
     */
    public static void triggerFirstLoad(MoneyRecordFragment fragment) {
        fragment.onFirstLoad();
    }

    public static void triggerLoadMore(MoneyRecordFragment fragment) {
        fragment.onLoadMore();
    }

    public static void deliverPageResult(MoneyRecordFragment fragment, List<MoneyRecordModel> dataList, int page) {
        fragment.applyPageResult(dataList, page);
    }

    public static void deliverLoadFailure(MoneyRecordFragment fragment, int page) {
        fragment.showLoadFailure(page);
    }


    /**
     * Resets to page 1 and hides the list behind the loading view until a result arrives.
     */
    private void onFirstLoad() {
        loadingView.setVisibility(View.VISIBLE);
        refreshLayout.setVisibility(View.GONE);
        page = 1;
        BackgroundExecutor.execute(new MoneyRecordLoadTask(this, page));
    }

    private void onLoadMore() {
        BackgroundExecutor.execute(new MoneyRecordLoadTask(this, page));
    }


    /**
     * request runs the API call with the page number the task was created with. The success and
     * failure callbacks pass that same number on.
     */
    private static class MoneyRecordLoadTask extends ApiCallback<MoneyRecordFragment, List<MoneyRecordModel>> {

        public int page;

        public MoneyRecordLoadTask(MoneyRecordFragment fragment, int page) {
            super(fragment);
            this.page = page;
        }

        @Override
        public void onApiSuccess(List<MoneyRecordModel> dataList) {
            // A result that arrives after the fragment is destroyed is dropped, so no view is
            // touched.
            if (get().isDestroyed()) {
                return;
            }
            MoneyRecordFragment.deliverPageResult(get(), dataList, page);
        }

        @Override
        public void onApiFailure(Exception exception) {
            // The base failure handling runs first, even for a destroyed fragment.
            super.onApiFailure(exception);
            if (get().isDestroyed()) {
                return;
            }
            MoneyRecordFragment.deliverLoadFailure(get(), page);
        }

        @Override
        public List<MoneyRecordModel> request() throws Exception {
            return new MoneyRecordApi().fetchPage(page, MoneyRecordFragment.pageSize);
        }
    }
}
