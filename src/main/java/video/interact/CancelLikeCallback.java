/*
 * Passes the result of a like action request to the VotePresenter's view, tagged with the video
 * id. A transport failure goes to the request-failed callback, while a server error code or a
 * false or null result goes to the error callback.
 */
package video.interact;

import cn.callalin.android.framework.video.lib.common.model.entity.BooleanResultRsp;

import request.ApiCallback;

public class CancelLikeCallback extends ApiCallback<BooleanResultRsp> {

    public final VotePresenter presenter;
    public final long videoId;

    public CancelLikeCallback(VotePresenter presenter, long videoId) {
        this.presenter = presenter;
        this.videoId = videoId;
    }

    @Override
    public void onFailureMessage(String message) {
        // Failures before a usable response are kept apart from server-side errors so the view can
        // treat them differently.
        presenter.getView().onLikeActionRequestFailed(videoId, message);
    }

    @Override
    public void onApiSuccess(BooleanResultRsp data) {
        // A missing body and a false result are both errors, reported with a fixed message.
        if (data != null && data.isResult()) {
            presenter.getView().onLikeActionSuccess(videoId);
        } else {
            presenter.getView().onLikeActionError(videoId, "点赞失败");
        }
    }

    @Override
    public void onErrorCode(int errorCode, String message) {
        presenter.getView().onLikeActionError(videoId, message);
    }
}
