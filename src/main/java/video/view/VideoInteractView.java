package video.view;

import cn.callalin.android.framework.video.lib.common.model.entity.Video;
import cn.callalin.android.framework.video.lib.common.model.entity.VideoState;

import java.util.List;

import video.base.BaseMvpView;

/**
 * The view that VideoInteractPresenter reports to: favourite and like results, the signed-in
 * user's states of the listed videos, and the outcome of a state report.
 */
public interface VideoInteractView extends BaseMvpView {
    void onFavoriteSuccess(long videoId);

    void onFavoriteFailed(long videoId);

    void onLikeVideoSuccess(long videoId, int position);

    void onLikeVideoFailed(long videoId, int position);

    void onVideoStatesLoaded(List<VideoState> states);

    void onReportStateSuccess(Video video, VideoState state);

    void onReportStateFailed(Video video, VideoState state, String message);
}
