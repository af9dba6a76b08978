/*
 * Handles a tap on an answer's tread control. The tap is ignored when the answer is already liked;
 * otherwise the presenter toggles the tread, and two statistics events are logged. The second
 * event's label is chosen after the toggle. Any exception while collecting the logging fields is
 * caught and written to SaturnLog, so a logging failure does not escape the click handler.
 */
package comment.view;

import app.saturn.SaturnLog;
import detail.EventKeyBuilder;
import statistics.StatisticsLogger;

import android.view.View;

import cn.callalin.android.saturn.core.refactor.detail.model.TopicDetailAskCommentViewModel;

public class AnswerTreadClickListener implements View.OnClickListener {

    public final TopicDetailAskCommentViewModel model;
    public final AskCommentPresenter presenter;

    public AnswerTreadClickListener(AskCommentPresenter presenter, TopicDetailAskCommentViewModel model) {
        this.presenter = presenter;
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        // A liked answer cannot also be trodden on, so the tap does nothing here. It does not
        // clear the like.
        if (model.getCommentListJsonData().isAlreadyZan()) {
            return;
        }
        AskCommentPresenter.toggleTread(presenter, model);
        try {
            StatisticsLogger.logEvent("话题详情页-回答点踩",
                    String.valueOf(model.getTagId()),
                    String.valueOf(model.getTopicDetailJsonData().getTopicType()), String.valueOf(model.getTopicDetailJsonData().getTopicId()));
            // Evaluated after toggleTread, so the label follows whatever tread state that call
            // left on the comment.
            String type = model.getCommentListJsonData().isAlreadyCai() ? "回复列表-踩-点击" : "回复列表-取消踩-点击";
            String event = EventKeyBuilder.buildEventName(model, type);
            StatisticsLogger.logEvent(event,
                    String.valueOf(model.getCommentListJsonData().getTopicId()),
                    String.valueOf(model.getCommentListJsonData().getCommentId()),
                    model.getCommentListJsonData().getAuthor().getUserId());
        } catch (Exception e) {
            SaturnLog.error(e.getMessage());
        }
    }

}
