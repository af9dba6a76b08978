package video.view;

import video.base.BaseMvpView;

/**
 * The view that VotePresenter reports to: the outcome of a like action and of a like-status
 * request for one video. RequestFailed is a transport failure, Error a refusal or a false result.
 */
public interface VoteView extends BaseMvpView {
    void onLikeActionSuccess(long videoId);

    void onLikeActionError(long videoId, String message);

    void onLikeActionRequestFailed(long videoId, String message);

    void onLikeStatusSuccess(long videoId);

    void onLikeStatusError(long videoId, String message);

    void onLikeStatusRequestFailed(long videoId, String message);
}
