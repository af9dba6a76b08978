package ui;

import cn.callalin.android.saturn.core.topiclist.widget.MultiLineTagsView;
import cn.callalin.android.saturn.sdk.model.TopicListJsonData;
import navigation.ChannelHistoryStore;

/**
 * A PK row's tag: opens the tag's page.
 */
public class TopicSimplePkTagClickListener implements MultiLineTagsView.OnTagClickListener {
    public final TopicSimplePkPresenter presenter;
    public final TopicListJsonData topicData;

    public TopicSimplePkTagClickListener(TopicSimplePkPresenter presenter, TopicListJsonData topicData) {
        this.presenter = presenter;
        this.topicData = topicData;
    }

    @Override
    public void onTagClick(int position) {
        ChannelHistoryStore.openChannel(topicData.getTagList().get(position).getTagId());
    }
}
