/*
 * Applies tag edits reported through moderation.TagChangeCallback back to a topic list item. It
 * updates the topic's tag list, rebuilds the labels shown in the item's tag view and records the
 * added tags with TopicPublishValidator.
 */
package ui;

import app.saturn.coin.TopicPublishValidator;

import cn.callalin.android.saturn.core.topiclist.mvp.view.TopicListCommonView;
import cn.callalin.android.saturn.sdk.model.TagDetailJsonData;

import java.util.Collection;

import topic.TagUtils;

public class TagChangeCallback implements moderation.TagChangeCallback {

    public final TopicListCommonPresenter presenter;

    public TagChangeCallback(TopicListCommonPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onTagsChanged(Collection<TagDetailJsonData> newTags, Collection<TagDetailJsonData> delTags) {
        // Additions are applied first and removals second, so a tag present in both collections
        // ends up removed.
        presenter.topicModel.topicData.getTagList().addAll(newTags);
        presenter.topicModel.topicData.getTagList().removeAll(delTags);

        // The labels are rebuilt from the whole list rather than patched; the same list is stored
        // in the model and handed to the view.
        presenter.topicModel.tagLabelList = TagUtils.toLabelList(presenter.topicModel.topicData.getTagList());
        ((TopicListCommonView) TopicListCommonPresenter.viewOf(presenter)).getTags().setTagList(presenter.topicModel.tagLabelList);

        TopicPublishValidator.recordTagHistory(newTags);
    }
}
