/*
 * Passes the like request's outcome to the view, carrying the video id and list position so the
 * view can update that item. Only a non-null response with succ set counts as success; every other
 * path calls onLikeVideoFailed.
 */
package video.interact;

import cn.callalin.android.framework.video.lib.detail.model.SuccRsp;

import request.ApiCallback;

public class ToggleCallback extends ApiCallback<SuccRsp> {
    public final VideoInteractPresenter presenter;
    public final long videoId;
    /**
     * The position is passed back unchanged and is never checked against the current list.
     */
    public final int position;

    public ToggleCallback(VideoInteractPresenter presenter, long videoId, int position) {
        this.presenter = presenter;
        this.videoId = videoId;
        this.position = position;
    }

    @Override
    public void onFailureMessage(String message) {
        // The failure message is dropped; only the id and position reach the view.
        presenter.getView().onLikeVideoFailed(videoId, position);
    }

    @Override
    public void onApiSuccess(SuccRsp data) {
        if (data != null && data.succ) {
            presenter.getView().onLikeVideoSuccess(videoId, position);
        } else {
            presenter.getView().onLikeVideoFailed(videoId, position);
        }
    }

    @Override
    public void onErrorCode(int errorCode, String message) {
        presenter.getView().onLikeVideoFailed(videoId, position);
    }
}
