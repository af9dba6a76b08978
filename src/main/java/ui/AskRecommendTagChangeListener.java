/*
 * Applies tag edits reported by moderation to the presenter's last bound model and its view. Added
 * tags are appended to the topic's tag list and deleted ones removed, the label list is rebuilt
 * from the result and pushed to the tag widget, and the added tags are recorded in tag history.
 */
package ui;

import cn.callalin.android.saturn.core.topiclist.mvp.view.TopicAskRecommendView;
import cn.callalin.android.saturn.sdk.model.TagDetailJsonData;

import moderation.TagChangeCallback;

import java.util.Collection;

import app.saturn.coin.TopicPublishValidator;

import topic.TagUtils;

public class AskRecommendTagChangeListener implements TagChangeCallback {
    public final TopicAskRecommendPresenter presenter;

    public AskRecommendTagChangeListener(TopicAskRecommendPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onTagsChanged(Collection<TagDetailJsonData> add, Collection<TagDetailJsonData> del) {
        presenter.model.topicData.getTagList().addAll(add);
        // Additions run before removals, so an element passed in both collections ends up removed.
        presenter.model.topicData.getTagList().removeAll(del);
        // presenter.model is only set by bind, so this callback needs a bind to have run first.
        presenter.model.tagLabelList = TagUtils.toLabelList(presenter.model.topicData.getTagList());
        ((TopicAskRecommendView) TopicAskRecommendPresenter.viewOf(presenter)).getTags().setTagList(presenter.model.tagLabelList);

        TopicPublishValidator.recordTagHistory(add);
    }
}
