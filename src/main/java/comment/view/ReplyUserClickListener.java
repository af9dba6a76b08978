/*
 * Opens the home page of the user a reply answered when their name is tapped. It logs the target
 * user's id, the reply's comment id and the reply author's id. Unlike the quote listeners, it
 * calls ChannelHistoryStore directly and logs a fixed event name rather than one built by
 * EventKeyBuilder.
 */
package comment.view;

import android.view.View;

import cn.callalin.android.saturn.core.refactor.detail.model.TopicDetailCommonCommentViewModel;
import cn.callalin.android.saturn.sdk.model.UserSimpleJsonData;

import statistics.StatisticsLogger;
import navigation.ChannelHistoryStore;

public class ReplyUserClickListener implements View.OnClickListener {
    public final CommentReplyViewHolder holder;
    public final UserSimpleJsonData user;
    public final TopicDetailCommonCommentViewModel model;

    public ReplyUserClickListener(CommentReplyViewHolder holder, UserSimpleJsonData user, TopicDetailCommonCommentViewModel model) {
        this.holder = holder;
        this.user = user;
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        ChannelHistoryStore.showUserHome(this.user.getUserId());
        StatisticsLogger.logEvent(
                "回复详情-回复列表-被回复人点击",
                this.user.getUserId(),
                model.getCommentListJsonData().getCommentId() + "",
                model.getCommentListJsonData().getAuthor().getUserId());
    }
}
