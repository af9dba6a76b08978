/*
 * Handles a tap on a comment's like button: it records analytics events, then asks
 * CommentZanHelper.performZan to like or unlike. isZanable picks both the event name and the
 * action, with true meaning a like and false an unlike.
 */
package comment.view;

import android.view.View;

import cn.callalin.android.saturn.core.refactor.detail.model.TopicDetailCommonCommentViewModel;

import app.analytics.EventTracker;
import detail.EventKeyBuilder;
import statistics.StatisticsLogger;

public class ZanClickListener implements View.OnClickListener {
    public final CommentZanHelper zanHelper;
    public final TopicDetailCommonCommentViewModel model;

    public ZanClickListener(CommentZanHelper zanHelper, TopicDetailCommonCommentViewModel model) {
        this.zanHelper = zanHelper;
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        EventTracker.onEvent("话题详情页-回复点赞");
        // Logging sits inside a catch-all, so a null topic, comment list data or author in the
        // model only prints a stack trace and the like or unlike still goes ahead.
        try {
            StatisticsLogger.logEvent(
                    "话题详情页-回复点赞",
                    String.valueOf(model.getTopicDetailJsonData().getTopicType()),
                    String.valueOf(model.getTopicDetailJsonData().getTopicId()));
            String template;
            if (model.getCommentListJsonData().isZanable()) {
                template = "回复列表-赞-点击";
            } else {
                template = "回复列表-取消赞-点击";
            }
            StatisticsLogger.logEvent(
                    EventKeyBuilder.buildEventName(model, template),
                    String.valueOf(model.getCommentListJsonData().getTopicId()),
                    String.valueOf(model.getCommentListJsonData().getCommentId()),
                    model.getCommentListJsonData().getAuthor().getUserId());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // isZanable is passed as the liked flag, so true requests a like and false an unlike.
        CommentZanHelper.performZan(this.zanHelper, model, model.getCommentListJsonData().isZanable());
    }
}
