/*
 * Opens the quoted reply thread when the quote block is tapped, then logs an event with the quoted
 * author's id and the quoted comment's id. The activity is taken from the quote view's context, so
 * the cast needs that view to live in an Activity; QuotePresenter attaches this only when quote
 * data exists.
 */
package comment.view;

import android.app.Activity;
import android.view.View;

import cn.callalin.android.saturn.core.refactor.detail.model.TopicDetailCommonCommentViewModel;

import detail.EventKeyBuilder;
import detail.QuoteReplyNavigator;
import statistics.StatisticsLogger;

public class QuoteClickListener implements View.OnClickListener {
    public final QuotePresenter presenter;
    public final TopicDetailCommonCommentViewModel model;

    public QuoteClickListener(QuotePresenter presenter, TopicDetailCommonCommentViewModel model) {
        this.presenter = presenter;
        this.model = model;
    }



    @Override
    public void onClick(View v) {
        QuoteReplyNavigator.open((Activity) QuotePresenter.getQuoteView(presenter).getContext(), model, model.getCommentListJsonData().getQuoteCommentData());
        StatisticsLogger.logEvent(
                EventKeyBuilder.buildEventName(model, "回复列表-引用回复-内容-点击"),
                model.getCommentListJsonData().getQuoteCommentData().getAuthor().getUserId(),
                model.getCommentListJsonData().getQuoteCommentData().getCommentId() + "");
    }
}
