package cn.callalin.android.saturn.core.refactor.detail.model;

import com.alibaba.fastjson.JSONObject;

import cn.callalin.android.saturn.core.api.data.detail.TopicDetailJsonData;
import cn.callalin.android.saturn.sdk.model.TopicItemViewModel;

/**
 * One row of a topic's detail page: the topic itself, or one of its replies as the server sends
 * it (its author's nickname and its text).
 */
public class TopicDetailBaseViewModel extends TopicItemViewModel {
    public final TopicDetailJsonData topic;
    public final JSONObject reply;

    public TopicDetailBaseViewModel(TopicDetailJsonData topic) {
        super(TopicItemType.ITEM_TOPIC_COMMON);
        this.topic = topic;
        this.reply = null;
    }

    public TopicDetailBaseViewModel(JSONObject reply) {
        super(TopicItemType.ITEM_TOPIC_COMMON);
        this.topic = null;
        this.reply = reply;
    }

    public boolean isReply() {
        return reply != null;
    }
}
