/*
 * Handles a tap on an answer's like control. The presenter toggles the like, and then two
 * statistics events are logged: a fixed one with tag and topic fields, and one named through
 * EventKeyBuilder. Unlike the tread listener, an existing tread does not block the tap, and
 * logging errors are printed as a stack trace instead of being sent to SaturnLog.
 */
package comment.view;

import detail.EventKeyBuilder;
import statistics.StatisticsLogger;

import android.view.View;

import cn.callalin.android.saturn.core.refactor.detail.model.TopicDetailAskCommentViewModel;

public class AnswerZanClickListener implements View.OnClickListener {
    public final TopicDetailAskCommentViewModel model;
    public final AskCommentPresenter presenter;

    public AnswerZanClickListener(AskCommentPresenter presenter, TopicDetailAskCommentViewModel model) {
        this.presenter = presenter;
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        AskCommentPresenter.toggleZan(presenter, model);
        try {
            StatisticsLogger.logEvent("话题详情页-回复点赞",
                    String.valueOf(model.getTagId()),
                    String.valueOf(model.getTopicDetailJsonData().getTopicType()), String.valueOf(model.getTopicDetailJsonData().getTopicId()));
            // Read after toggleZan, so the like or unlike label reflects the state that call left
            // behind.
            String type = model.getCommentListJsonData().isAlreadyZan() ? "回复列表-赞-点击" : "回复列表-取消赞-点击";
            String event = EventKeyBuilder.buildEventName(model, type);
            StatisticsLogger.logEvent(event,
                    String.valueOf(model.getCommentListJsonData().getTopicId()),
                    String.valueOf(model.getCommentListJsonData().getCommentId()),
                    model.getCommentListJsonData().getAuthor().getUserId());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
