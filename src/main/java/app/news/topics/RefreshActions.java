package app.news.topics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;
import java.util.List;

import adapter.ListAdapter2;
import app.cache.ArticleCacheDb;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.qichetoutiao.lib.adapter.NewsListAdapter;
import cn.callalin.android.qichetoutiao.lib.entity.ArticleListEntity;
import cn.callalin.android.qichetoutiao.lib.entity.CategoryEntity;
import cn.callalin.android.core.utils.ToastUtils;
import cn.callalin.android.sdk.advert.ad.AdManager;
import cn.callalin.android.sdk.advert.ad.AdOptions;
import cn.callalin.android.sdk.advert.ad.AdView;

/**
 * A news category's article list (its id in the argument "category_id"): the subclass loads a
 * page through getArticleList and takes it in onArticlesLoaded. The list is loaded again when
 * ACTION_REFRESH, or an action that registerActions adds, is broadcast. With isUseCache, a first
 * page is kept in the article cache and shown from there when the network fails.
 */
public abstract class RefreshActions extends BaseNewsListFragment<ArticleListEntity> {
    public static final String ACTION_REFRESH = "cn.callalin.android.qichetoutiao.action_refresh_news_list";

    public long categoryId;
    /** whether the page being taken in is the category's first */
    public boolean firstPage;
    /** false once a page came back empty */
    public boolean hasMore = true;
    /** the category that the arguments hand in under "category", if any */
    public CategoryEntity categoryEntity;
    /** requests this list's ads */
    public final ListAdController adController = new ListAdController(this);
    private final BroadcastReceiver receiver = new ActionReceiver(this);

    public abstract List<ArticleListEntity> getArticleList() throws InternalException, ApiException, HttpException;

    public abstract boolean onArticlesLoaded(List<ArticleListEntity> articles);

    public void registerActions(IntentFilter intentFilter) {
    }

    /** A registered action came: the list is loaded again. */
    public void onReceive(Intent intent) {
        refreshList();
    }

    public boolean isPullDownEnabled() {
        return true;
    }

    public boolean isUseCache() {
        return false;
    }

    /** The city the list is filtered by; none here. */
    public String getCityCode() {
        return null;
    }

    /** The ad space of the list's header ad; 0 for a list without one. */
    public int getCategoryType() {
        return 0;
    }

    /** Loads the list's first page again. */
    public void loadNewsData() {
        refreshList();
    }

    /** The list's header ad, on the ad space of getCategoryType, or null for a list without one. */
    public View loadAd() {
        if (getCategoryType() <= 0) {
            return null;
        }
        AdView adView = new AdView(getContext());
        AdManager.getInstance().loadAd(adView, new AdOptions.Builder(getCategoryType()).build(), null);
        return adView;
    }

    /** Runs the task on the main thread. */
    public void runTask(Runnable task) {
        ToastUtils.post(task);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        categoryId = getArguments() == null ? 0 : getArguments().getLong("category_id");
        canPullRefresh = isPullDownEnabled();
        IntentFilter filter = new IntentFilter(ACTION_REFRESH);
        registerActions(filter);
        CallalinConfig.getLocalBroadcastManager().registerReceiver(receiver, filter);
    }

    @Override
    public void onDestroy() {
        CallalinConfig.getLocalBroadcastManager().unregisterReceiver(receiver);
        super.onDestroy();
    }

    /** A row's title takes its click itself (NewsListAdapter); the rest of the row does nothing. */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public View getHeaderView() {
        return null;
    }

    @Override
    public ListAdapter2<ArticleListEntity> getAdapter() {
        if (adapter == null) {
            adapter = new NewsListAdapter(new ArrayList<ArticleListEntity>(), false, null);
        }
        return adapter;
    }

    @Override
    public void loadData(boolean forceUpdate, int type) {
        if (!requestFinished) {
            return;
        }
        requestFinished = false;
        refreshType = type;
        executeTask();
    }

    @Override
    public void resetLoadState() {
        isLoading = false;
    }

    @Override
    public boolean isLoadFinished() {
        return !hasMore;
    }

    @Override
    public List<ArticleListEntity> loadPageData(int page) throws Exception {
        boolean first = refreshType != REFRESH_LOAD_MORE;
        try {
            List<ArticleListEntity> list = getArticleList();
            if (isUseCache() && first) {
                ArticleCacheDb.getInstance().replaceArticleList(true, categoryId, list, false);
            }
            return list;
        } catch (Exception e) {
            if (isUseCache() && first) {
                return ArticleCacheDb.getInstance().getArticleList(categoryId, PAGE_SIZE);
            }
            throw e;
        }
    }

    @Override
    public boolean onListLoaded(List<ArticleListEntity> responseData) {
        hasMore = responseData != null && !responseData.isEmpty();
        return onArticlesLoaded(responseData);
    }

    /** Shows a page: a first page (or a pulled-down one) takes the list's place, a later one goes below it. */
    public void showArticles(List<ArticleListEntity> articles) {
        if (refreshType != REFRESH_LOAD_MORE) {
            adapter.getData().clear();
        }
        adapter.getData().addAll(articles);
        adapter.notifyDataSetChanged();
    }

    /** The page through the list's filterList; null becomes an empty page. */
    public List<ArticleListEntity> filterArticles(List<ArticleListEntity> articles) {
        return articles == null ? new ArrayList<ArticleListEntity>() : filterList(articles);
    }

    /** Keeps the page in articleList, the pages loaded so far. */
    public void appendArticles(List<ArticleListEntity> articles) {
        if (articles != null) {
            articleList.addAll(articles);
        }
    }

    static class ActionReceiver extends BroadcastReceiver {
        private final RefreshActions fragment;

        ActionReceiver(RefreshActions fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (fragment.getView() != null) {
                fragment.onReceive(intent);
            }
        }
    }
}
