/*
 * Loads jokes for one category page by page through JokeListLoader, reusing the video list's
 * screen and adapter setup. The share icon is changed, and pull-down, local cache, refresh tip,
 * hot topics and refresh throttling are turned off.
 */
package app.news.topics;

import android.os.Bundle;
import android.view.View;

import app.api.JokeListLoader;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.qichetoutiao.lib.R;
import cn.callalin.android.qichetoutiao.lib.entity.ArticleListEntity;
import adapter.ListAdapter2;

import java.util.List;

/**
 * 段子列表页
 */
public class JokeListFragment extends VideoListFragment {

	public int page;

	public static JokeListFragment newListInstance(long categoryId, String categoryName) {
		JokeListFragment fragment = new JokeListFragment();
		Bundle bundle = new Bundle();
		bundle.putLong("category_id", categoryId);
		bundle.putString("category_name", categoryName);
		bundle.putBoolean(ARG_CATEGORY_SINGLE_PAGE, false);
		fragment.setArguments(bundle);
		return fragment;
	}

	public static JokeListFragment newSinglePageInstance(long categoryId, String categoryName) {
		JokeListFragment fragment = new JokeListFragment();
		Bundle bundle = new Bundle();
		bundle.putLong("category_id", categoryId);
		bundle.putString("category_name", categoryName);
		bundle.putBoolean(ARG_CATEGORY_SINGLE_PAGE, true);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public ListAdapter2 getAdapter() {
		config.shareIconRes = R.drawable.toutiao__joke_ic_share;
		return super.getAdapter();
	}

	@Override
	public List<ArticleListEntity> getArticleList() throws InternalException, ApiException, HttpException {
		// Requests 20 items for the current page. The page advances only when items come back, so
		// page 1 returning items moves to page 2, while an empty or null result repeats the same
		// page next time.
		List<ArticleListEntity> list = new JokeListLoader().loadJokes(categoryId, page, 20);
		if (CollectionUtils.isNotEmpty(list)) {
			page++;
		}
		return list;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// Reset before super.onViewCreated runs, so a recreated view starts again from page 1.
		page = 1;
		super.onViewCreated(view, savedInstanceState);
	}

	@Override
	public void updatePullDownState() {
		// Ignores the special-category rule of VideoListFragment, so pull-down is always off.
		refreshListView.setPullDown(false);
	}

	@Override
	public boolean useLocalCache() {
		return false;
	}

	@Override
	public boolean showRefreshTip() {
		return false;
	}

	@Override
	public boolean showHotTopics() {
		return false;
	}

	@Override
	public boolean isThrottleEnabled() {
		return false;
	}
}
