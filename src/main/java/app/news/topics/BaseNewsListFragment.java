/*
 * Shows a paged article list inside a pull-to-refresh list view and drives its loading.
 * onCreateView builds the list, registers this fragment for its pull-down, load-more,
 * adapter-creation and first-load callbacks, and adds any header and footer views. Each refresh
 * path sets a refresh type and calls the abstract loadData. executeTask runs a ListLoadTask on
 * BackgroundExecutor; the task calls loadPageData and then filterList, and its callbacks pass the
 * result through onResultReceived and onLoadFinished. The fields refreshType, requestFinished,
 * pendingFirstLoad and isLoading are shared by these paths and by the runnables in this package.
 */
package app.news.topics;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AdapterView;

import app.cache.CacheFragment;
import app.perf.StopWatch;
import task.ApiCallback;
import cn.callalin.android.core.config.BackgroundExecutor;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.qichetoutiao.lib.R;
import cn.callalin.android.qichetoutiao.lib.mvp.model.TouTiaoBaseModel;
import cn.callalin.android.qichetoutiao.lib.widget.CommonPullToAdRefreshListView;
import adapter.ListAdapter2;

import java.util.ArrayList;
import java.util.List;

/**
 * 文章列表
 * 带分页
 */
abstract public class BaseNewsListFragment<M extends TouTiaoBaseModel> extends CacheFragment implements
		AdapterView.OnItemClickListener,
		View.OnClickListener,
		CommonPullToAdRefreshListView.OnPullDownListener,
		CommonPullToAdRefreshListView.OnLoadMoreListener,
		CommonPullToAdRefreshListView.OnAdapterCreateListener,
		CommonPullToAdRefreshListView.OnFirstLoadListener {

	public boolean searchMode = false;
	/**
	 * Holds one of the REFRESH_* constants; onLoadFinished shows the pull-down finish view only
	 * for REFRESH_PULL_DOWN, and the load-more one for every other value, REFRESH_INIT included.
	 */
	public int refreshType = REFRESH_INIT;
	public CommonPullToAdRefreshListView<M> refreshListView;
	public List<M> articleList;
	public ListAdapter2<M> adapter;

	/**
	 * Set to true by onApiFinished, by onDestroy and by the runnables in this package that end a
	 * request.
	 */
	public volatile boolean requestFinished = true;
	/**
	 * Marks a first load that was put off because the fragment was not loadable inside a pager;
	 * refreshList clears it.
	 */
	public boolean pendingFirstLoad = false;
	public volatile boolean isLoading;

	public static final int PAGE_SIZE = 20;

	public static final int REFRESH_INIT = 0;
	public static final int REFRESH_PULL_DOWN = 1;
	public static final int REFRESH_LOAD_MORE = 2;

	public BaseNewsListFragment() {

	}

	public View createCustomView() {
		return null;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// A non-null view from createCustomView replaces the default layout, which is inflated
		// under the day theme.
		View view = createCustomView();
		if (view == null) {
			view = inflater.cloneInContext(new ContextThemeWrapper(getActivity(), R.style.app_theme_day))
					.inflate(R.layout.toutiao__news_page_fragment, container, false);
		}
		articleList = new ArrayList<>();
		// Whichever layout is used must contain R.id.articleList, because updatePullDownState and
		// every later step dereference refreshListView.
		refreshListView = (CommonPullToAdRefreshListView<M>) view.findViewById(R.id.articleList);
		updatePullDownState();
		refreshListView.setOnPrimaryListener(this, this, this, this);
		refreshListView.getListView().setOnItemClickListener(this);
		refreshListView.getListView().setOverScrollMode(View.OVER_SCROLL_NEVER);
		refreshListView.setEmptyTextInfo("暂无数据，请稍后重试~");
		refreshListView.setPreLoadCount(6);
		//在头部添加view
		List<View> headerList = getHeaderViews();
		if (CollectionUtils.isNotEmpty(headerList)) {
			for (View header : headerList) {
				refreshListView.addHeaderView(header);
			}
		}
		// The single header from getHeaderView is added after every view from getHeaderViews.
		View headerView = getHeaderView();
		if (headerView != null) {
			refreshListView.addHeaderView(headerView);
		}

		List<View> footerList = getFooterViews();
		if (CollectionUtils.isNotEmpty(footerList)) {
			for (View footer : footerList) {
				// Null entries in the footer list are skipped rather than added.
				if (footer != null && refreshListView.getListView() != null) {
					refreshListView.getListView().addFooterView(footer);
				}
			}
		}
		// 初始化时,下拉刷新隐藏
		hideRefreshing();
		return view;
	}

	public List<View> getHeaderViews() {
		return null;
	}

	public List<View> getFooterViews() {
		return null;
	}

	public abstract View getHeaderView();

	public void updatePullDownState() {
		refreshListView.setPullDown(canPullRefresh);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		//清除所有会用到的数据
		if (CollectionUtils.isNotEmpty(articleList)) {
			articleList.clear();
			adapter.notifyDataSetChanged();
		}
		StopWatch stopWatch;
		requestFinished = true;
		hideRefreshing();
		if (refreshListView != null && refreshListView.getListView() != null) {
			List<View> childViews = new ArrayList<View>();
			// reclaimViews collects the list's children and its recycled views, so that each one
			// can be passed to recycleView; the whole pass is timed and logged.
			refreshListView.getListView().reclaimViews(childViews);
			if (CollectionUtils.isNotEmpty(childViews)) {
				stopWatch = new StopWatch("TAG");
				stopWatch.start();
				for (View child : childViews) {
					recycleView(child);
				}
				stopWatch.logElapsed("destroy child time = ");
			}
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		if (id == R.id.net_error_view) {
			// 点击重新加载
			loadData(true, REFRESH_INIT);
		}
	}

	/**
	 * 隐藏下拉，刷新等界面
	 */
	public void hideRefreshing() {
		if (refreshListView != null) {
			refreshListView.getPullToRefreshListView().onRefreshComplete();
		}
	}

	@Override
	public void onFirstLoad() {
		// Loads at once if the fragment is loadable, is not hosted by a ViewPager, or already has
		// a load put off; otherwise it records the put-off load for setUserVisibleHint to run
		// later.
		if (isLoadable() || isNotInPager() || pendingFirstLoad) {
			refreshList();
			return;
		}
		pendingFirstLoad = true;
	}

	@Override
	public void onPullDownRefresh() {
		loadData(true, REFRESH_PULL_DOWN);
	}

	public long lastRefreshTime;

	public boolean isThrottleEnabled() {
		return true;
	}

	public void refreshList() {
		pendingFirstLoad = false;
		if (isThrottleEnabled()) {
			long nowTime = System.currentTimeMillis();
			// Refreshes are throttled to one per 1000 ms. With an accepted refresh at 5000 ms, a
			// call at 5600 ms (gap 600) only shows the empty view or hides the status views; a
			// call at 6000 ms (gap 1000) is accepted and becomes the new lastRefreshTime.
			if ((nowTime - lastRefreshTime) < 1000) {
				// Relies on the adapter already existing, which OnAdapterCreate provides.
				if (adapter.getCount() <= 0) {
					refreshListView.showEmptyView();
				} else {
					refreshListView.hideAllView();
				}
				return;
			} else {
				lastRefreshTime = nowTime;
			}
		}
		isLoading = false;
		loadData(true, REFRESH_INIT);
	}

	/**
	 * 判断不在翻页组件中
	 */
	public boolean isNotInPager() {
		View view = getView();
		if (view == null) {
			return true;
		}
		ViewParent parent = view.getParent();
		// Returns false only when the parent is a ViewPager whose adapter is non-null; a ViewPager
		// with no adapter counts as not in a pager.
		if (parent instanceof ViewPager && ((ViewPager) parent).getAdapter() instanceof PagerAdapter) {
			return false;
		}
		return true;
	}

	@Override
	public void onLoadMore() {
		isLoading = false;
		loadData(false, REFRESH_LOAD_MORE);
	}

	public boolean isLoadable() {
		return true;
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Acts only for fragments that are not loadable. If the view does not exist yet, the load
		// is marked as pending. If the view exists and a load is pending, onFirstLoad runs, and
		// the pending flag lets it pass its check.
		if (isVisibleToUser && !isLoadable()) {
			if (getView() == null) {
				pendingFirstLoad = true;
			} else if (pendingFirstLoad) {
				onFirstLoad();
			}
		}
	}

	@Override
	public boolean isLoadFinished() {
		return false;
	}

	public String getRequestTag() {
		return null;
	}

	public abstract void loadData(boolean forceUpdate, int type);

	public abstract void resetLoadState();

	public List<M> filterList(List<M> list) {
		return list;
	}

	/**
	 * Background load; get() returns the fragment. refreshType and requestTag are fixed when the
	 * task is built, so request() uses the values from the executeTask call even if the fragment's
	 * field changes later.
	 */
	private static class ListLoadTask<M extends TouTiaoBaseModel> extends ApiCallback<BaseNewsListFragment<M>, List<M>> {

		public String requestTag;
		public int refreshType;

		@Override
		public void onApiStarted() {
			super.onApiStarted();
			get().onRequestStarted();
			int currentRefreshType = get().refreshType;
		}

		@Override
		public void onApiFinished() {
			// Marks the request finished, runs the fragment hook and stops the pull-to-refresh
			// animation.
			super.onApiFinished();
			get().requestFinished = true;
			get().onApiFinished();
			get().refreshListView.getPullToRefreshListView().onRefreshComplete();
		}

		@Override
		public void onApiSuccess(List<M> responseData) {
			// If onResultReceived returns false, onLoadFinished does not run, so no finish view is
			// shown for this response.
			if (!get().onResultReceived(responseData, requestTag)) {
				return;
			}
			get().onLoadFinished(CommonPullToAdRefreshListView.FinishType.SUCCESS, responseData);
		}

		@Override
		public void onApiFailure(Exception exception) {
			// On failure the finish view gets FAILURE with null data, after the onRequestFailed
			// hook has run.
			super.onApiFailure(exception);
			get().onRequestFailed();
			get().onLoadFinished(CommonPullToAdRefreshListView.FinishType.FAILURE, null);
		}

		public ListLoadTask(BaseNewsListFragment<M> fragment, int refreshType, String requestTag) {
			super(fragment);
			this.requestTag = requestTag;
			this.refreshType = refreshType;
		}

		@Override
		public List<M> request() throws Exception {
			// loadPageData receives the refresh type captured by this task as its argument.
			List<M> list = get().loadPageData(refreshType);
			list = get().filterList(list);
			return list;
		}
	}

	public void onRequestStarted() {
	}

	public void onRequestFailed() {
	}

	public void onApiFinished() {
		requestFinished = true;
	}

	//默认去请求网络的数据
	public abstract List<M> loadPageData(int page) throws Exception;

	//请求网络回来的数据处理
	public abstract boolean onListLoaded(List<M> responseData);

	// 接收到数据
	public boolean onResultReceived(List<M> responseData, String requestTag) {
		// By default requestTag is ignored and the result comes only from onListLoaded.
		return onListLoaded(responseData);
	}

	public void onLoadFinished(CommonPullToAdRefreshListView.FinishType finishType, List<M> data) {
		resetLoadState();
		CommonPullToAdRefreshListView.RefreshType refreshType = this.refreshType == REFRESH_PULL_DOWN
				? CommonPullToAdRefreshListView.RefreshType.PULL_DOWN
				: CommonPullToAdRefreshListView.RefreshType.LOAD_MORE;
		refreshListView.showFinishView(finishType, refreshType, data);
	}

	public abstract ListAdapter2<M> getAdapter();

	public void executeTask() {
		// The task captures the current refreshType and getRequestTag() at this moment.
		BackgroundExecutor.execute(new ListLoadTask<M>(this, refreshType, getRequestTag()));
	}

	@Override
	public ListAdapter2 OnAdapterCreate() {
		// Stores the adapter in the field that refreshList and onDestroy read, then resets the
		// load state before the list uses it.
		adapter = getAdapter();
		resetLoadState();
		return adapter;
	}

	public void recycleView(View view) {
	}

	/**
	 * 显示搜索提示header，并下拉刷新
	 */
	public void showSearchHeaderAndRefresh() {
		isLoading = false;
		refreshListView.showSearchHeader();
		refreshListView.getPullToRefreshListView().setRefreshing(true);
	}
}
