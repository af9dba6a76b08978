/*
 * Passes PageFetcher callbacks on to the fragment: a loaded page goes to onPageDataLoaded and a
 * failure goes to onPageError. Both carry the page model, so the fragment can tell the first page
 * from later ones.
 */
package saturn.topic.detail;

import cn.callalin.android.ui.framework.fetcher.page.PageFetcher;
import cn.callalin.android.ui.framework.fetcher.page.PageModel;

import java.util.List;

public class PageFetchListener implements PageFetcher.Callback {

    private final BasePageFragment fragment;

    public PageFetchListener(BasePageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageLoaded(PageModel pageModel, List list) {
        fragment.onPageDataLoaded(pageModel, list);
    }

    @Override
    public void onPageError(PageModel pageModel) {
        fragment.onPageError(pageModel);
    }
}
