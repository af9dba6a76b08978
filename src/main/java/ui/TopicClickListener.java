/*
 * Opens a topic from the topic list. It logs a click event, logs an extra event for newcomer
 * topics, then starts a TopicLoadTask with the topic's type, id, tag id and zone id.
 */
package ui;

import android.view.View;

import app.saturn.AskTypeChecker;
import cn.callalin.android.saturn.core.topiclist.mvp.model.TopicListCommonViewModel;

import task.TopicLoadTask;

import statistics.StatisticsLogger;

public class TopicClickListener implements View.OnClickListener {
    public final TopicListCommonPresenter presenter;
    public final TopicListCommonViewModel topicModel;

    public TopicClickListener(TopicListCommonPresenter presenter, TopicListCommonViewModel topicModel) {
        this.presenter = presenter;
        this.topicModel = topicModel;
    }

    @Override
    public void onClick(View view) {
        // Logging reads the presenter's current model, while the newcomer check and the load task
        // use the model passed to the constructor.
        try {
            StatisticsLogger.logEventWithParams("话题列表-点击话题", String.valueOf(presenter.topicModel.tagId), null, String.valueOf(presenter.topicModel.topicData.getTopicType()), String.valueOf(presenter.topicModel.topicData.getTopicId()));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The newcomer event is logged outside the try block, after the generic event.
        if (AskTypeChecker.isNewcomerTopic(topicModel.topicData.getTopicType())) {
            StatisticsLogger.logEventWithParams("新人报到话题列表-点击话题", null, null, null, String.valueOf(presenter.topicModel.topicData.getTopicId()));
        }

        new TopicLoadTask(topicModel.topicData.getTopicType(), topicModel.topicData.getTopicId(), topicModel.tagId, topicModel.zoneId).execute();
    }
}
