/*
 * Binds a recommended question card: question text, best answer or a fallback, answer count,
 * relative time, tags, divider, manager button and reward icon. bind stores the model in a public
 * field. The single tag-change callback later edits that field when moderation reports tag
 * changes, so it always acts on the model bound last. Click listeners are created on each bind
 * with the current model.
 */
package ui;

import android.view.View;

import cn.callalin.android.core.utils.CollectionUtils;

import app.presenter.BasePresenter2;
import app.presenter.PresenterView;

import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.core.data.TopicAskExtraJsonData;
import cn.callalin.android.saturn.core.topiclist.data.model.TopicAskRecommendModel;
import cn.callalin.android.saturn.core.topiclist.mvp.view.TopicAskRecommendView;

import utils.DateUtils2;
import cn.callalin.android.core.utils.StringUtils;

import moderation.TagChangeCallback;

public class TopicAskRecommendPresenter extends BasePresenter2<TopicAskRecommendView, TopicAskRecommendModel> {

    /**
     * Null until the first bind with a non-null model.
     */
    public TopicAskRecommendModel model;
    public TagChangeCallback tagChangeListener;

    {
        // The instance initializer runs before the constructor body, giving each presenter one
        // callback that is reused across binds.
        tagChangeListener = new AskRecommendTagChangeListener(this);
    }

    public TopicAskRecommendPresenter(TopicAskRecommendView view) {
        super(view);
    }

    // Gives the listeners in this package access to the protected view.
    public static PresenterView viewOf(TopicAskRecommendPresenter presenter) {
        return presenter.view;
    }

    @Override
    public void bind(TopicAskRecommendModel model) {
        if (model == null) {
            return;
        }
        this.model = model;
        // Each part is trimmed and null parts become empty before the two are joined with a space.
        // A title of " Why? " with null content gives "Why? ", keeping a trailing space.
        String askContent = (model.title != null ? model.title.toString().trim() : "")
                + " " + (model.content != null ? model.content.toString().trim() : "");
        view.getAsk().setText(askContent);
        if (model.bestAnswerContent != null) {
            view.getAnswer().setText(model.bestAnswerContent);
        } else {
            view.getAnswer().setText(R.string.saturn__no_best_answer);
        }
        // A count of zero or less shows the no-answers string; a count of 5 fills the recommend
        // format with 5.
        view.getAnswerCount().setText(model.topicData.getCommentCount() > 0 ?
                StringUtils.getString(R.string.saturn__answer_count_recommend, model.topicData.getCommentCount()) :
                StringUtils.getString(R.string.saturn__answer_count_none));
        // The creation time is formatted relative to the current clock at bind time, so it does
        // not refresh until the next bind.
        view.getTime().setText(DateUtils2.formatRelative(model.topicData.getCreateTime(), System.currentTimeMillis()));

        view.setOnClickListener(new TopicAskRecommendClickListener(this, model));

        // Some layouts may have no tags view; in that case tag setup is skipped entirely.
        if (view.getTags() != null) {
            view.getTags().setTagList(model.tagLabelList);
            view.getTags().setVisibility(CollectionUtils.isNotEmpty(model.tagLabelList) ? View.VISIBLE : View.GONE);
            view.getTags().setOnTagClickListener(new AskRecommendTagClickListener(this, model));

        }

        view.getDivider().setVisibility(model.hasBottomDivider ? View.VISIBLE : View.GONE);

        // The manager button is shown only for a positive topicOperation. INVISIBLE rather than
        // GONE keeps its space in the layout.
        if (model.topicData.getTopicOperation() > 0) {
            view.getManager().setVisibility(View.VISIBLE);
            view.getManager().setOnClickListener(new AskRecommendManagerClickListener(this, model));
        } else {
            view.getManager().setVisibility(View.INVISIBLE);
        }

        updateRewardIcon(model.askData);
    }

    private void updateRewardIcon(TopicAskExtraJsonData askData) {
        // The reward icon shows only when reward type is 1 and money is positive; null askData
        // hides it.
        if (askData != null && askData.getRewardType() == 1 && askData.getMoney() > 0) {
            view.getRewardIcon().setVisibility(View.VISIBLE);
        } else {
            view.getRewardIcon().setVisibility(View.GONE);
        }
    }

}
