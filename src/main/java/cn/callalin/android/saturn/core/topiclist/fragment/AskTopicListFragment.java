package cn.callalin.android.saturn.core.topiclist.fragment;

import android.view.View;
import android.widget.ImageView;

import java.util.List;

import app.saturn.AskTypeChecker;
import cn.callalin.android.core.utils.ToastUtils;
import cn.callalin.android.saturn.core.newly.topic.activity.NewTopicParams;
import cn.callalin.android.saturn.core.topiclist.mvp.model.TagListParams;
import cn.callalin.android.saturn.sdk.model.TopicItemViewModel;
import cn.callalin.android.ui.framework.fetcher.page.PageModel;
import fragments.BaseTagFragment;
import navigation.ChannelHistoryStore;
import saturn.ask.AskPublishClickListener;
import saturn.ask.AskTopicListTitleUpdater;
import topic.TopicListBuilder;

/**
 * A tag's questions: the page takes the tag's name as its title, and its publish button asks a
 * question in the tag.
 */
public class AskTopicListFragment extends BaseTagFragment {

    public static TagListParams getTagDetail(AskTopicListFragment fragment) {
        return fragment.tagListParams;
    }

    public View.OnClickListener getPublishClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChannelHistoryStore.openNewTopic(new NewTopicParams.Builder(AskTypeChecker.TYPE_ASK, tagId).build());
            }
        };
    }

    public void setTitle(String title) {
        if (getActivity() != null) {
            getActivity().setTitle(title);
        }
    }

    @Override
    public void bindTagDetail(TagListParams params) {
        super.bindTagDetail(params);
        if (params.getTagDetailJsonData() != null) {
            ToastUtils.post(new AskTopicListTitleUpdater(this));
        }
    }

    @Override
    public void bindPublishButton(ImageView publishButton) {
        publishButton.setOnClickListener(new AskPublishClickListener(this));
    }

    @Override
    public List<TopicItemViewModel> buildTopics(PageModel pageModel) {
        return new TopicListBuilder().loadTopics(pageModel, "tagId=" + tagId + "&topicType=" + AskTypeChecker.TYPE_ASK);
    }
}
