/*
 * Comment operations a screen can start: sending, loading the first or a later page, loading train
 * fields and one comment's detail, and praising a comment.
 */
package cn.callalin.android.mars.coach.business.tools.comment;

import cn.callalin.android.mars.coach.business.tools.comment.model.CommentSendPost;

public interface CommentManager {
    void sendComment(CommentSendPost data);
    void loadFirstPage(String placeToken, long topic, String key);
    void loadComments(String placeToken, long topic, int cursor, String key);
    void loadTrainFields(long jiaxiaoId);
    void loadCommentDetail(long entityId);
    void praiseComment(long commentId);
}
