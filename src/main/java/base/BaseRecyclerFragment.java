package base;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import cn.callalin.android.mars.R;
import cn.callalin.android.ui.framework.adapter.BaseItemAdapter;
import cn.callalin.android.ui.framework.fetcher.page.PageFetcher;
import cn.callalin.android.ui.framework.fetcher.page.PageLoader;
import cn.callalin.android.ui.framework.fetcher.page.PageModel;
import cn.callalin.android.ui.framework.mvp.BaseModel;
import cn.callalin.android.ui.widget.xrecyclerview.XRecyclerView;
import fragment.LazyLoadFragment;

/**
 * A page-by-page list in the layout's XRecyclerView (id base_x_recycler_view): the first page
 * loads once the view is made and again on reload or a pull; scrolling to the end loads the next
 * page, until one comes back empty.
 */
public abstract class BaseRecyclerFragment<M extends BaseModel> extends LazyLoadFragment {

    public XRecyclerView xRecyclerView;
    public BaseItemAdapter<M> contentAdapter;
    private PageLoader<M> loader;

    public abstract BaseItemAdapter<M> createAdapter();

    public abstract PageFetcher<M> createDataFetcher();

    public PageModel.PageMode getMode() {
        return PageModel.PageMode.PAGE;
    }

    public int getStartPage() {
        return 0;
    }

    public int getPageSize() {
        return PageLoader.DEFAULT_PAGE_SIZE;
    }

    public LinearLayoutManager getLayoutManager() {
        return new LinearLayoutManager(getContext());
    }

    public View findViewById(int id) {
        return contentView.findViewById(id);
    }

    /** Told when the list stops loading for good, as its view goes. */
    public void onStopLoading() {
    }

    @Override
    protected void onInflated(View view, Bundle savedInstanceState) {
        super.onInflated(view, savedInstanceState);
        xRecyclerView = view.findViewById(R.id.base_x_recycler_view);
        xRecyclerView.setLayoutManager(getLayoutManager());
        contentAdapter = createAdapter();
        xRecyclerView.setAdapter(contentAdapter);
        PageModel start = PageLoader.createPageModel(getMode(), getPageSize());
        start.setPage(getStartPage());
        loader = new PageLoader<>(start, createDataFetcher(), new PageFetcher.Callback<M>() {
            @Override
            public void onPageLoaded(PageModel pageModel, List<M> dataList) {
                List<M> data = pageModel.getPage() == getStartPage() ? new ArrayList<M>() : contentAdapter.getData();
                data.addAll(dataList);
                contentAdapter.setData(data);
                xRecyclerView.refreshComplete();
                xRecyclerView.loadMoreComplete();
                xRecyclerView.setNoMore(dataList.isEmpty());
            }

            @Override
            public void onPageError(PageModel pageModel) {
                xRecyclerView.refreshComplete();
                xRecyclerView.loadMoreError();
            }
        });
        xRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                reload();
            }

            @Override
            public void onLoadMore() {
                loader.loadMore();
            }
        });
        reload();
    }

    public void reload() {
        loader.refresh();
    }

    @Override
    public void onDestroyView() {
        onStopLoading();
        super.onDestroyView();
    }
}
