package topic;

import java.util.List;

import cn.callalin.android.saturn.sdk.model.TopicItemViewModel;
import cn.callalin.android.saturn.sdk.model.TopicListJsonData;

/**
 * Turns the recommended topics into list rows that show their tags.
 */
public class RecommendTopicConverter {

    public static List<TopicItemViewModel> toTopicItems(List<TopicListJsonData> topics) {
        return TagUtils.toItemModels(topics, "推荐", 0L, true, true, false, 0L);
    }
}
