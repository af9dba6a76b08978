/*
 * Sends the set-best-answer request for one answer and, on success, folds the result into the
 * topic's extra data. That extra JSON is parsed into TopicAskExtraJsonData, then filled with the
 * chosen comment, its ID, the current time and the author's ID. The object is serialized back onto
 * the model's topic data. If the presenter has a best-answer callback, BestAnswerRefreshTask is
 * posted to notify it, and the finally block dismisses the supplied dialog in every outcome.
 */
package comment.view;

import app.saturn.SaturnLog;
import cn.callalin.android.core.utils.ToastUtils;

import android.app.Dialog;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.saturn.core.data.TopicAskExtraJsonData;
import cn.callalin.android.saturn.core.refactor.detail.model.TopicDetailAskCommentViewModel;

import api.CommentApi2;

import com.alibaba.fastjson.JSON;

public class SetBestAnswerTask implements Runnable {

    public final Dialog dialog;
    public final TopicDetailAskCommentViewModel model;
    public final AskCommentPresenter presenter;

    public SetBestAnswerTask(AskCommentPresenter presenter, TopicDetailAskCommentViewModel model, Dialog dialog) {
        this.presenter = presenter;
        this.model = model;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        try {
            // Blocking call keyed by the comment's topic and comment IDs. A false result takes the
            // failure-toast branch instead of an exception path.
            boolean success = new CommentApi2().setBestAnswer(
                    model.getCommentListJsonData().getTopicId(),
                    model.getCommentListJsonData().getCommentId());
            if (success) {
                ToastUtils.showToast("设置最佳答案成功！");
                // Without topic data there is nothing to update, so success only shows the toast
                // and the callback is not notified.
                if (model.getTopicDetailJsonData() != null) {
                    TopicAskExtraJsonData topicAskExtraJsonData = TopicAskExtraJsonData.from(model.getTopicDetailJsonData().getExtraData());
                    // When the existing extra data yields nothing, a new object is used so the
                    // best-answer fields are still recorded.
                    if (topicAskExtraJsonData == null) {
                        topicAskExtraJsonData = new TopicAskExtraJsonData();
                    }
                    topicAskExtraJsonData.setBestAnswer(model.getCommentListJsonData());
                    topicAskExtraJsonData.setBestCommentId(model.getCommentListJsonData().getCommentId());
                    topicAskExtraJsonData.setBestSetTime(System.currentTimeMillis());
                    topicAskExtraJsonData.setBestUserId(model.getCommentListJsonData().getAuthor().getUserId());

                    // The comment is appended only when a list already exists; no list is created
                    // here.
                    if (topicAskExtraJsonData.getBestAnswerList() != null) {
                        topicAskExtraJsonData.getBestAnswerList().add(model.getCommentListJsonData());
                    }
                    // Replaces the previous extra-data string with the whole updated object as
                    // JSON.
                    model.getTopicDetailJsonData().setExtraData(JSON.toJSONString(topicAskExtraJsonData));
                    if (AskCommentPresenter.getBestAnswerCallback(presenter) != null) {
                        // The callback gets the model through BestAnswerRefreshTask, which reads
                        // it from this task's fields.
                        ToastUtils.post(new BestAnswerRefreshTask(this));
                    }
                }
            } else {
                ToastUtils.showToast("设置最佳答案失败");
            }
        } catch (InternalException e) {
            SaturnLog.printError(e);
            ToastUtils.showToast("设置最佳答案失败，请重试。");
        } catch (ApiException e) {
            SaturnLog.printError(e);
            ToastUtils.showToast(e.getMessage());
        } catch (HttpException e) {
            SaturnLog.printError(e);
            ToastUtils.showToast("设置最佳答案失败，网络异常");
        } finally {
            // The dialog may be null. When present, it is closed on success, on failure and after
            // any exception.
            if (dialog != null) {
                dialog.dismiss();
            }
        }
    }
}
