package cn.callalin.android.saturn.core.refactor.detail.model;

import cn.callalin.android.saturn.core.api.data.detail.TopicDetailJsonData;
import cn.callalin.android.saturn.sdk.model.UserSimpleJsonData;

/**
 * A question's own row on its page: the topic's row with its asker.
 */
public class OwnerTopicDetailAskViewModel extends TopicDetailCommonViewModel {
    public final UserNameModel userNameModel;

    public OwnerTopicDetailAskViewModel(TopicDetailJsonData topicData, long tagId, long zoneId) {
        super(topicData, tagId, zoneId);
        userNameModel = new UserNameModel(topicData.getAuthor());
    }

    /** The asker as the row's name shows them. */
    public static class UserNameModel {
        private final UserSimpleJsonData user;

        public UserNameModel(UserSimpleJsonData user) {
            this.user = user;
        }

        public UserSimpleJsonData getUserNameModel() {
            return user;
        }
    }
}
