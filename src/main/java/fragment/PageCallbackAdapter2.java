/*
 * Routes PageFetcher results to a RecyclerPageListFragment: loaded pages go to its onDataLoaded
 * and failures go to its onDataError.
 */
package fragment;

import cn.callalin.android.ui.framework.fetcher.page.PageFetcher;

import cn.callalin.android.ui.framework.fetcher.page.PageModel;

import java.util.List;

/**
 * {@link PageFetcher.Callback} 的适配器.
 */
public class PageCallbackAdapter2 implements PageFetcher.Callback {

    public final RecyclerPageListFragment fragment;

    public PageCallbackAdapter2(RecyclerPageListFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The raw List is forwarded unchecked, so the delivered items must match the fragment's model
     * type.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void onPageLoaded(PageModel pageModel, List currentRequestData) {
        fragment.onDataLoaded(pageModel, currentRequestData);
    }

    @Override
    public void onPageError(PageModel pageModel) {
        fragment.onDataError(pageModel);
    }

}
