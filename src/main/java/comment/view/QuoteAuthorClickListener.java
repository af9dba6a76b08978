/*
 * Handles a tap on the quoted comment's author name. It opens that user's home through
 * QuotePresenter.jumpToUser and logs a statistics event with the user id and the quoted comment's
 * id. QuotePresenter.bindQuote creates a new one on each bind, holding the user and model from
 * that bind.
 */
package comment.view;

import android.view.View;

import cn.callalin.android.saturn.core.refactor.detail.model.TopicDetailCommonCommentViewModel;
import cn.callalin.android.saturn.sdk.model.UserSimpleJsonData;

import detail.EventKeyBuilder;
import statistics.StatisticsLogger;

public class QuoteAuthorClickListener implements View.OnClickListener {
    public final QuotePresenter presenter;
    public final UserSimpleJsonData user;
    public final TopicDetailCommonCommentViewModel model;

    public QuoteAuthorClickListener(QuotePresenter presenter, UserSimpleJsonData user, TopicDetailCommonCommentViewModel model) {
        this.presenter = presenter;
        this.user = user;
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        QuotePresenter.jumpToUser(this.presenter, user.getUserId());
        StatisticsLogger.logEvent(
                EventKeyBuilder.buildEventName(model, "回复列表-引用回复-作者-点击"),
                this.user.getUserId(),
                model.getCommentListJsonData().getQuoteCommentData().getCommentId() + "");
    }
}
