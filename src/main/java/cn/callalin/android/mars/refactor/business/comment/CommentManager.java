/*
 * Entry points a screen calls to start comment work; in CommentManagerImpl each one hands a
 * request to ApiExecutor and answers through the view it was built with, not through a return
 * value.
 */
package cn.callalin.android.mars.refactor.business.comment;

import cn.callalin.android.mars.refactor.business.comment.model.CommentSendPost;

public interface CommentManager {
    void loadFirstComments(String placeToken, long topic, String key);

    void loadComments(String placeToken, long topic, int cursor, String key);

    void sendComment(CommentSendPost sendPost);

    void loadTrainFields(long jiaxiaoId);

    void praiseComment(long commentId);

    void loadCommentDetail(long commentId);
}
