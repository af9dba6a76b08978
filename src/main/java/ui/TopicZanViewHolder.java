/*
 * ZanViewHolder subclass for topic list items. onZan runs the base handling first, then logs a
 * statistics event with the tag id, topic type and topic id.
 */
package ui;

import zan.ZanViewHolder;

import cn.callalin.android.saturn.core.model.ZanModel;
import cn.callalin.android.saturn.core.view.ZanView;

import statistics.StatisticsLogger;

public class TopicZanViewHolder extends ZanViewHolder {
    public final TopicListCommonPresenter presenter;

    public TopicZanViewHolder(TopicListCommonPresenter presenter, ZanView view) {
        super(view);
        this.presenter = presenter;
    }

    @Override
    public void onZan(ZanModel zanModel) {
        super.onZan(zanModel);
        try {
            // Logging is skipped when the presenter has no model, and any other logging failure is
            // caught, so the base handling's result stands.
            if (presenter.topicModel != null) {
                StatisticsLogger.logEventWithParams("话题列表-点赞", String.valueOf(presenter.topicModel.tagId), null, String.valueOf(presenter.topicModel.topicData.getTopicType()), String.valueOf(presenter.topicModel.topicData.getTopicId()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
