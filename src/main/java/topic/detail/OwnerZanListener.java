/*
 * Listens for like and unlike events and forwards them to the presenter when they target this
 * topic itself. The topic is read from the view model given at construction, not from the
 * presenter's own view model.
 */
package topic.detail;

import cn.callalin.android.saturn.core.event.ZanDetailUpdateModel;
import cn.callalin.android.saturn.core.refactor.detail.model.OwnerTopicDetailAskViewModel;

import zan.ZanDetailReceiver;

/**
 * 问答详情页点赞监听器
 */
public class OwnerZanListener implements ZanDetailReceiver.ZanListener {
    public final OwnerTopicDetailPresenter presenter;
    public final OwnerTopicDetailAskViewModel topicModel;

    public OwnerZanListener(OwnerTopicDetailPresenter presenter, OwnerTopicDetailAskViewModel model) {
        this.presenter = presenter;
        topicModel = model;
    }

    @Override
    public void onZan(ZanDetailUpdateModel model) {
        // Only events whose topic id matches and whose comment id is 0 are handled; an event for
        // the same topic with comment id 7 is skipped.
        if (model.getTopicId() == topicModel.topicData.getTopicId() &&
                model.getCommentId() == 0) {
            OwnerTopicDetailPresenter.updateZan(presenter, true);
        }
    }

    @Override
    public void onZanCancel(ZanDetailUpdateModel model) {
        if (model.getTopicId() == topicModel.topicData.getTopicId() &&
                model.getCommentId() == 0) {
            OwnerTopicDetailPresenter.updateZan(presenter, false);
        }
    }
}
