/*
 * Opens the comment detail screen for the current comment when the reply-count text under a quote
 * is tapped, then logs the topic and comment ids. QuotePresenter attaches it only when replyCount
 * is at least 1.
 */
package comment.view;

import android.view.View;

import cn.callalin.android.saturn.core.refactor.comment.CommentDetailActivity;
import cn.callalin.android.saturn.core.refactor.detail.data.CommentDetailParams;
import cn.callalin.android.saturn.core.refactor.detail.model.TopicDetailCommonCommentViewModel;

import detail.EventKeyBuilder;
import statistics.StatisticsLogger;

public class QuoteCountClickListener implements View.OnClickListener {
    public final QuotePresenter presenter;
    public final TopicDetailCommonCommentViewModel model;

    public QuoteCountClickListener(QuotePresenter presenter, TopicDetailCommonCommentViewModel model) {
        this.presenter = presenter;
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        // The third CommentDetailParams argument is the fixed value 2L for every launch from here.
        CommentDetailActivity.launch(new CommentDetailParams(
                model.getCommentListJsonData().getTopicId(),
                model.getCommentListJsonData().getCommentId(),
                2L
        ));
        StatisticsLogger.logEvent(
                EventKeyBuilder.buildEventName(model, "回复列表-全部对话-点击"),
                model.getCommentListJsonData().getTopicId() + "",
                model.getCommentListJsonData().getCommentId() + "");
    }
}
