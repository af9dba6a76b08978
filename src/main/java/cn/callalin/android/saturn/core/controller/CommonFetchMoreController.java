/*
 * Drives a paged pull-to-refresh list. bindViews stores the context, list and tips view; initViews
 * must follow it, building the footer MoreView, the adapter from createAdapter and a
 * LoadMoreHelper with this controller as its LoadMoreListener. loadData resets the cursor and
 * starts a LoadDataTask, while loadMore starts a FetchMoreTask, both through
 * CallalinConfig.execute, and both return at once while the shared loading flag is true.
 * Subclasses supply requestData to fetch a page, buildNextCursor to derive the next cursor, and
 * the tips text. Data and messages reach the UI through runnables posted with ToastUtils.post.
 */
package cn.callalin.android.saturn.core.controller;

import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.core.utils.ToastUtils;

import adapter.DataListAdapter;

import app.saturn.ExceptionUtils;
import app.saturn.LoadMoreHelper;

import app.saturn.topic.ControllerRefreshListener;
import app.saturn.topic.ShowFailureRunnable;
import app.saturn.topic.RetryClickListener;
import app.saturn.topic.ShowTipsRunnable;
import app.saturn.topic.ListLoadedRunnable;
import app.saturn.topic.ShowEmptyMessageRunnable;
import app.saturn.topic.ShowMessageRunnable;
import app.saturn.topic.LoadDataTask;
import app.saturn.topic.FetchMoreTask;
import app.saturn.topic.ControllerLifecycle;

import fragment.ControllerFragment;

import fetch.FetchParams;
import fetch.FetchResult;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.core.ui.LoadingDialog;
import cn.callalin.android.saturn.core.ui.LoadingTipsView;
import cn.callalin.android.saturn.core.ui.SaturnPullToRefreshListView;

import com.handmark.pulltorefresh.saturn.PullToRefreshBase;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class CommonFetchMoreController<T, V extends View> implements LoadMoreHelper.LoadMoreListener, ControllerLifecycle {
    /**
     * Footer row under the list that switches between a progress view with loading text and a
     * plain message.
     */
    public static class MoreView extends FrameLayout {
        public View moreProgress;
        public TextView loadingText;

        public MoreView(Context context, AttributeSet attrs) {
            super(context, attrs);
            init();
        }

        public MoreView(Context context) {
            super(context);
            init();
        }

        private void init() {
            inflate(getContext(), R.layout.saturn__listview_foot_view, this);
            moreProgress = findViewById(R.id.moreProgress);
            loadingText = (TextView) findViewById(R.id.loading_text);
        }

        /**
         * Hides the progress view; showLoading makes it visible again along with the loading text.
         */
        public void showText(String text) {
            moreProgress.setVisibility(View.GONE);
            loadingText.setText(text);
        }

        public void showLoading() {
            moreProgress.setVisibility(View.VISIBLE);
            loadingText.setText("正在加载...");
        }
    }

    public interface ControllerCallback<T, V extends View> {
        void configure(CommonFetchMoreController<T, V> controller);

        /** The user pulled the list to refresh it. */
        void onLoadMore(CommonFetchMoreController<T, V> controller);
    }

    public LoadingDialog loadingDialog;
    public SaturnPullToRefreshListView listView;
    public LoadingTipsView loadingDataTipsView;
    public MoreView moreView;
    public DataListAdapter<T, V> adapter;
    public LoadMoreHelper loadMoreHelper;
    public Context context;

    /**
     * 是否显示提示
     */
    public boolean tipVisible = true;
    /**
     * refreshEnabled is only stored and read back through its accessors here; refreshDisabled is
     * the flag that decides the list's pull mode in bindViews, initViews and startRefresh.
     */
    public boolean refreshEnabled = true;
    public boolean refreshDisabled;

    /**
     * 游标
     */
    public String cursor;
    /**
     * Set true by loadData and loadMore before their task starts; the only way this class offers
     * to clear it is the static setLoading, and while it stays true no new load starts.
     */
    public boolean loading;
    /**
     * Counts refreshes still open: startRefresh adds one, finishRefresh takes one away and stops
     * the indicator only at zero.
     */
    public AtomicInteger refreshCount = new AtomicInteger(0);

    public ControllerCallback<T, V> callback;
    public ControllerFragment fragment;

    /**
     * Assigns the flag and returns the value just assigned.
     */
    public static boolean setLoading(CommonFetchMoreController controller, boolean loading) {
        return controller.loading = loading;
    }

    public static ControllerCallback getCallbackOf(CommonFetchMoreController controller) {
        return controller.callback;
    }

    public static boolean isTipVisibleOf(CommonFetchMoreController controller) {
        return controller.tipVisible;
    }

    /**
     * Gives outside classes a way to reach the private setRetryListener, which wires the tips
     * view's retry click to this controller.
     */
    public static void bindRetry(CommonFetchMoreController controller) {
        controller.setRetryListener();
    }

    private void setRetryListener() {
        loadingDataTipsView.setOnClickRetryListener(new RetryClickListener(this));
    }

    @NonNull
    public FetchParams createFetchParams() {
        FetchParams fetchParams = new FetchParams();
        // Each fetch carries the current cursor; right after loadData it is null.
        fetchParams.setCursor(cursor);
        return fetchParams;
    }

    public LoadMoreHelper getLoadMoreHelper() {
        return loadMoreHelper;
    }

    public LoadingDialog getLoadingDialog() {
        // Created on first use, so context must already be set by bindViews.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(context);
        }
        return loadingDialog;
    }

    public ControllerCallback<T, V> getCallback() {
        return callback;
    }

    public boolean isRefreshEnabled() {
        return refreshEnabled;
    }

    @Override
    public void loadMore() {
        if (loading) {
            return;
        }
        loading = true;
        CallalinConfig.execute(new FetchMoreTask(this));
    }

    public void finishRefresh() {
        Logger.w("saturn-pull-to-refresh", "setRefreshComplete");
        // Stop the indicator only after every started refresh has finished
        refreshCount.addAndGet(-1);
        // Clamping to zero keeps extra finish calls from pushing the count negative; two starts
        // and three finishes leave 0, not -1, so the next start and finish pair still stops the
        // indicator.
        if (refreshCount.get() <= 0) {
            refreshCount.set(0);
            listView.onRefreshComplete();
            Logger.w("saturn-pull-to-refresh", "real stop");
        }
    }

    public final Bundle createArguments() {
        Bundle args = new Bundle();
        Bundle controllerBundle = toBundle();
        if (controllerBundle != null) {
            args.putAll(controllerBundle);
        }
        // Records the concrete subclass name under a fixed key next to the subclass's own toBundle
        // state.
        args.putString("__controller_class_name__", this.getClass().getName());
        return args;
    }

    public void startRefresh() {
        Logger.w("saturn-pull-to-refresh", "startRefresh");
        if (!listView.isRefreshing() && !refreshDisabled) {
            listView.setRefreshing();
            Logger.w("saturn-pull-to-refresh", "startRefresh real refresh");
        }
        // The counter goes up even when the indicator was already running or refresh is disabled,
        // so every call needs a matching finishRefresh.
        refreshCount.addAndGet(1);
    }

    public void updateTips() {
        if (!tipVisible) {
            loadingDataTipsView.hide();
        } else {
            loadingDataTipsView.showTips(getTipsText(), getTipsIconRes());
        }
    }

    public void postData(List<T> list) {
        ToastUtils.post(new ListLoadedRunnable(this, list));
    }

    /**
     * Replaces every row with the new list, while appendData adds after the existing rows.
     */
    public void fillData(FetchParams fetchParams, List<T> dataList) {
        adapter.getDataList().clear();
        adapter.getDataList().addAll(dataList);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void releaseAdapter() {
        if (getAdapter() != null) {
            getAdapter().release();
        }
    }

    public void setRefreshEnabled(boolean refreshEnabled) {
        this.refreshEnabled = refreshEnabled;
    }

    public DataListAdapter<T, V> getAdapter() {
        return adapter;
    }

    public Context getContext() {
        return context;
    }

    public String getCursor() {
        return cursor;
    }

    public SaturnPullToRefreshListView getListView() {
        return listView;
    }

    public boolean isTipVisible() {
        return tipVisible;
    }

    public void loadData() {
        if (loading) {
            return;
        }
        loading = true;
        // The cursor is cleared both before and after startRefresh, so whatever the refresh call
        // path leaves in it is discarded before the task reads it.
        cursor = null;
        startRefresh();
        cursor = null;

        // Subclass hook that runs on the caller's thread before the task is queued.
        onLoadStart();
        CallalinConfig.execute(new LoadDataTask(this));
    }

    public void setCenterLoadingVisible(boolean visible) {
        if (loadingDataTipsView != null) {
            loadingDataTipsView.setCenterLoadingVisible(visible);
            loadMoreHelper.refreshFooter();
        }
    }

    public void setCursor(String cursor) {
        this.cursor = cursor;
    }

    public void setTipVisible(boolean tipVisible) {
        this.tipVisible = tipVisible;
        // Turning tips on only stores the flag; updateTips must be called to show them again.
        if (!tipVisible && loadingDataTipsView != null) {
            loadingDataTipsView.hide();
        }
    }

    public void setMoreText(String text) {
        if (moreView == null) {
            return;
        }
        moreView.showText(text);
    }

    public void postLoadMessage(String message) {
        ToastUtils.post(new ShowFailureRunnable(this, message));
    }

    /**
     * The exception becomes text through ExceptionUtils.getErrorMessage; postErrorAlert does the
     * same but posts ShowEmptyMessageRunnable instead.
     */
    public void postError(Exception e) {
        final String message = ExceptionUtils.getErrorMessage(e);
        ToastUtils.post(new ShowMessageRunnable(this, message));
    }

    public void initViews() {
        moreView = new MoreView(getContext());
        // The adapter and the LoadMoreHelper both wrap the inner ListView of the pull-to-refresh
        // list, so bindViews must have set listView first.
        adapter = createAdapter(listView.getRefreshableView());
        loadMoreHelper = new LoadMoreHelper(listView.getRefreshableView(), adapter, moreView, this);

        PullToRefreshBase.OnRefreshListener<ListView> customRefreshListener = getOnRefreshListener();
        // Pull-to-refresh is offered only when a subclass supplies a listener, which is wrapped in
        // ControllerRefreshListener; even then refreshDisabled forces DISABLED mode.
        if (customRefreshListener != null) {
            listView.setMode(refreshDisabled ? PullToRefreshBase.Mode.DISABLED : PullToRefreshBase.Mode.PULL_FROM_START);
            listView.setOnRefreshListener(new ControllerRefreshListener(this, customRefreshListener));
        } else {
            listView.setMode(PullToRefreshBase.Mode.DISABLED);
        }

        listView.setAdapter(adapter);
    }

    public void postNoMoreMessage(String message) {
        ToastUtils.post(new ShowTipsRunnable(this, message));
    }

    public void postErrorAlert(Exception e) {
        final String message = ExceptionUtils.getErrorMessage(e);
        ToastUtils.post(new ShowEmptyMessageRunnable(this, message));
    }

    /**
     * Each call makes a new fragment that holds only the arguments bundle, not this instance;
     * getOrCreateFragment instead caches one fragment linked to this controller.
     */
    public ControllerFragment createFragment() {
        Bundle args = createArguments();

        ControllerFragment fragment = new ControllerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public ControllerFragment getOrCreateFragment() {
        if (fragment != null) {
            return fragment;
        }

        fragment = new ControllerFragment();
        fragment.setController(this);
        return fragment;
    }

    public void disableRefresh() {
        if (getListView() != null) {
            getListView().setMode(PullToRefreshBase.Mode.DISABLED);
        }
        // The flag is kept even when no list is bound yet, and bindViews applies it once a list
        // arrives.
        refreshDisabled = true;
    }

    public void bindViews(Context context,
                          SaturnPullToRefreshListView listView,
                          LoadingTipsView loadingTipsView) {
        this.context = context;

        this.listView = listView;
        // The pull-to-refresh indicator is switched off for every bound list.
        this.listView.setShowIndicator(false);

        this.loadingDataTipsView = loadingTipsView;

        if (refreshDisabled) {
            disableRefresh();
        }
    }

    public abstract DataListAdapter<T, V> createAdapter(ListView listView);

    public abstract Bundle toBundle();

    public void restoreState(Bundle bundle) throws InternalException {
    }

    @Override
    public void onResume() {
    }

    public void onLoadStart() {
    }

    public void onLoadEnd() {
    }

    public void onRefreshComplete() {
    }

    public int getTipsIconRes() {
        return 0;
    }

    public String getNextCursor(FetchParams fetchParams,
                                List<T> dataList,
                                String cursor) {
        // The default ignores fetchParams and delegates to the subclass's buildNextCursor.
        return buildNextCursor(dataList, cursor);
    }

    public void appendData(FetchParams fetchParams, List<T> dataList) {
        adapter.getDataList().addAll(dataList);
        adapter.notifyDataSetChanged();
    }

    public boolean shouldInterceptLoad(FetchParams fetchParams,
                                       LoadMoreHelper loadMoreHelper,
                                       FetchResult<T> result) {
        // Returns false by default, so the base class never intercepts a load.
        return false;
    }

    public void setCallback(ControllerCallback<T, V> callback) {
        this.callback = callback;
    }

    public PullToRefreshBase.OnRefreshListener<ListView> getOnRefreshListener() {
        // Null by default, which makes initViews set the list to DISABLED mode.
        return null;
    }

    public int getBackgroundColor() {
        return 0;
    }

    public abstract String buildNextCursor(List<T> list, String nextCursor);

    public abstract String getTipsText();

    public abstract FetchResult<T> requestData(FetchParams fetchParams) throws Exception;
}
