package cn.callalin.android.saturn.core.refactor.detail.model;

import cn.callalin.android.saturn.core.api.data.detail.TopicDetailJsonData;
import cn.callalin.android.saturn.core.api.data.list.CommentListJsonData;

/**
 * An answer row of a question (ask) topic: a reply that can be liked, disliked and chosen as the
 * best answer.
 */
public class TopicDetailAskCommentViewModel extends TopicDetailCommonCommentViewModel {

    public TopicDetailAskCommentViewModel(TopicDetailJsonData topicDetailJsonData, CommentListJsonData commentListJsonData,
                                          int page, long tagId) {
        super(topicDetailJsonData, commentListJsonData, page, tagId);
    }
}
