/*
 * Handles favorite, like, state-report and state-list requests for video items and sends each
 * result to the view through its own callback. Favorite and like first check that an account is
 * logged in and use its auth token. A failed list load is retried through the handler every 1.5
 * seconds, and detach cancels those pending retries.
 */
package video.interact;

import android.os.Handler;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.framework.video.lib.common.model.entity.Video;
import cn.callalin.android.framework.video.lib.common.model.entity.VideoState;

import video.VideoStateRequest;
import video.base.BasePresenter2;
import video.detail.FavoriteVideoRequest;
import video.detail.LikeVideoRequest;
import video.detail.ReportVideoStateRequest;
import video.view.VideoInteractView;

public class VideoInteractPresenter extends BasePresenter2<VideoInteractView> {

    /**
     * new Handler() binds to the creating thread's Looper, so retries run on that thread.
     */
    public Handler handler = new Handler();

    /**
     * Waits 1500 ms before reloading. After detach the handler is null, so late failures no longer
     * schedule retries.
     */
    void postRetry(String key) {
        if (handler != null) {
            handler.postDelayed(new RetryLoadRunnable(this, key), 1500);
        }
    }

    public void favoriteVideo(long videoId) {
        // With no logged-in account no request is sent; the view gets the failure at once.
        if (!AccountManager.getInstance().isLoggedIn()) {
            getView().onFavoriteFailed(videoId);
            return;
        }
        new FavoriteVideoRequest(AccountManager.getInstance().getCurrentAccount().getAuthToken(), videoId)
                .deliverTo(new FavoriteCallback(this, videoId));
    }

    public void loadVideoList(String key) {
        final VideoStateRequest request = new VideoStateRequest(key);
        request.deliverTo(new VideoListCallback(this, key));
    }

    @Override
    public void detach() {
        super.detach();
        // Pending retries are removed before the handler is dropped, so no queued reload runs
        // after detach.
        handler.removeCallbacksAndMessages(null);
        handler = null;
    }

    /**
     * The position goes to both the request and the callback, and comes back to the view with the
     * result.
     */
    public void likeVideo(long videoId, final int position) {
        if (!AccountManager.getInstance().isLoggedIn()) {
            getView().onLikeVideoFailed(videoId, position);
            return;
        }
        new LikeVideoRequest(AccountManager.getInstance().getCurrentAccount().getAuthToken(), videoId, position)
                .deliverTo(new ToggleCallback(this, videoId, position));
    }

    public void reportVideoState(final String key, Video video, final VideoState state) {
        // A missing video or owner is reported as a failure with the message "Null", and no
        // request is sent.
        if (video == null || video.getUser() == null) {
            getView().onReportStateFailed(video, state, "Null");
            return;
        }
        final ReportVideoStateRequest request = new ReportVideoStateRequest(key, video.getUser().getUserId());
        request.deliverTo(new VideoStateCallback(this, video, state));
    }
}
