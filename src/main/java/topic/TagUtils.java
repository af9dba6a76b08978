package topic;

import java.util.ArrayList;
import java.util.List;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.saturn.core.model.CarVoteModel;
import cn.callalin.android.saturn.core.topiclist.mvp.model.HotListLearnKnowledgeItemModel;
import cn.callalin.android.saturn.core.topiclist.mvp.model.TopicListCommonViewModel;
import cn.callalin.android.saturn.sdk.model.ImageData;
import cn.callalin.android.saturn.sdk.model.TagDetailJsonData;
import cn.callalin.android.saturn.sdk.model.TopicItemViewModel;
import cn.callalin.android.saturn.sdk.model.TopicListJsonData;

/**
 * Turns topics as the community API sends them into topic-list rows.
 */
public class TagUtils {

    public static TopicItemViewModel buildItemModel(TopicListJsonData data, int position, String pageName, long tagId,
                                                    boolean showTag, boolean autoPlay, boolean showTypeTag, long schoolCode) {
        TopicListCommonViewModel model = new TopicListCommonViewModel(TopicItemViewModel.TopicItemType.ITEM_TOPIC_COMMON, data);
        model.tagId = tagId;
        return model;
    }

    public static List<TopicItemViewModel> toItemModels(List<TopicListJsonData> dataList, String pageName, long tagId,
                                                        boolean showTag, boolean autoPlay, boolean showTypeTag, long schoolCode) {
        List<TopicItemViewModel> models = new ArrayList<>();
        if (dataList != null) {
            for (int i = 0; i < dataList.size(); i++) {
                models.add(buildItemModel(dataList.get(i), i, pageName, tagId, showTag, autoPlay, showTypeTag, schoolCode));
            }
        }
        return models;
    }

    /** The tags' label names, in the tags' order. */
    public static List<String> toLabelList(List<TagDetailJsonData> tags) {
        List<String> names = new ArrayList<>();
        for (TagDetailJsonData tag : tags) {
            names.add(tag.getLabelName());
        }
        return names;
    }

    public static TopicItemViewModel toItemModel(boolean showTag, boolean showTypeTag, TopicListJsonData data, String pageName, long tagId)
            throws InternalException, ApiException, HttpException {
        return buildItemModel(data, 0, pageName, tagId, showTag, true, showTypeTag, 0L);
    }

    /** The learn-knowledge card's rows of the topics: title, summary, reply count, pictures. */
    public static List<HotListLearnKnowledgeItemModel> toItemModelList(List<TopicListJsonData> topics) {
        List<HotListLearnKnowledgeItemModel> models = new ArrayList<>();
        for (TopicListJsonData topic : topics) {
            List<String> images = new ArrayList<>();
            if (topic.getImageList() != null) {
                for (ImageData image : topic.getImageList()) {
                    if (image.getList() != null) {
                        images.add(image.getList().getUrl());
                    }
                }
            }
            models.add(new HotListLearnKnowledgeItemModel(topic.getTopicId(), topic.getTitle(), topic.getSummary(),
                    topic.getCommentCount(), images));
        }
        return models;
    }

    /** The topic's car vote; null when it puts none to the vote. */
    public static CarVoteModel buildCarVoteModel(TopicListJsonData topic, long tagId, String pageName) {
        return topic.getCarVote() == null ? null : new CarVoteModel(topic.getCarVote());
    }
}
