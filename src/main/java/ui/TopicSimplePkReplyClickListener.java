package ui;

import android.view.View;

import cn.callalin.android.saturn.core.refactor.detail.model.TopicDetailParams;
import cn.callalin.android.saturn.sdk.model.TopicListJsonData;
import navigation.ChannelHistoryStore;

/**
 * A PK row's reply count: a topic with replies opens on them, one without opens the reply page.
 */
public class TopicSimplePkReplyClickListener implements View.OnClickListener {
    public final TopicSimplePkPresenter presenter;
    public final TopicListJsonData topicData;

    public TopicSimplePkReplyClickListener(TopicSimplePkPresenter presenter, TopicListJsonData topicData) {
        this.presenter = presenter;
        this.topicData = topicData;
    }

    @Override
    public void onClick(View view) {
        if (topicData.getCommentCount() > 0) {
            ChannelHistoryStore.openTopicDetail(new TopicDetailParams(topicData.getTopicId(), 0L, true));
        } else {
            ChannelHistoryStore.openReply("", topicData);
        }
    }
}
