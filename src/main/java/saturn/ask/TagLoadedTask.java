package saturn.ask;

import android.view.View;

import cn.callalin.android.saturn.core.newly.topic.activity.NewTopicParams;
import navigation.ChannelHistoryStore;

/**
 * On the main thread once a question tag has loaded: its publish button asks a question in it.
 */
public class TagLoadedTask implements Runnable, View.OnClickListener {
    public static final int TOPIC_TYPE_ASK = 105;
    public final AskTagDetailFragment fragment;

    public TagLoadedTask(AskTagDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (!fragment.isAdded() || AskTagDetailFragment.getPublishButton(fragment) == null) {
            return;
        }
        AskTagDetailFragment.getPublishButton(fragment).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        ChannelHistoryStore.openNewTopic(new NewTopicParams.Builder(TOPIC_TYPE_ASK, fragment.tagId)
                .setTagDetailJsonData(AskTagDetailFragment.getTagDetailJsonData(fragment)).build());
    }
}
