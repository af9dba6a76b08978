/*
 * Applies a tag edit to the shown topic: it merges added and removed tags into the topic's tag
 * list, rebuilds the label list, rebinds the tag list view and records the new list in tag
 * history. Every step reads the same list, so the order matters.
 */
package topic.detail;

import cn.callalin.android.saturn.core.newly.channel.mvp.model.ChannelTagModelList;
import cn.callalin.android.saturn.sdk.model.TagDetailJsonData;

import app.saturn.coin.TopicPublishValidator;
import cn.callalin.android.core.utils.CollectionUtils;
import moderation.TagChangeCallback;
import topic.TagUtils;

import java.util.ArrayList;
import java.util.Collection;

/**
 * 标签变更-更新视图
 */
public class TagChangeListener implements TagChangeCallback {
    public final OwnerTopicDetailPresenter presenter;

    public TagChangeListener(OwnerTopicDetailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onTagsChanged(Collection<TagDetailJsonData> addTagList, Collection<TagDetailJsonData> deleteTagList) {
        // A null list is replaced first, so addAll and removeAll below have a list to work on.
        if (presenter.viewModel.topicData.getTagList() == null) {
            presenter.viewModel.topicData.setTagList(new ArrayList<TagDetailJsonData>());
        }
        if (CollectionUtils.isNotEmpty(addTagList)) {
            presenter.viewModel.topicData.getTagList().addAll(addTagList);
        }
        if (CollectionUtils.isNotEmpty(deleteTagList)) {
            // Removal runs after adding, so a tag present in both collections ends up removed.
            presenter.viewModel.topicData.getTagList().removeAll(deleteTagList);
        }
        presenter.viewModel.tagLabelList = TagUtils.toLabelList(presenter.viewModel.topicData.getTagList());

        presenter.tagListPresenter.bind(new ChannelTagModelList(presenter.viewModel.topicData.getTagList(), presenter.viewModel.tagId, true, presenter.viewModel.topicData));

        TopicPublishValidator.recordTagHistory(presenter.viewModel.topicData.getTagList());
    }
}
