package topic;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import api.ApiBaseRequest;
import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.saturn.core.topiclist.mvp.subtab.TagSubTab;
import cn.callalin.android.saturn.sdk.model.SchoolInfo;
import cn.callalin.android.saturn.sdk.model.TopicItemViewModel;
import cn.callalin.android.saturn.sdk.model.TopicListJsonData;
import cn.callalin.android.ui.framework.fetcher.page.PageModel;
import viewfactory.ViewTypeFactory;

/**
 * Loads a page of a tag's topics from the community API (blocking) and makes their rows; the page
 * model takes the next cursor and whether there is more. Returns null when the request failed.
 */
public class TopicListBuilder extends ApiBaseRequest {
    public static final String PATH_TOPIC_LIST = "/api/open/topic/list.htm";

    /**
     * A tag's question topics, the first page headed by the title.
     */
    public static List<TopicItemViewModel> buildAskRecommendTopics(PageModel pageModel, long tagId, String title) {
        List<TopicItemViewModel> models = new TopicListBuilder().loadTopics(pageModel, "tagId=" + tagId + "&topicType=105");
        if (models != null && pageModel.getCursor() == null) {
            models.add(0, new ViewTypeFactory.TitleViewModel(title));
        }
        return models;
    }

    /**
     * A tag's topics; a non-empty tab name keeps those of that tab.
     */
    public static List<TopicItemViewModel> buildTagTopics(PageModel pageModel, long tagId, String tabName) {
        return new TopicListBuilder().loadTopics(pageModel, "tagId=" + tagId + (tabName == null ? "" : "&tab=" + tabName));
    }

    /**
     * A driving school's topics: those of its channel's tag.
     */
    public static List<TopicItemViewModel> buildSchoolTopics(PageModel pageModel, SchoolInfo school, TagSubTab selectedTag,
                                                             List<Integer> hideTabs, List<TopicItemViewModel> shown) {
        return buildTagTopics(pageModel, school.getTagId(), null);
    }

    public List<TopicItemViewModel> loadTopics(PageModel pageModel, String query) {
        String url = PATH_TOPIC_LIST + "?" + query + "&limit=" + pageModel.getPageSize()
                + (pageModel.getCursor() == null ? "" : "&cursor=" + pageModel.getCursor());
        try {
            ApiResponse response = httpGet(url);
            JSONObject data = response.getData();
            pageModel.setNextPageCursor(data.getString("cursor"));
            pageModel.setHasMore(data.getBoolean("hasMore"));
            List<TopicListJsonData> topics = data.getJSONArray("itemList").toJavaList(TopicListJsonData.class);
            return new ArrayList<>(TagUtils.toItemModels(topics, null, 0L, false, true, false, 0L));
        } catch (Exception e) {
            return null;
        }
    }
}
