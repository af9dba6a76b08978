/*
 * Routes PageFetcher results to a PageListFragment: loaded pages go to onDataLoaded and failures
 * go to onDataError.
 */
package fragment;

import cn.callalin.android.ui.framework.fetcher.page.PageFetcher;

import cn.callalin.android.ui.framework.fetcher.page.PageModel;

import java.util.List;

/**
 * {@link PageFetcher.Callback} 的适配器.
 */
public class PageCallbackAdapter implements PageFetcher.Callback {

    public final PageListFragment listFragment;

    public PageCallbackAdapter(PageListFragment listFragment) {
        this.listFragment = listFragment;
    }

    /**
     * The raw List reaches the fragment's typed method unchecked, so the fetcher must deliver
     * items of the fragment's model type.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void onPageLoaded(PageModel model, List data) {
        listFragment.onDataLoaded(model, data);
    }

    @Override
    public void onPageError(PageModel model) {
        listFragment.onDataError(model);
    }

}
