package ui;

import android.view.View;

import app.presenter.BasePresenter2;
import app.presenter.PresenterView;
import cn.callalin.android.saturn.core.topiclist.mvp.model.TopicListCommonViewModel;
import cn.callalin.android.saturn.core.topiclist.mvp.view.TopicListCommonView;
import cn.callalin.android.saturn.sdk.model.TopicItemViewModel;
import cn.callalin.android.saturn.sdk.model.TopicListJsonData;

/**
 * Binds a topic-list row: title, summary, tags and reply count. A tap on the row opens the topic,
 * on a tag the tag's page, on the reply count its replies.
 */
public class TopicListCommonPresenter extends BasePresenter2<TopicListCommonView, TopicItemViewModel> {
    /** The row bound last, read by the listeners at click time. */
    public TopicListCommonViewModel topicModel;

    public TopicListCommonPresenter(TopicListCommonView view) {
        super(view);
    }

    /** Gives the listeners in this package the protected view. */
    public static PresenterView viewOf(TopicListCommonPresenter presenter) {
        return presenter.view;
    }

    /** The callback that puts a moderator's tag edit into this row. */
    public static moderation.TagChangeCallback callbackOf(TopicListCommonPresenter presenter) {
        return new TagChangeCallback(presenter);
    }

    /** Shows the row again from its model, as after the model changed. */
    public static void refresh(TopicListCommonPresenter presenter, TopicListCommonViewModel model) {
        presenter.bind(model);
    }

    @Override
    public void bind(TopicItemViewModel model) {
        topicModel = (TopicListCommonViewModel) model;
        TopicListJsonData data = topicModel.topicData;
        view.titleView.setText(data.getTitle());
        view.summaryView.setText(data.getSummary());
        view.countView.setText(data.getCommentCount() + "条回复");
        boolean hasTags = data.getTagList() != null && !data.getTagList().isEmpty();
        view.getTags().setVisibility(hasTags ? View.VISIBLE : View.GONE);
        if (hasTags) {
            view.getTags().setTagDetailList(data.getTagList());
            view.getTags().setOnTagClickListener(new TagClickListener(this));
        }
        view.countView.setOnClickListener(new ReplyClickListener(this));
        view.setOnClickListener(new TopicClickListener(this, topicModel));
    }
}
