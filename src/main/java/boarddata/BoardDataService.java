package boarddata;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import api.ApiBaseRequest;
import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.saturn.owners.model.JXTopicData;
import cn.callalin.android.saturn.owners.model.viewmodel.JXItemTopicViewModel;
import cn.callalin.android.saturn.owners.model.viewmodel.JXItemViewModel;
import cn.callalin.android.ui.framework.fetcher.page.PageModel;
import topic.TopicListBuilder;

/**
 * Loads a content board's feed page by page: the board's topics, each shown once until a reset.
 */
public class BoardDataService extends ApiBaseRequest {
    public static final int PAGE_SIZE = 20;

    /** The topics already shown since the last reset; a later page drops them. */
    public final Set<Long> shownTopicIds = new HashSet<>();

    public void reset() {
        shownTopicIds.clear();
    }

    /** Sets the board's page size on the page about to load. */
    public void applyPageModel(PageModel pageModel) {
        pageModel.setPageSize(PAGE_SIZE);
    }

    /** The page's items, or null when the request failed. */
    public List<JXItemViewModel> loadBoardItems(PageModel pageModel, String boardId) {
        String url = TopicListBuilder.PATH_TOPIC_LIST + "?boardId=" + boardId + "&limit=" + pageModel.getPageSize()
                + (pageModel.getCursor() == null ? "" : "&cursor=" + pageModel.getCursor());
        try {
            ApiResponse response = httpGet(url);
            JSONObject data = response.getData();
            pageModel.setNextPageCursor(data.getString("cursor"));
            pageModel.setHasMore(data.getBoolean("hasMore"));
            List<JXItemViewModel> items = new ArrayList<>();
            for (JXTopicData topic : data.getJSONArray("itemList").toJavaList(JXTopicData.class)) {
                if (shownTopicIds.add(topic.topicId)) {
                    items.add(new JXItemTopicViewModel(JXItemViewModel.JXItemType.TOPIC, topic));
                }
            }
            return items;
        } catch (Exception e) {
            return null;
        }
    }
}
