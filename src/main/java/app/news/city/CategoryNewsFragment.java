/*
 * Shows a paged list of articles for one category, fetched 20 at a time with an empty city code
 * and passed to the base RefreshActions list. A page counter is reset to 1 on first load, on
 * pull-down refresh, and when refreshType is 0 or 1. It advances after each non-empty page.
 * getArticleList reads the counter and sets firstPage, which onArticlesLoaded uses to decide
 * whether to replace the held list or append to it.
 */
package app.news.city;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.NetworkUtils;

import app.news.topics.RefreshActions;

import api.ArticleListApi;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.qichetoutiao.lib.entity.ArticleListEntity;

import java.util.List;

public class CategoryNewsFragment extends RefreshActions {
    public int page;

    /**
     * Stores the category id, name and tab index in the arguments bundle, along with fixed values:
     * the video flag is always false, the bind name is always channel and the no-interest icon
     * flag is always true.
     */
    public static CategoryNewsFragment newInstance(long categoryId, String categoryName, int pagerSelectedIndex) {
        Bundle b = new Bundle();
        b.putLong("category_id", categoryId);
        b.putString("category_name", categoryName);
        b.putBoolean("category_video", false);
        b.putString("category_bind_name", "channel");
        b.putBoolean("category_show_no_interesting_icon", true);
        b.putInt("tab_index", pagerSelectedIndex);
        CategoryNewsFragment fragment = new CategoryNewsFragment();
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public List<ArticleListEntity> getArticleList() throws InternalException, ApiException, HttpException {
        // refreshType 0 or 1 restarts from page 1; any other value continues from the current
        // page.
        if (refreshType == 1 || refreshType == 0) {
            page = 1;
        }
        List<ArticleListEntity> articles;
        articles = new ArticleListApi().getArticleList(categoryId, page, 20, "");
        // Computed before the increment below. A call on page 1 sets firstPage true and, when
        // articles come back, leaves page at 2 for the next call.
        firstPage = page <= 1;
        // Page only advances on a non-empty result, so an empty page is requested again on the
        // next call instead of being skipped.
        if (CollectionUtils.isNotEmpty(articles)) {
            this.page++;
        }
        return articles;
    }

    @Override
    public boolean onArticlesLoaded(List<ArticleListEntity> articles) {
        // An empty result with refreshType 2 still sets hasMore true while the network is
        // connected, so a further load stays possible.
        if (refreshType == 2 && CollectionUtils.isEmpty(articles)) {
            if (NetworkUtils.isNetworkConnected()) {
                hasMore = true;
            }
        }
        if (this.refreshType == 0) {
            if (categoryId == -1L) {
                Intent intent = new Intent("action_has_recommend_list_showed");
                LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
            }
        }
        // The filtered list is what gets shown, while the unfiltered list is what gets appended to
        // the held list.
        showArticles(this.filterArticles(articles));
        // On the first page the held list is replaced; later pages are appended to it.
        if (firstPage) {
            articleList.clear();
        }
        appendArticles(articles);
        return true;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onFirstLoad() {
        page = 1;
        super.onFirstLoad();
    }

    @Override
    public void onPullDownRefresh() {
        page = 1;
        super.onPullDownRefresh();
    }

    @Override
    public void registerActions(IntentFilter intentFilter) {
        intentFilter.addAction("cn.callalin.android.qichetoutiao.select_city_result");
    }

    @Override
    public boolean isPullDownEnabled() {
        return false;
    }

    @Override
    public boolean isUseCache() {
        return true;
    }
}
