/*
 * Applies tag additions and removals to the topic's tag list, then refreshes everything derived
 * from it: the view model's label list, the tag list presenter's binding and the recorded tag
 * history. Additions run before removals, so a tag that appears in both lists ends up removed.
 */
package topic.detail;

import cn.callalin.android.saturn.core.newly.channel.mvp.model.ChannelTagModelList;
import cn.callalin.android.saturn.sdk.model.TagDetailJsonData;

import java.util.ArrayList;
import java.util.Collection;

import app.saturn.coin.TopicPublishValidator;
import topic.TagUtils;
import cn.callalin.android.core.utils.CollectionUtils;

public class TopicTagChangeCallback implements moderation.TagChangeCallback {
    public final TopicDetailBasePresenter presenter;

    public TopicTagChangeCallback(TopicDetailBasePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onTagsChanged(Collection<TagDetailJsonData> addList, Collection<TagDetailJsonData> removeList) {
        // A missing list is replaced by an empty one, so that addAll and removeAll below have
        // something to act on.
        if (presenter.viewModel.topicData.getTagList() == null) {
            presenter.viewModel.topicData.setTagList(new ArrayList<TagDetailJsonData>());
        }

        // Null or empty collections are skipped.
        if (CollectionUtils.isNotEmpty(addList)) {
            presenter.viewModel.topicData.getTagList().addAll(addList);
        }
        if (CollectionUtils.isNotEmpty(removeList)) {
            presenter.viewModel.topicData.getTagList().removeAll(removeList);
        }
        presenter.viewModel.tagLabelList = TagUtils.toLabelList(presenter.viewModel.topicData.getTagList());

        // The tag presenter is rebound with the updated list, the tag id, true and the topic data,
        // so the labels on screen match the new tags.
        presenter.tagListPresenter.bind(new ChannelTagModelList(presenter.viewModel.topicData.getTagList(), presenter.viewModel.tagId, true, presenter.viewModel.topicData));
        TopicPublishValidator.recordTagHistory(presenter.viewModel.topicData.getTagList());
    }
}
