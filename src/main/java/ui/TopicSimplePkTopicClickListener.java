package ui;

import android.view.View;

import cn.callalin.android.saturn.sdk.model.TopicListJsonData;
import task.TopicLoadTask;

/**
 * A tap on a PK row opens its topic.
 */
public class TopicSimplePkTopicClickListener implements View.OnClickListener {
    public final TopicSimplePkPresenter presenter;
    public final TopicListJsonData topicData;

    public TopicSimplePkTopicClickListener(TopicSimplePkPresenter presenter, TopicListJsonData topicData) {
        this.presenter = presenter;
        this.topicData = topicData;
    }

    @Override
    public void onClick(View view) {
        new TopicLoadTask(topicData.getTopicType(), topicData.getTopicId(), 0L, 0L).execute();
    }
}
