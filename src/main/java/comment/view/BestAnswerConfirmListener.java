/*
 * Runs when the user confirms the best-answer dialog. It passes the stored presenter and model to
 * AskCommentPresenter.setBestAnswer and then logs two statistics events about the accepted answer.
 * Errors raised while reading topic, comment or author fields for logging are caught and logged,
 * after the best-answer request has already been issued.
 */
package comment.view;

import app.saturn.SaturnLog;
import statistics.StatisticsLogger;

import android.content.DialogInterface;

public class BestAnswerConfirmListener implements DialogInterface.OnClickListener {

    public final BestAnswerClickListener clickListener;

    public BestAnswerConfirmListener(BestAnswerClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AskCommentPresenter.setBestAnswer(clickListener.presenter, clickListener.model);
        try {
            // Sends null where the like and tread events send the tag ID; only the topic ID is
            // filled.
            StatisticsLogger.logEvent("话题详情页-点击回答采纳", null, String.valueOf(clickListener.model.getCommentListJsonData().getTopicId()));
            StatisticsLogger.logEvent("回复列表-采纳回答-点击",
                    String.valueOf(clickListener.model.getCommentListJsonData().getTopicId()),
                    String.valueOf(clickListener.model.getCommentListJsonData().getCommentId()),
                    clickListener.model.getCommentListJsonData().getAuthor().getUserId());
        } catch (Exception e) {
            SaturnLog.error(e.getMessage());
        }
    }
}
