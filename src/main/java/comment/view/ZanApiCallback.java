/*
 * Carries out one like or unlike request for a comment and reports the result back to
 * CommentZanHelper. request calls zanComment or cancelZanComment depending on liked. On success,
 * performUpdateZan applies the new state; on failure, the helper's canZan flag is set to false and
 * a toast names the action that failed.
 */
package comment.view;

import cn.callalin.android.saturn.core.refactor.detail.model.TopicDetailCommonCommentViewModel;

import api.CommentApi2;
import cn.callalin.android.core.utils.ToastUtils;
import listener.ApiListener;

public class ZanApiCallback implements ApiListener<Void> {
    public final CommentZanHelper zanHelper;
    public final boolean liked;
    public final TopicDetailCommonCommentViewModel model;

    public ZanApiCallback(CommentZanHelper zanHelper, boolean liked, TopicDetailCommonCommentViewModel model) {
        this.zanHelper = zanHelper;
        this.liked = liked;
        this.model = model;
    }

    @Override
    public void onApiStarted() {
    }

    @Override
    public void onApiSuccess(Void result) {
        CommentZanHelper.performUpdateZan(zanHelper, model, liked);
    }

    @Override
    public void onApiFailure(Exception exception) {
        CommentZanHelper.setCanZan(zanHelper, false);
        ToastUtils.showToast(liked ? "点赞失败" : "取消赞失败");
    }

    @Override
    public void onApiFinished() {
    }

    @Override
    public Void request() throws Exception {
        if (liked) {
            new CommentApi2().zanComment(model.getCommentListJsonData().getCommentId());
        } else {
            new CommentApi2().cancelZanComment(model.getCommentListJsonData().getCommentId());
        }
        // The API calls return no payload, so the Void result is always null.
        return null;
    }
}
