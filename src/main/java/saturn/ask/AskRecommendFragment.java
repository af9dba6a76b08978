/*
 * Shows a paged list of recommended question topics for one tag and keeps that tag's detail for
 * publishing. newInstance packs the tag id, name and count into arguments, and onInflated reads
 * them back. onInflated then starts an asynchronous tag-detail request, whose TagDetailCallback
 * stores the result through setTagDetail, and registers a listener on TopicEventBus that reloads
 * the first page when a topic list event arrives. AskRecommendPageFetcher reads the name and count
 * through the static getters to build the page title, and PublishClickListener reads the stored
 * detail. The listener is unregistered in onDestroyView, so each registration is paired with one
 * removal.
 */
package saturn.ask;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.sdk.model.TagDetailJsonData;
import cn.callalin.android.saturn.sdk.model.TopicItemViewModel;

import adapter.TopicListAdapter;
import event.TopicEventBus;
import cn.callalin.android.ui.framework.fetcher.page.PageFetcher;
import listener.TopicListListener;
import paging.Paginator;
import request.TagDetailRequestBuilder;

/**
 * 问答帖推荐页面
 */
public class AskRecommendFragment extends BaseTopicListFragment {
    public static final String EXTRA_TAG_NAME = "extra.tag.name";
    public static final String EXTRA_RESULT_COUNT = "extra.result.count";

    public String name;
    public int count;

    /**
     * Null until TagDetailCallback delivers a response, and it stays null if the request fails
     * because onError does nothing.
     */
    public TagDetailJsonData tagDetailData;

    public TopicListListener topicListListener = new TopicListRefreshListener(this);

    public static TagDetailJsonData getTagDetail(AskRecommendFragment fragment) {
        return fragment.tagDetailData;
    }

    public static String getTagName(AskRecommendFragment fragment) {
        return fragment.name;
    }

    public static int getResultCount(AskRecommendFragment fragment) {
        return fragment.count;
    }

    private void requestTagDetail() {
        // Asynchronous: the result arrives later through TagDetailCallback, so tagDetailData can
        // still be null when the first page loads or when publish is pressed.
        new TagDetailRequestBuilder().setTagId(tagId).setDataCallback(new TagDetailCallback(this)).build().execute();
    }

    @Override
    public Paginator<TopicItemViewModel> createPaginator() {
        return new TopicListAdapter(false, null);
    }

    @Override
    public PageFetcher<TopicItemViewModel> createPageFetcher() {
        return new AskRecommendPageFetcher(this);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.saturn__fragment_list_ask_recommend;
    }

    public static TagDetailJsonData setTagDetail(AskRecommendFragment fragment, TagDetailJsonData data) {
        fragment.tagDetailData = data;
        return data;
    }

    public static AskRecommendFragment newInstance(Context context, long tagId, String tagName, int resultCount) {
        Bundle bundle = new Bundle();
        // Stored under the same key that onInflated reads into the inherited tagId field.
        bundle.putLong("extra.channel.id", tagId);
        bundle.putString(EXTRA_TAG_NAME, tagName);
        bundle.putInt(EXTRA_RESULT_COUNT, resultCount);
        return (AskRecommendFragment) Fragment.instantiate(
                context,
                AskRecommendFragment.class.getName(),
                bundle);
    }

    @Override
    public void onInflated(View view, Bundle savedInstanceState) {
        super.onInflated(view, savedInstanceState);
        view.findViewById(R.id.publish).setOnClickListener(new PublishClickListener(this));
        // Without arguments, name stays null and count stays 0 until set, and the page title is
        // formatted with those values.
        if (getArguments() != null) {
            tagId = getArguments().getLong("extra.channel.id");
            name = getArguments().getString(EXTRA_TAG_NAME);
            count = getArguments().getInt(EXTRA_RESULT_COUNT);
        }
        // The detail request is started on every inflate, so a recreated view fetches the detail
        // again.
        requestTagDetail();
        TopicEventBus.getInstance().register(topicListListener);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        TopicEventBus.getInstance().unregister(topicListListener);
    }
}
