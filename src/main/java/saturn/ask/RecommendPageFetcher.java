/*
 * Fetches recommended topics through TagDetailApi and converts them to list items; neither the
 * page model nor the owner is used for the request.
 */
package saturn.ask;

import cn.callalin.android.saturn.sdk.model.TopicItemViewModel;
import cn.callalin.android.ui.framework.fetcher.page.PageModel;

import api.TagDetailApi;
import cn.callalin.android.ui.framework.fetcher.page.PageFetcher;
import topic.RecommendTopicConverter;

import java.util.List;

public class RecommendPageFetcher extends PageFetcher<TopicItemViewModel> {
    public final AdRequestBuilder owner;

    public RecommendPageFetcher(AdRequestBuilder owner) {
        this.owner = owner;
    }

    @Override
    public List<TopicItemViewModel> fetch(PageModel pageModel) {
        try {
            return RecommendTopicConverter.toTopicItems(new TagDetailApi().getRecommendData());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
