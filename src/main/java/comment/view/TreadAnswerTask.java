/*
 * Syncs an answer's tread state with the server. The current comment's isAlreadyCai picks the
 * call: true sends a tread and false cancels it, so the model must already hold the wanted state
 * before this runs. A false result or any exception puts back the comment captured at construction
 * and has the presenter refresh the comment.
 */
package comment.view;

import app.analytics.EventTracker;
import app.saturn.SaturnLog;

import cn.callalin.android.saturn.core.api.data.list.CommentListJsonData;
import cn.callalin.android.saturn.core.refactor.detail.model.TopicDetailAskCommentViewModel;

import api.CommentApi2;

public class TreadAnswerTask implements Runnable {
    public final CommentListJsonData originalComment;
    public final TopicDetailAskCommentViewModel model;
    public final AskCommentPresenter presenter;

    public TreadAnswerTask(AskCommentPresenter presenter, TopicDetailAskCommentViewModel model, CommentListJsonData originalComment) {
        this.presenter = presenter;
        this.model = model;
        this.originalComment = originalComment;
    }

    @Override
    public void run() {
        EventTracker.onEvent("问答详情页-回答点踩");
        long commentId = model.getCommentListJsonData().getCommentId();
        // Starts false, so an exception leaves it false and the rollback in finally still runs.
        boolean success = false;
        CommentApi2 api = new CommentApi2();
        try {
            if (model.getCommentListJsonData().isAlreadyCai()) {
                success = api.caiComment(commentId);
            } else {
                success = api.cancelCaiComment(commentId);
            }
        } catch (Exception e) {
            SaturnLog.printError(e);
        } finally {
            // 失败时恢复原数据
            if (!success) {
                // Swaps back the whole captured comment object rather than flipping a single flag.
                model.setCommentListJsonData(originalComment);
                AskCommentPresenter.refreshComment(presenter, model);
            }
        }

    }
}
