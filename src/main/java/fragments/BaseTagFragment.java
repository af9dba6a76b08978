package fragments;

import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.ImageView;

import cn.callalin.android.saturn.core.newly.topic.activity.NewTopicParams;
import cn.callalin.android.saturn.core.topiclist.mvp.model.TagListParams;
import cn.callalin.android.saturn.sdk.model.TopicItemViewModel;
import cn.callalin.android.ui.framework.fetcher.page.PageFetcher;
import cn.callalin.android.ui.framework.fetcher.page.PageModel;
import adapter.ListAdapter2;
import navigation.ChannelHistoryStore;
import publish.PublishController;
import saturn.ask.BaseTopicListFragment;
import saturn.ask.TopicDeletedReceiver;
import topic.TopicListBuilder;

/**
 * A tag's topic list; its publish button starts a new topic in the tag.
 */
public class BaseTagFragment extends BaseTopicListFragment implements PublishController {
    public static final int TOPIC_TYPE_NORMAL = 100;
    public ImageView boundImageView;
    /** Drops a topic from the list when the community announces that it was deleted. */
    public TopicDeletedReceiver topicDeletedReceiver = new TopicDeletedReceiver(this);

    /**
     * A page that can load its tag again.
     */
    public interface ReloadListener {
        void onReload();
    }

    public static Bundle createArguments(TagListParams params) {
        return newArguments(params.getTagId(), params.isDetailMode());
    }

    public void bindImageView(ImageView imageView) {
        boundImageView = imageView;
    }

    @Override
    public void onInflated(View view, Bundle savedInstanceState) {
        super.onInflated(view, savedInstanceState);
        setupAdImage(boundImageView);
        LocalBroadcastManager.getInstance(view.getContext()).registerReceiver(topicDeletedReceiver,
                new IntentFilter("cn.callalin.android.saturn_ACTION_TOPIC_DELETED"));
    }

    @Override
    public void onDestroyView() {
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(topicDeletedReceiver);
        super.onDestroyView();
    }

    /** The list's adapter, under each name that TopicDeletedReceiver reads it by. */
    public static ListAdapter2<TopicItemViewModel> getAdapter(BaseTagFragment fragment) {
        return fragment.lfa;
    }

    public static ListAdapter2<TopicItemViewModel> getContentAdapter(BaseTagFragment fragment) {
        return fragment.lfa;
    }

    public static ListAdapter2<TopicItemViewModel> getTopicAdapter(BaseTagFragment fragment) {
        return fragment.lfa;
    }

    public static ListAdapter2<TopicItemViewModel> getEditableAdapter(BaseTagFragment fragment) {
        return fragment.lfa;
    }

    public static ListAdapter2<TopicItemViewModel> getNotifyingAdapter(BaseTagFragment fragment) {
        return fragment.lfa;
    }

    @Override
    public PageFetcher<TopicItemViewModel> createPageFetcher() {
        return new TagTopicFetcher(this);
    }

    @Override
    public void bindPublishButton(ImageView publishButton) {
        publishButton.setOnClickListener(new PublishClickListener(this));
    }

    public static class TagTopicFetcher extends PageFetcher<TopicItemViewModel> {
        public final BaseTagFragment fragment;

        public TagTopicFetcher(BaseTagFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        protected java.util.List<TopicItemViewModel> fetch(PageModel pageModel) {
            return TopicListBuilder.buildTagTopics(pageModel, fragment.tagId, null);
        }
    }

    public static class PublishClickListener implements View.OnClickListener {
        public final BaseTagFragment fragment;

        public PublishClickListener(BaseTagFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onClick(View view) {
            ChannelHistoryStore.openNewTopic(new NewTopicParams.Builder(TOPIC_TYPE_NORMAL, fragment.tagId).build());
        }
    }
}
