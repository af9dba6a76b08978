/*
 * Passes the result of a like status request to the VotePresenter's view under the given video id.
 * It mirrors CancelLikeCallback but reports through the like-status callbacks.
 */
package video.interact;

import cn.callalin.android.framework.video.lib.common.model.entity.BooleanResultRsp;

import request.ApiCallback;

public class LikeCallback extends ApiCallback<BooleanResultRsp> {

    public final  VotePresenter presenter;
    public final long videoId;

    public LikeCallback(VotePresenter presenter, long videoId) {
        this.presenter = presenter;
        this.videoId = videoId;
    }

    @Override
    public void onFailureMessage(String message) {
        // A transport failure goes to the request-failed callback, with the original message.
        presenter.getView().onLikeStatusRequestFailed(videoId, message);
    }

    @Override
    public void onApiSuccess(BooleanResultRsp data) {
        // A null body or a false result becomes an error with a fixed message, not a request
        // failure.
        if (data != null && data.isResult()) {
            presenter.getView().onLikeStatusSuccess(videoId);
        } else {
            presenter.getView().onLikeStatusError(videoId, "点赞失败");
        }
    }

    @Override
    public void onErrorCode(int errorCode, String message) {
        presenter.getView().onLikeStatusError(videoId, message);
    }
}
