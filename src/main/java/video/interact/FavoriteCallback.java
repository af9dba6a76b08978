/*
 * Passes the favorite request's outcome to the view. Only a non-null response with succ set counts
 * as success; every other path calls onFavoriteFailed with the video id and drops the message.
 */
package video.interact;

import cn.callalin.android.framework.video.lib.detail.model.SuccRsp;

import request.ApiCallback;

public class FavoriteCallback extends ApiCallback<SuccRsp> {

    public final  VideoInteractPresenter presenter;
    public final long videoId;

    public FavoriteCallback(VideoInteractPresenter presenter, long videoId) {
        this.presenter = presenter;
        this.videoId = videoId;
    }

    @Override
    public void onFailureMessage(String message) {
        // The failure message is discarded; the view learns only which video failed.
        presenter.getView().onFavoriteFailed(videoId);
    }

    @Override
    public void onApiSuccess(SuccRsp data) {
        if (data != null && data.succ) {
            presenter.getView().onFavoriteSuccess(videoId);
        } else {
            presenter.getView().onFavoriteFailed(videoId);
        }
    }

    @Override
    public void onErrorCode(int errorCode, String message) {
        presenter.getView().onFavoriteFailed(videoId);
    }
}
