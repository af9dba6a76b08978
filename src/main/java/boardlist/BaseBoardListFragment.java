package boardlist;

import android.view.View;

import java.util.List;

import cn.callalin.android.ui.framework.adapter.BaseItemAdapter;
import cn.callalin.android.ui.framework.fetcher.page.PageModel;
import cn.callalin.android.ui.framework.mvp.BaseModel;
import fragment.RecyclerPageListFragment;

/**
 * A community list page: a cursor-paged recycler list of presenter rows on a plain background.
 */
public abstract class BaseBoardListFragment<M extends BaseModel> extends RecyclerPageListFragment<M> {

    /** The number of pages shown since the last refresh. */
    public int currentPage;

    @Override
    public PageModel.PageMode getMode() {
        return PageModel.PageMode.CURSOR;
    }

    @SuppressWarnings("unchecked")
    public BaseItemAdapter<M> getContentAdapter() {
        return (BaseItemAdapter<M>) adapter;
    }

    public void setBackgroundColor(int color) {
        View view = getView();
        if (view != null) {
            view.setBackgroundColor(color);
        }
    }

    @Override
    public void onDataLoaded(PageModel pageModel, List<M> currentRequestData) {
        currentPage = refreshing ? 1 : currentPage + 1;
        super.onDataLoaded(pageModel, currentRequestData);
        onDataLoaded(currentRequestData);
    }

    /** One page came in, after it is shown. */
    public void onDataLoaded(List<M> list) {
    }
}
