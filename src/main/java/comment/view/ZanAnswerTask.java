/*
 * Syncs an answer's like state with the server, following the same pattern as TreadAnswerTask. The
 * current comment's isAlreadyZan picks the call: true sends a like and false cancels it, so the
 * model must already hold the wanted state. A false result or any exception restores
 * originalComment and has the presenter refresh the comment.
 */
package comment.view;

import app.analytics.EventTracker;
import app.saturn.SaturnLog;
import cn.callalin.android.core.utils.ToastUtils;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.saturn.core.api.data.list.CommentListJsonData;
import cn.callalin.android.saturn.core.refactor.detail.model.TopicDetailAskCommentViewModel;

import api.CommentApi2;

public class ZanAnswerTask implements Runnable {
    public final CommentListJsonData originalComment;
    public final TopicDetailAskCommentViewModel model;
    public final AskCommentPresenter presenter;

    public ZanAnswerTask(AskCommentPresenter presenter, TopicDetailAskCommentViewModel model, CommentListJsonData originalComment) {
        this.presenter = presenter;
        this.model = model;
        this.originalComment = originalComment;
    }

    @Override
    public void run() {
        EventTracker.onEvent("问答详情页-回答点赞");
        long commentId = model.getCommentListJsonData().getCommentId();
        // Stays false unless the API call returns true, which lets finally detect every failure
        // path.
        boolean success = false;
        CommentApi2 api = new CommentApi2();
        try {
            if (model.getCommentListJsonData().isAlreadyZan()) {
                success = api.zanComment(commentId);
            } else {
                success = api.cancelZanComment(commentId);
            }
        } catch (ApiException e) {
            ToastUtils.showToast(e.getMessage());
        } catch (Exception e) {
            SaturnLog.printError(e);
        } finally {
            // 失败时恢复原数据
            if (!success) {
                // Replaces the whole comment with the copy captured before the change, so the
                // shown state matches the server again.
                model.setCommentListJsonData(originalComment);
                AskCommentPresenter.refreshComment(presenter, model);
            }
        }
    }
}
