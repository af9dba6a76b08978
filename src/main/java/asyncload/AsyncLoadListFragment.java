package asyncload;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.mars.R;
import cn.callalin.android.ui.framework.adapter.BaseListAdapter;
import cn.callalin.android.ui.framework.fetcher.page.PageFetcher;
import cn.callalin.android.ui.framework.fetcher.page.PageLoader;
import cn.callalin.android.ui.framework.fetcher.page.PageModel;
import cn.callalin.android.ui.framework.mvp.BaseModel;
import loader.AsyncLoadFragment;

/**
 * A list that loads page by page: the page gives its adapter (newAdapter), its pages (newFetcher)
 * and their numbering (getPageMode, getFirstPage). Loading starts from the first page, and the next
 * page loads once the list is scrolled to its end, until a page comes back empty or says it is the
 * last.
 */
public abstract class AsyncLoadListFragment<M extends BaseModel> extends AsyncLoadFragment {

    private ListView listView;
    private BaseListAdapter<M> adapter;
    private PageLoader<M> pageLoader;
    // the view an empty list's tips cover
    protected View tipsContainer;

    private final PageFetcher.Callback<M> callback = new PageFetcher.Callback<M>() {
        @Override
        public void onPageLoaded(PageModel pageModel, List<M> dataList) {
            if (isAdded()) {
                adapter.setData(mergeData(adapter.getData(), dataList, pageModel));
                if (CollectionUtils.isEmpty(adapter.getData())) {
                    showEmptyView();
                }
            }
        }

        @Override
        public void onPageError(PageModel pageModel) {
        }
    };

    protected abstract BaseListAdapter<M> newAdapter();

    protected abstract PageFetcher<M> newFetcher();

    protected PageModel.PageMode getPageMode() {
        return PageModel.PageMode.CURSOR;
    }

    protected int getFirstPage() {
        return 0;
    }

    protected int getPageSize() {
        return PageLoader.DEFAULT_PAGE_SIZE;
    }

    // Shown when the list has nothing after a page came in; nothing by default.
    protected void showEmptyView() {
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.asyncload__fragment_list;
    }

    public ListView getListView() {
        return listView;
    }

    @Override
    protected void onInflated(View view, Bundle savedInstanceState) {
        super.onInflated(view, savedInstanceState);
        listView = (ListView) view.findViewById(R.id.asyncload__list);
        tipsContainer = listView;
        adapter = newAdapter();
        listView.setAdapter(adapter);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (pageLoader != null && totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
                    pageLoader.loadMore();
                }
            }
        });
    }

    /**
     * Loads the list again from its first page.
     */
    @Override
    protected void onStartLoading() {
        pageLoader = new PageLoader<>(PageLoader.createPageModel(getPageMode(), getPageSize()), newFetcher(), callback);
        pageLoader.moveToPosition(getFirstPage());
        pageLoader.refresh();
    }

    /**
     * The list after a page came in: the first page replaces it; in page mode a later page takes
     * its place by number, in cursor mode it is added at the end.
     */
    protected List<M> mergeData(List<M> adapterData, List<M> newList, PageModel pageModel) {
        if (pageModel.getPageMode() == PageModel.PageMode.PAGE) {
            return CollectionUtils.merge(adapterData, newList, pageModel.getPageSize() * (pageModel.getPage() - getFirstPage()));
        }
        List<M> list = new ArrayList<>();
        if (pageModel.getCursor() != null && adapterData != null) {
            list.addAll(adapterData);
        }
        list.addAll(newList);
        return list;
    }
}
