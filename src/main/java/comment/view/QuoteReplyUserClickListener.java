/*
 * Handles a tap on the replied-to user inside a quote. It opens that user's home and logs an event
 * with that user's id, the quoted comment's id and the quoting author's id.
 * QuotePresenter.bindQuote creates it only when the quote has a replied author, and passes the
 * quote's author as author.
 */
package comment.view;

import android.view.View;

import cn.callalin.android.saturn.core.refactor.detail.model.TopicDetailCommonCommentViewModel;
import cn.callalin.android.saturn.sdk.model.UserSimpleJsonData;

import detail.EventKeyBuilder;
import statistics.StatisticsLogger;

public class QuoteReplyUserClickListener implements View.OnClickListener {
    public final QuotePresenter presenter;
    public final UserSimpleJsonData user;
    public final TopicDetailCommonCommentViewModel model;
    public final UserSimpleJsonData author;

    public QuoteReplyUserClickListener(QuotePresenter presenter, UserSimpleJsonData user, TopicDetailCommonCommentViewModel model, UserSimpleJsonData author) {
        this.presenter = presenter;
        this.user = user;
        this.model = model;
        this.author = author;
    }

    @Override
    public void onClick(View v) {
        QuotePresenter.jumpToUser(presenter, this.user.getUserId());
        StatisticsLogger.logEvent(
                EventKeyBuilder.buildEventName(model, "回复列表-引用回复-被回复作者-点击"),
                this.user.getUserId(),
                model.getCommentListJsonData().getQuoteCommentData().getCommentId() + "",
                this.author.getUserId());
    }
}
