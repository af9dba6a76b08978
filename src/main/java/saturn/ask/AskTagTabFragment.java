package saturn.ask;

import android.os.Bundle;

import java.util.List;

import cn.callalin.android.saturn.sdk.model.TopicItemViewModel;
import cn.callalin.android.ui.framework.fetcher.page.PageFetcher;
import cn.callalin.android.ui.framework.fetcher.page.PageModel;
import topic.TopicListBuilder;

/**
 * One tab of a question tag's page: the tag's questions of that tab (AskTagSubTab's name).
 */
public class AskTagTabFragment extends BaseTopicListFragment {
    public static final String EXTRA_TAB_NAME = "extra.tab.name";

    public static Bundle createArguments(long tagId, String tabName) {
        Bundle bundle = newArguments(tagId, true);
        bundle.putString(EXTRA_TAB_NAME, tabName);
        return bundle;
    }

    @Override
    public PageFetcher<TopicItemViewModel> createPageFetcher() {
        return new TabFetcher(tagId, getArguments().getString(EXTRA_TAB_NAME));
    }

    public static class TabFetcher extends PageFetcher<TopicItemViewModel> {
        public final long tagId;
        public final String tabName;

        public TabFetcher(long tagId, String tabName) {
            this.tagId = tagId;
            this.tabName = tabName;
        }

        @Override
        protected List<TopicItemViewModel> fetch(PageModel pageModel) {
            return TopicListBuilder.buildTagTopics(pageModel, tagId, tabName);
        }
    }
}
