package fragments;

import cn.callalin.android.saturn.core.topiclist.mvp.subtab.TagSubTab;
import helper.TagTabArguments;

import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.ImageView;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.ToastUtils;
import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.core.newly.topic.activity.NewTopicParams;
import cn.callalin.android.saturn.core.topiclist.mvp.model.TagListParams;
import cn.callalin.android.saturn.sdk.model.TagDetailJsonData;
import cn.callalin.android.saturn.sdk.model.TopicItemViewModel;
import cn.callalin.android.ui.framework.fetcher.page.PageFetcher;
import cn.callalin.android.ui.framework.fetcher.page.PageModel;
import cn.callalin.android.ui.widget.pulltorefresh.PullToRefreshBase;
import adapter.ListAdapter2;
import app.analytics.EventCenter;
import navigation.ChannelHistoryStore;
import publish.PublishController;
import saturn.ask.BaseTopicListFragment;
import saturn.ask.PublishResultListener;
import saturn.ask.TagListPageFetcher;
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
    /** Logs the topics published from this tag's page. */
    public PublishResultListener publishResultListener = new PublishResultListener(this);
    public TagListParams tagListParams;
    public ListAdapter2<TopicItemViewModel> listAdapter;
    public ImageView logoView;
    public PullToRefreshBase<?> pullToRefreshView;
    /** Whether the tag's detail was loaded; the page fetcher asks for it until it is. */
    private boolean detailLoaded;
    /** The page's loading state; the fetcher sets 0 once the detail's request is over. */
    private int loadingState;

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
        tagListParams = new TagListParams(tagId);
        if (getArguments() != null && getArguments().getSerializable(TagTabArguments.EXTRA_SELECTED_TAB) != null) {
            tagListParams.setSelectedTag((TagSubTab) getArguments().getSerializable(TagTabArguments.EXTRA_SELECTED_TAB));
        }
        listAdapter = lfa;
        logoView = (ImageView) view.findViewById(R.id.saturn__tag_logo);
        View list = view.findViewById(R.id.saturn__list);
        if (list instanceof PullToRefreshBase) {
            pullToRefreshView = (PullToRefreshBase<?>) list;
        }
        setupAdImage(boundImageView);
        LocalBroadcastManager.getInstance(view.getContext()).registerReceiver(topicDeletedReceiver,
                new IntentFilter("cn.callalin.android.saturn_ACTION_TOPIC_DELETED"));
        EventCenter.getInstance().register(publishResultListener);
    }

    @Override
    public void onDestroyView() {
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(topicDeletedReceiver);
        EventCenter.getInstance().unregister(publishResultListener);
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

    /** Empties the list, before it loads again for another sub tab. */
    public void resetContent() {
        lfa.clear();
    }

    public static void reload(BaseTagFragment fragment) {
        fragment.reloadFirstPage();
    }

    public static boolean isDetailLoaded(BaseTagFragment fragment) {
        return fragment.detailLoaded;
    }

    public static void setDetailLoaded(BaseTagFragment fragment, boolean detailLoaded) {
        fragment.detailLoaded = detailLoaded;
    }

    public static void setLoadingState(BaseTagFragment fragment, int loadingState) {
        fragment.loadingState = loadingState;
    }

    public static void onBeforeBuildTopics(BaseTagFragment fragment) {
        fragment.onBeforeBuildTopics();
    }

    public static void onTopicsBuilt(BaseTagFragment fragment) {
        fragment.onTopicsBuilt();
    }

    public static void onLoadFinished(BaseTagFragment fragment) {
        fragment.onLoadFinished();
    }

    /** Runs before a page of topics is built. */
    protected void onBeforeBuildTopics() {
    }

    /** Runs after a page of topics is built. */
    protected void onTopicsBuilt() {
    }

    /** Runs once a page's load is over. */
    protected void onLoadFinished() {
    }

    /**
     * Shows the tag's loaded detail (its logo) on the page; called off the main thread.
     */
    public void bindTagDetail(TagListParams params) {
        ToastUtils.post(new Runnable() {
            @Override
            public void run() {
                if (isAdded()) {
                    updateLogoVisibility(logoView);
                }
            }
        });
    }

    public String getStatName() {
        return "标签详情页";
    }

    /**
     * The tag's detail as far as it is known.
     */
    public TagDetailJsonData requestTagDetail(long tagId) throws InternalException, ApiException, HttpException {
        return tagListParams.getTagDetailJsonData();
    }

    /**
     * The list loads only when its content is ready.
     */
    public boolean isContentReady() {
        return lfa != null;
    }

    @Override
    public void onStartLoading() {
        if (isContentReady()) {
            super.onStartLoading();
        }
    }

    /**
     * The logo shows when the tag has one.
     */
    public void updateLogoVisibility(ImageView ivLogo) {
        if (ivLogo != null) {
            TagDetailJsonData detail = tagListParams.getTagDetailJsonData();
            ivLogo.setVisibility(detail != null && StringUtils.isNotEmpty(detail.getLogo()) ? View.VISIBLE : View.GONE);
        }
    }

    public java.util.List<TopicItemViewModel> buildTopics(PageModel pageModel) {
        return TopicListBuilder.buildTagTopics(pageModel, tagId, null);
    }

    @Override
    public PageFetcher<TopicItemViewModel> createPageFetcher() {
        return new TagListPageFetcher(this);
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
            if (fragment.tagListParams.getTagDetailJsonData() == null) {
                try {
                    fragment.tagListParams.setTagDetailJsonData(fragment.requestTagDetail(fragment.tagId));
                } catch (Exception ignored) {
                }
            }
            return fragment.buildTopics(pageModel);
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
