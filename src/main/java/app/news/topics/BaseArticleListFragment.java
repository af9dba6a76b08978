package app.news.topics;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import adapter.ListAdapter2;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.qichetoutiao.lib.R;
import cn.callalin.android.qichetoutiao.lib.entity.ArticleListEntity;
import cn.callalin.android.qichetoutiao.lib.widget.CommonPullToAdRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * The base of the news library's article lists: a pull-to-refresh list of articles loaded a page
 * at a time (loadPageData) off the main thread. The article cache writes here the last article
 * changed (its id and change type) and its vote counts, for the lists to show when they return.
 */
public abstract class BaseArticleListFragment extends Fragment implements AdapterView.OnItemClickListener,
        CommonPullToAdRefreshListView.OnLoadMoreListener, CommonPullToAdRefreshListView.OnPullDownListener,
        CommonPullToAdRefreshListView.OnFirstLoadListener {
    public static final int FETCH_REFRESH = 1;
    public static final int FETCH_MORE = 2;

    public static long articleId;
    public static int changeType;
    public static int upCount;
    public static int downCount;

    public CommonPullToAdRefreshListView<ArticleListEntity> refreshListView;
    public final List<ArticleListEntity> dataList = new ArrayList<>();
    public ListAdapter2 adapter;
    /** the offset of the next page */
    public int cursor;
    public int pageSize = 20;
    /** FETCH_REFRESH while the first page loads again, else FETCH_MORE */
    public int fetchMode = FETCH_REFRESH;
    private boolean loading;

    public abstract List<ArticleListEntity> loadPageData(int page) throws Exception;

    public abstract ListAdapter2 getAdapter();

    public abstract View getHeaderView();

    public abstract String getStatName();

    public abstract void disablePullDown();

    public boolean isHeaderEnabled() {
        return true;
    }

    /** true: the header stands above the list and stays put; false: it scrolls as the list's first row */
    public boolean isHeaderFixed() {
        return false;
    }

    /** the key of the filter the page shows now (a tag), null when it has none */
    public String getTagKey() {
        return null;
    }

    /** whether the page may switch to another filter now: not while a page loads */
    public boolean isTagSwitchable() {
        return !loading;
    }

    /** a page loaded with the server's time of the answer; by default as onDataLoaded */
    public boolean onArticlesLoaded(List<ArticleListEntity> items, String serverTime) {
        return onDataLoaded(items);
    }

    /** the page's owner finished loading its own content (the view given): the rows are drawn again */
    public void onContentLoaded(View contentView) {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /** a page just loaded, before it joins the list; false drops it */
    public boolean onDataLoaded(List<ArticleListEntity> data) {
        return true;
    }

    /** moves the cursor past a page loaded */
    public List<ArticleListEntity> processList(List<ArticleListEntity> list) {
        if (list != null) {
            cursor += list.size();
        }
        return list;
    }

    public void onArticleClick(ArticleListEntity entity) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.toutiao__fragment_article_list, container, false);
        refreshListView = (CommonPullToAdRefreshListView<ArticleListEntity>) view.findViewById(R.id.articleList);
        if (isHeaderEnabled() && getHeaderView() != null) {
            if (isHeaderFixed()) {
                ((ViewGroup) view).addView(getHeaderView(), 0);
            } else {
                refreshListView.getListView().addHeaderView(getHeaderView());
            }
        }
        refreshListView.getListView().setAdapter(getAdapter());
        adapter.setData(dataList);
        refreshListView.getListView().setOnItemClickListener(this);
        refreshListView.setOnLoadMoreListener(this);
        refreshListView.setOnPrimaryListener(this, null, null, null);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        onFirstLoad();
    }

    @Override
    public void onFirstLoad() {
        loadPage(true);
    }

    @Override
    public void onPullDownRefresh() {
        loadPage(true);
    }

    @Override
    public void onLoadMore() {
        if (!isLoadFinished()) {
            loadPage(false);
        }
    }

    /** loads the first page again (refresh) or the next one, in the background */
    public void loadPage(final boolean refresh) {
        loadPage(refresh, refresh ? 0 : cursor);
    }

    /** loads this page (refresh: the list starts again with it) in the background */
    public void loadPage(final boolean refresh, final int page) {
        if (loading) {
            return;
        }
        loading = true;
        onLoadStarted();
        fetchMode = refresh ? FETCH_REFRESH : FETCH_MORE;
        if (refresh) {
            cursor = 0;
        }
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                List<ArticleListEntity> data = null;
                try {
                    data = loadPageData(page);
                } catch (Exception e) {
                    data = null;
                }
                final List<ArticleListEntity> result = data;
                // a page that did not move the cursor past what it loaded gets it moved here
                if (data != null && cursor == page) {
                    cursor = page + data.size();
                }
                CallalinConfig.postOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loading = false;
                        if (refreshListView == null || getActivity() == null) {
                            return;
                        }
                        if (result != null) {
                            if (refresh) {
                                dataList.clear();
                            }
                            if (onArticlesLoaded(result, null)) {
                                dataList.addAll(result);
                            }
                            adapter.notifyDataSetChanged();
                        }
                        onLoadFinished(result == null ? CommonPullToAdRefreshListView.FinishType.FAILURE
                                : CommonPullToAdRefreshListView.FinishType.SUCCESS, result);
                    }
                });
            }
        });
    }

    public void onLoadStarted() {
    }

    public void onLoadFinished(CommonPullToAdRefreshListView.FinishType finishType, List<ArticleListEntity> data) {
        refreshListView.showFinishView(finishType, CommonPullToAdRefreshListView.RefreshType.LOAD_MORE, data);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        int index = position - refreshListView.getListView().getHeaderViewsCount();
        if (index >= 0 && index < dataList.size()) {
            onArticleClick(dataList.get(index));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        refreshListView = null;
    }
}
