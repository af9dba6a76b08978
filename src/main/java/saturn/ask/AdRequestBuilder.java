package saturn.ask;

import cn.callalin.android.saturn.sdk.model.TopicItemViewModel;
import cn.callalin.android.ui.framework.fetcher.page.PageFetcher;

/**
 * The community's recommended topics, as a list page.
 */
public class AdRequestBuilder extends BaseTopicListFragment {

    @Override
    public PageFetcher<TopicItemViewModel> createPageFetcher() {
        return new RecommendPageFetcher(this);
    }
}
