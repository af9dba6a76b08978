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
import cn.callalin.android.ui.widget.pulltorefresh.PullToRefreshBase;

import java.util.ArrayList;
import java.util.List;

/**
 * The base of the news library's article lists: a pull-to-refresh list of articles loaded a page
 * at a time (loadPageData) off the main thread. The article cache writes here the last article
 * changed (its id and change type) and its vote counts, for the lists to show when they return.
 */
public abstract class BaseArticleListFragment extends Fragment implements AdapterView.OnItemClickListener,
        CommonPullToAdRefreshListView.OnLoadMoreListener {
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
    private boolean loading;

    public abstract List<ArticleListEntity> loadPageData(int page) throws Exception;

    public abstract ListAdapter2 getAdapter();

    public abstract View getHeaderView();

    public abstract String getStatName();

    public abstract void disablePullDown();

    public boolean isHeaderEnabled() {
        return true;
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
            refreshListView.getListView().addHeaderView(getHeaderView());
        }
        refreshListView.getListView().setAdapter(getAdapter());
        adapter.setData(dataList);
        refreshListView.getListView().setOnItemClickListener(this);
        refreshListView.setOnLoadMoreListener(this);
        refreshListView.getPullToRefreshListView().setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<android.widget.ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<android.widget.ListView> refreshView) {
                loadPage(true);
            }
        });
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadPage(true);
    }

    @Override
    public void onLoadMore() {
        loadPage(false);
    }

    /** loads the first page again (refresh) or the next one, in the background */
    public void loadPage(final boolean refresh) {
        if (loading) {
            return;
        }
        loading = true;
        onLoadStarted();
        final int page = refresh ? 0 : cursor;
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
                            if (onDataLoaded(result)) {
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
