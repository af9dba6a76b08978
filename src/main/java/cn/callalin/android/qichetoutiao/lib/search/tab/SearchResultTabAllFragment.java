package cn.callalin.android.qichetoutiao.lib.search.tab;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import app.search.EntityLoadRunnable;
import app.search.QueryApplyRunnable;
import app.search.RefreshReceiver;
import app.search.SearchScrollListener;
import app.search.api.SearchRequest;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.ToastUtils;
import cn.callalin.android.qichetoutiao.lib.R;
import cn.callalin.android.qichetoutiao.lib.adapter.NewsListAdapter;
import cn.callalin.android.qichetoutiao.lib.entity.ArticleListEntity;
import cn.callalin.android.qichetoutiao.lib.search.entity.GlobalSearchResult;
import cn.callalin.android.qichetoutiao.lib.search.views.SearchCategoryHeaderView;
import cn.callalin.android.qichetoutiao.lib.search.views.SuggestHeaderView;
import fragment.BaseFragment;
import lifecycle.DestroyCheck;
import searchpage.HighlightToggler;
import searchpage.SearchQueryListener;

/**
 * A tab of the news search: the articles found for the query in its config, a page at a time
 * (the next page when the list is scrolled to its end). This tab shows all kinds of results; the
 * other tabs search one kind through loadSearchResult.
 */
public class SearchResultTabAllFragment extends BaseFragment implements SearchQueryListener, DestroyCheck {

    public static class Config implements Serializable {
        public String searchText;
        public boolean force;
        public long wordId = -1;
        public boolean isHighlight = true;
        public boolean isFromCategoryEdit;
        /** the kind of article the news tab keeps; null: all */
        public String type;
        public long brandId = -1;
        public long seriesId = -1;
        public int searchType;
        public boolean showAddCategoryOpt;
        public String staticsName;
        public String pageName;

        /** Drops the word, series and brand that the screen was opened with. */
        public void reset() {
            wordId = -1;
            seriesId = -1;
            brandId = -1;
        }
    }

    public Config config;
    public int page = 1;
    private final List<ArticleListEntity> articles = new ArrayList<>();
    private NewsListAdapter adapter;
    private TextView emptyView;
    private SuggestHeaderView recommendView;
    private SearchCategoryHeaderView searchHeaderView;
    private boolean headerInitialized;
    private String headerSource;
    private boolean loading;
    private int generation;
    private boolean hasMore = true;
    private final BroadcastReceiver refreshReceiver = new RefreshReceiver(this);

    public static SearchResultTabAllFragment newInstance(Config config) {
        SearchResultTabAllFragment fragment = new SearchResultTabAllFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("arg_config", config);
        fragment.setArguments(bundle);
        return fragment;
    }

    public static SuggestHeaderView getRecommendView(SearchResultTabAllFragment fragment) {
        return fragment.recommendView;
    }

    /** The screen's highlight bar, when the screen has one. */
    public static HighlightToggler getHighlightToggler(SearchResultTabAllFragment fragment) {
        return fragment.getActivity() instanceof HighlightToggler ? (HighlightToggler) fragment.getActivity() : null;
    }

    public static SearchCategoryHeaderView getSearchHeaderView(SearchResultTabAllFragment fragment) {
        return fragment.searchHeaderView;
    }

    public static boolean isHeaderInitialized(SearchResultTabAllFragment fragment) {
        return fragment.headerInitialized;
    }

    public static void setHeaderInitialized(SearchResultTabAllFragment fragment, boolean initialized) {
        fragment.headerInitialized = initialized;
    }

    /** The words the header names: the query of the page shown. */
    public static String getHeaderSource(SearchResultTabAllFragment fragment) {
        return fragment.headerSource;
    }

    /** Only the tab in sight passes a list refresh on to the news lists. */
    public static boolean shouldForwardRefresh(SearchResultTabAllFragment fragment) {
        return fragment.isResumed() && fragment.getUserVisibleHint();
    }

    /** Loads the tab's query again from its first page. */
    public static void refreshList(SearchResultTabAllFragment fragment) {
        fragment.search(fragment.config.searchText, fragment.config.isHighlight, fragment.config.wordId, fragment.config.force);
    }

    /** A view of the tab's window, whose soft keyboard a scroll hides. */
    public static View getFloatingView(SearchResultTabAllFragment fragment) {
        return fragment.getView();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        config = getArguments() == null ? null : (Config) getArguments().getSerializable("arg_config");
        if (config == null) {
            config = new Config();
        }
        CallalinConfig.getLocalBroadcastManager().registerReceiver(refreshReceiver, new IntentFilter("refresh_list_view"));
    }

    @Override
    public void onDestroy() {
        CallalinConfig.getLocalBroadcastManager().unregisterReceiver(refreshReceiver);
        super.onDestroy();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.toutiao__fragment_search_tab;
    }

    @Override
    protected void onInflated(View view, Bundle savedInstanceState) {
        ListView listView = (ListView) view.findViewById(R.id.search_result_list);
        emptyView = (TextView) view.findViewById(R.id.search_result_empty);
        recommendView = new SuggestHeaderView(view.getContext());
        listView.addHeaderView(recommendView);
        if (isHeaderEnabled()) {
            searchHeaderView = new SearchCategoryHeaderView(view.getContext());
            listView.addHeaderView(searchHeaderView);
        }
        adapter = new NewsListAdapter(articles, false, config.searchText);
        adapter.setSearchMode(config.isHighlight && isHighlightToggleEnabled());
        listView.setAdapter(adapter);
        listView.setOnScrollListener(new LoadMoreScrollListener(this, new SearchScrollListener(this)));
    }

    @Override
    public void onStart() {
        super.onStart();
        if (articles.isEmpty() && !isLoadFinished()) {
            loadPage();
        }
    }

    /** The tab's query of this page; this tab searches all kinds. */
    public GlobalSearchResult loadSearchResult() throws Exception {
        return new SearchRequest().searchAll(config.searchText, config.force, config.wordId, -1, -1, page, 20, config.isHighlight);
    }

    public boolean isHighlightToggleEnabled() {
        return true;
    }

    public boolean isHeaderEnabled() {
        return true;
    }

    public boolean isLoadFinished() {
        return !hasMore;
    }

    @Override
    public String getStatName() {
        return "搜索综合列表";
    }

    /** Starts this query again from its first page. */
    public void search(String text, boolean isHighlight, long wordId, boolean force) {
        config.searchText = text;
        config.isHighlight = isHighlight;
        config.wordId = wordId;
        config.force = force;
        page = 1;
        hasMore = true;
        headerInitialized = false;
        generation++;
        loading = false;
        articles.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
            loadPage();
        }
    }

    @Override
    public void applySearch(String searchText, boolean isHighlight, long wordId, boolean force) {
        search(searchText, isHighlight, wordId, force);
    }

    /** A page came: its articles are added; an empty page ends the list. */
    public boolean onListLoaded(List<ArticleListEntity> targetList) {
        if (CollectionUtils.isEmpty(targetList)) {
            hasMore = false;
        } else {
            articles.addAll(targetList);
            page++;
        }
        adapter.notifyDataSetChanged();
        emptyView.setVisibility(articles.isEmpty() ? View.VISIBLE : View.GONE);
        return true;
    }

    void loadPage() {
        if (loading || isLoadFinished() || StringUtils.isEmpty(config.searchText)) {
            return;
        }
        loading = true;
        CallalinConfig.execute(new PageLoadTask(this));
    }

    static class PageLoadTask implements Runnable {
        private final SearchResultTabAllFragment fragment;

        private final int generation;

        PageLoadTask(SearchResultTabAllFragment fragment) {
            this.fragment = fragment;
            this.generation = fragment.generation;
        }

        @Override
        public void run() {
            GlobalSearchResult result = null;
            boolean failed = false;
            try {
                result = fragment.loadSearchResult();
            } catch (Exception e) {
                failed = true;
            }
            PageShowTask showTask = new PageShowTask(fragment, result, failed);
            showTask.generation = generation;
            ToastUtils.post(showTask);
        }
    }

    static class PageShowTask implements Runnable {
        private final SearchResultTabAllFragment fragment;
        private final GlobalSearchResult result;
        private final boolean failed;
        private int generation;

        PageShowTask(SearchResultTabAllFragment fragment, GlobalSearchResult result, boolean failed) {
            this.fragment = fragment;
            this.result = result;
            this.failed = failed;
        }

        @Override
        public void run() {
            if (generation != fragment.generation) {
                return;
            }
            fragment.loading = false;
            if (fragment.isDestroyed() || fragment.getView() == null) {
                return;
            }
            if (failed) {
                fragment.emptyView.setText("网络异常，请稍后重试~");
                fragment.emptyView.setVisibility(fragment.articles.isEmpty() ? View.VISIBLE : View.GONE);
                return;
            }
            boolean firstPage = fragment.page == 1;
            fragment.onListLoaded(result == null ? null : result.itemList);
            if (firstPage) {
                // the query's series and brand go to the screen, its recommended query shows above the list
                new EntityLoadRunnable(fragment, result == null ? null : result.query).run();
                fragment.headerSource = fragment.config.searchText;
                new QueryApplyRunnable(fragment, fragment.headerSource).run();
            }
        }
    }

    /** Loads the next page at the list's end; the search's own scroll handling goes on. */
    static class LoadMoreScrollListener implements android.widget.AbsListView.OnScrollListener {
        private final SearchResultTabAllFragment fragment;
        private final SearchScrollListener searchScrollListener;

        LoadMoreScrollListener(SearchResultTabAllFragment fragment, SearchScrollListener searchScrollListener) {
            this.fragment = fragment;
            this.searchScrollListener = searchScrollListener;
        }

        @Override
        public void onScrollStateChanged(android.widget.AbsListView view, int scrollState) {
            searchScrollListener.onScrollStateChanged(view, scrollState);
        }

        @Override
        public void onScroll(android.widget.AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            searchScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
            if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount && !fragment.articles.isEmpty()) {
                fragment.loadPage();
            }
        }
    }
}
