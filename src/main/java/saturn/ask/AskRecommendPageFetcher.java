/*
 * Loads each page of recommended question topics for the fragment's tag, with a title built from
 * the fragment's tag name and result count.
 */
package saturn.ask;

import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.sdk.model.TopicItemViewModel;
import cn.callalin.android.ui.framework.fetcher.page.PageModel;

import cn.callalin.android.ui.framework.fetcher.page.PageFetcher;
import topic.TopicListBuilder;
import cn.callalin.android.core.utils.StringUtils;

import java.util.List;

public class AskRecommendPageFetcher extends PageFetcher<TopicItemViewModel> {
    public final AskRecommendFragment fragment;

    public AskRecommendPageFetcher(AskRecommendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public List<TopicItemViewModel> fetch(PageModel pageModel) {
        // The title is formatted at fetch time from the name and count that onInflated read from
        // the arguments, passed to the string resource as format arguments in that order.
        return TopicListBuilder.buildAskRecommendTopics(
                pageModel,
                fragment.tagId,
                StringUtils.getString(
                        R.string.saturn__ask_recommend_title,
                        AskRecommendFragment.getTagName(fragment),
                        AskRecommendFragment.getResultCount(fragment)));
    }
}
