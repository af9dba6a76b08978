/*
 * Reports the result of a video state report back to the view, passing along the video and state
 * that were sent. Only a non-null response with succ set counts as success. A false or empty
 * response fails with "Failed", and transport failures and error codes pass on their own message.
 */
package video.interact;

import cn.callalin.android.framework.video.lib.common.model.entity.Video;
import cn.callalin.android.framework.video.lib.common.model.entity.VideoState;
import cn.callalin.android.framework.video.lib.detail.model.SuccRsp;

import request.ApiCallback;

public class VideoStateCallback extends ApiCallback<SuccRsp> {

    public final VideoInteractPresenter presenter;
    public final Video video;
    public final VideoState state;

    public VideoStateCallback(VideoInteractPresenter presenter, Video video, VideoState state) {
        this.presenter = presenter;
        this.video = video;
        this.state = state;
    }

    @Override
    public void onFailureMessage(String message) {
        // The transport message is passed on as given.
        presenter.getView().onReportStateFailed(video, state, message);
    }

    @Override
    public void onApiSuccess(SuccRsp data) {
        // A null response and succ set to false both count as failure.
        if (data != null && data.succ) {
            presenter.getView().onReportStateSuccess(video, state);
        } else {
            presenter.getView().onReportStateFailed(video, state, "Failed");
        }
    }

    @Override
    public void onErrorCode(int errorCode, String message) {
        // The numeric error code is dropped; only the message reaches the view.
        presenter.getView().onReportStateFailed(video, state, message);
    }
}
