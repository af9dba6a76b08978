/*
 * Keeps a topic item's zan state in step with zan events. A zan sets the presenter's state to true
 * and a cancel sets it to false, but only for events about this model's topic itself.
 */
package topic.detail;

import cn.callalin.android.saturn.core.event.ZanDetailUpdateModel;
import cn.callalin.android.saturn.core.refactor.detail.model.TopicDetailCommonViewModel;

import zan.ZanDetailReceiver;

public class ZanStateListener implements ZanDetailReceiver.ZanListener {
    public final TopicDetailCommonViewModel topicModel;
    public final TopicDetailBasePresenter presenter;

    public ZanStateListener(TopicDetailBasePresenter presenter, TopicDetailCommonViewModel model) {
        this.presenter = presenter;
        this.topicModel = model;
    }

    @Override
    public void onZan(ZanDetailUpdateModel model) {
        // Only the topic-level event counts: for topic 42, an event (42, comment 0) updates the
        // state, while (42, 7) or (43, 0) is ignored.
        if (model.getTopicId() != topicModel.topicData.getTopicId() || model.getCommentId() != 0) {
            return;
        }
        TopicDetailBasePresenter.updateZanState(presenter, true);
    }

    @Override
    public void onZanCancel(ZanDetailUpdateModel model) {
        if (model.getTopicId() != topicModel.topicData.getTopicId() || model.getCommentId() != 0) {
            return;
        }
        TopicDetailBasePresenter.updateZanState(presenter, false);
    }
}
