package cn.callalin.android.ui.framework.fetcher.page;

import java.util.List;

/**
 * The data source of a PageLoader: fetches one page, off the main thread.
 */
public abstract class PageFetcher<M> {

    /**
     * Returns the items of the page that pageModel names, or null when the request failed. It may
     * set pageModel's next cursor and hasMore from the response.
     */
    protected abstract List<M> fetch(PageModel pageModel);

    public interface Callback<M> {
        void onPageLoaded(PageModel pageModel, List<M> dataList);

        void onPageError(PageModel pageModel);
    }
}
