/*
 * Opens the channel of a tag tapped on a recommended question, finding the tag by its position in
 * the model's topic tag list.
 */
package ui;

import cn.callalin.android.saturn.core.topiclist.data.model.TopicAskRecommendModel;
import cn.callalin.android.saturn.core.topiclist.widget.MultiLineTagsView;

import navigation.ChannelHistoryStore;

public class AskRecommendTagClickListener implements MultiLineTagsView.OnTagClickListener {
    public final TopicAskRecommendPresenter presenter;
    public final TopicAskRecommendModel model;

    public AskRecommendTagClickListener(TopicAskRecommendPresenter presenter, TopicAskRecommendModel model) {
        this.presenter = presenter;
        this.model = model;
    }

    @Override
    public void onTagClick(int position) {
        // The position indexes getTagList directly, so the widget's labels must line up with that
        // list index for index; a position past its end throws.
        ChannelHistoryStore.openChannel(model.topicData.getTagList().get(position).getTagId());
    }
}
