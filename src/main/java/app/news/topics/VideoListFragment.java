/*
 * Video article list for one category, built on RefreshActions. onCreateView reads the arguments
 * into an ArticleListAdapter.Config, which getAdapter, updatePullDownState and isPullDownEnabled
 * all read. Articles come from ArticleListLoader. For category 54, cached ads are merged into the
 * adapter data after each load. Broadcasts track whether the video tab is active and whether wifi
 * is connected. Scrolling keeps the floating video aligned with its row or hides it.
 */
package app.news.topics;

import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;

import app.ad.AdCache;
import app.api.ArticleListLoader;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.NetworkUtils;
import app.video.floating.FloatVideoManager;
import app.video.player.VideoPlayerManager;
import app.video.pool.VideoViewPool;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.qichetoutiao.lib.R;
import cn.callalin.android.qichetoutiao.lib.entity.ArticleListEntity;
import cn.callalin.android.qichetoutiao.lib.util.EventUtil;
import cn.callalin.android.qichetoutiao.lib.widget.CommonPullToAdRefreshListView;
import news.listitem.ArticleListAdapter;
import adapter.ListAdapter2;

import java.util.List;

/**
 * 文章列表
 */
public class VideoListFragment extends RefreshActions {
	/**
	 * The two tab actions and the connectivity action are registered in addBroadcastActions and
	 * handled in onBroadcastReceived.
	 */
	public static final String ACTION_GO_IN_THIS_TAB = "cn.callalin.android.qichetoutiao.go_in_this_tab";
	public static final String ACTION_GO_OUT_THIS_TAB = "cn.callalin.android.qichetoutiao.go_out_this_tab";
	public static final long DEFAULT_CATEGORY_ID = 65;
	public static final String ARG_CATEGORY_SINGLE_PAGE = "category_is_single_page";
	/**
	 * Categories in this array are special: pull-down is disabled for them.
	 */
	public static final long[] VIDEO_CATEGORY_IDS = new long[]{66, 67, 68};
	public boolean isSinglePage;

	public static VideoListFragment newInstance(long categoryId, String categoryName, int categoryTabIndex) {
		VideoListFragment fragment = new VideoListFragment();
		Bundle bundle = new Bundle();
		bundle.putLong("category_id", categoryId);
		bundle.putString("category_name", categoryName);
		bundle.putInt("tab_index", categoryTabIndex);
		fragment.setArguments(bundle);
		return fragment;
	}

	public static VideoListFragment newListInstance(long categoryId, String categoryName) {
		VideoListFragment fragment = new VideoListFragment();
		Bundle bundle = new Bundle();
		bundle.putLong("category_id", categoryId);
		bundle.putString("category_name", categoryName);
		bundle.putBoolean(ARG_CATEGORY_SINGLE_PAGE, false);
		fragment.setArguments(bundle);
		return fragment;
	}

	public static VideoListFragment newSinglePageInstance(long categoryId, String categoryName) {
		VideoListFragment fragment = new VideoListFragment();
		Bundle bundle = new Bundle();
		bundle.putLong("category_id", categoryId);
		bundle.putString("category_name", categoryName);
		bundle.putBoolean(ARG_CATEGORY_SINGLE_PAGE, true);
		fragment.setArguments(bundle);
		return fragment;
	}

	public ArticleListAdapter.Config config;

	public boolean isInVideoTab;


	@Override
	public boolean isPullDownEnabled() {
		return !config.specialCategory;
	}

	// 特殊模块下，禁用下拉
	public static boolean isSpecialCategory(long categoryId) {
		// For example, 67 is in the array and returns true, while 65 returns false.
		for (long categoryIdL : VIDEO_CATEGORY_IDS) {
			if (categoryIdL == categoryId) {
				return true;
			}
		}
		return false;
	}

	@Override
	public void onOpenDetail(int selId, String selName) {
		// The detail screen always gets the configured category name in place of selName.
		super.onOpenDetail(selId, config.categoryName);
		EventUtil.onEvent("视频-列表-进入视频详情总次数");
		EventUtil.onEvent("视频-" + config.categoryName + "频道-进入视频详情次数");
	}

	@Override
	public List<ArticleListEntity> loadPageData(final int page) throws Exception {
		return super.loadPageData(page);
	}

	@Override
	public ListAdapter2 getAdapter() {
		int sdkInt = Build.VERSION.SDK_INT;
		adapter = new ArticleListAdapter(articleList, getContext(), config);
		return adapter;
	}

	@Override
	public List<ArticleListEntity> getArticleList() throws InternalException, ApiException, HttpException {
		ArticleListLoader loader = new ArticleListLoader();
		List<ArticleListEntity> list = loader.loadArticles(categoryId, requestParam, searchMode);
		responseInfo = loader.getResponseInfo();
		// onFirstPageLoaded runs only for initial and pull-down loads, not for load-more pages.
		if (refreshType == REFRESH_PULL_DOWN || refreshType == REFRESH_INIT) {
			onFirstPageLoaded();
		}
		return list;
	}

	@Override
	public void onBroadcastReceived(Intent intent) {
		if (ACTION_GO_IN_THIS_TAB.equals(intent.getAction())) {
			isInVideoTab = true;
		} else if (ACTION_GO_OUT_THIS_TAB.equals(intent.getAction())) {
			isInVideoTab = false;
			// Leaving the tab also hides the floating video.
			FloatVideoManager.getInstance().setVisible(false);
		} else if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
			// config is null until onCreateView runs, so a connectivity broadcast before then is
			// ignored.
			if (config != null) {
				config.wifiConnected = NetworkUtils.isWifiConnected();
			}
		}
	}

	@Override
	public boolean onListLoaded(List<ArticleListEntity> responseData) {
		if (CollectionUtils.isNotEmpty(responseData)) {
			int currentRefreshType = refreshType;
		}
		return super.onListLoaded(responseData);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		isInVideoTab = true;
		refreshListView.getPullToRefreshListView().setOnHeaderScrollListener(new HeaderScrollListener(this));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		categoryId = (long) getArguments().getLong("category_id", Long.MIN_VALUE);
		// For category 54, AdCache.getAds is called once here and its result is discarded;
		// onLoadFinished merges the ads for this category.
		if (categoryId == 54L) {
			AdCache.getAds();
		}
		isSinglePage = getArguments().getBoolean(ARG_CATEGORY_SINGLE_PAGE, false);
		config = new ArticleListAdapter.Config();
		config.specialCategory = isSpecialCategory(categoryId);
		// Concatenating with "" turns a missing name into the string "null" rather than a null
		// reference.
		config.categoryName = "" + getArguments().getString("category_name");
		config.wifiConnected = NetworkUtils.isWifiConnected();
		config.videoStyle = true;
		config.categoryId = categoryId;
		config.singlePage = isSinglePage;
		// config must be complete before this call, because the base onCreateView calls
		// updatePullDownState, which reads config.specialCategory.
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The video player is released after the base class has recycled the list's views.
		VideoPlayerManager.release();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		super.onItemClick(parent, v, position, id);
	}

	@Override
	public void onPause() {
		super.onPause();
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		boolean wasInVideoTab = isInVideoTab;
		isInVideoTab = true;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		syncArticlePosition(view, firstVisibleItem, visibleItemCount);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		super.onScrollStateChanged(view, scrollState);
	}

	@Override
	public void updatePullDownState() {
		refreshListView.setPullDown(!config.specialCategory);
	}

	@Override
	public void recycleView(View view) {
		// Only views detached from a parent and tagged with a non-negative video type go back to
		// VideoViewPool.
		if (view != null && view.getParent() == null) {
			Integer viewType = (Integer) view.getTag(R.id.toutiao__listview_item_video_type);
			if (viewType != null && viewType.intValue() >= 0) {
				VideoViewPool.getInstance().recycle(viewType, view);
			}
		}
	}

	@Override
	public void addBroadcastActions(IntentFilter intentFilter) {
		intentFilter.addAction(ACTION_GO_IN_THIS_TAB);
		intentFilter.addAction(ACTION_GO_OUT_THIS_TAB);
		intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
	}

	private void syncArticlePosition(AbsListView view, int firstVisibleItem, int visibleItemCount) {
		long videoArticleId = FloatVideoManager.getInstance().getArticleId();
		// Sync is skipped when it is turned off, when there is no floating video (id 0), when the
		// list is empty, when the video is full screen, or when the video belongs to another
		// category.
		if (skipFloatVideoSync || videoArticleId == 0 || view.getChildCount() <= 0
				|| FloatVideoManager.getInstance().isFullScreen()
				|| categoryId != FloatVideoManager.getInstance().getCategoryId()) {
			return;
		}
		for (int i = 0; i < view.getChildCount(); i++) {
			View child = view.getChildAt(i);
			if (child == null) {
				continue;
			}
			Long articleId = (Long) child.getTag(R.id.toutiao__tag_data);
			if (articleId == null) {
				continue;
			}
			// When a visible row holds the floating video's article, the video is moved to that
			// row's top and the method stops; if no row matches, the video is hidden below.
			if (videoArticleId == articleId) {
				int top = child.getTop();
				FloatVideoManager.getInstance().setPosition(top);
				return;
			}
		}
		FloatVideoManager.getInstance().setVisible(false);
	}

	@Override
	public void onLoadFinished(CommonPullToAdRefreshListView.FinishType finishType, List<ArticleListEntity> data) {
		super.onLoadFinished(finishType, data);
		// Existing ad entries are removed from the end backwards so that the indices stay valid,
		// and then each cached ad is inserted at its position if that index is within the list.
		// With 10 articles and ads at positions 3 and 15, the first goes in at 3 (size 11) and the
		// second is skipped because 11 < 15.
		if (categoryId == 54L) {
			List<ArticleListEntity> ads = AdCache.getAds();
			if (CollectionUtils.isNotEmpty(ads) && CollectionUtils.isNotEmpty(adapter.getData())) {
				for (int i = adapter.getData().size() - 1; i >= 0; i--) {
					ArticleListEntity entity = adapter.getData().get(i);
					if (entity.isAd && adapter.getData().size() > i) {
						adapter.getData().remove(i);
					}
				}
				// Ads are inserted in cache order, so each position counts the ads inserted before
				// it.
				for (int i = 0; i < ads.size(); i++) {
					if (adapter.getData().size() >= ads.get(i).position) {
						adapter.getData().add(ads.get(i).position, ads.get(i));
					}
				}
				adapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * The recommend header, hot topics, subscribe entry, refresh tip, hot news header and search
	 * entry are all turned off for video lists.
	 */
	@Override
	public boolean showRecommendHeader() {
		return false;
	}

	@Override
	public boolean showHotTopics() {
		return false;
	}

	@Override
	public boolean showSubscribeEntry() {
		return false;
	}

	@Override
	public boolean showRefreshTip() {
		return false;
	}

	@Override
	public boolean showHotNewsHeader() {
		return false;
	}

	@Override
	public boolean showSearchEntry() {
		return false;
	}

	@Override
	public String getStatName() {
		return "视频列表";
	}

	@Override
	public List<View> getHeaderViews() {
		// Returning null means no extra header views are added in onCreateView; only
		// getHeaderView's single header can be added.
		return null;
	}
}
