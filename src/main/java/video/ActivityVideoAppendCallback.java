/*
 * Handles the reply to a paged activity-video request by adding the returned page to the end of an
 * activity repository and then notifying an optional listener. onApiSuccess updates the
 * repository's more-pages flag before appending. Failures and error codes go straight to the
 * listener and leave the repository untouched.
 */
package video;

import request.ApiCallback;

import cn.callalin.android.framework.video.lib.api.VideoListRepository;
import cn.callalin.android.framework.video.lib.common.ActivityVideoListRepository;
import cn.callalin.android.framework.video.lib.common.model.entity.GenericPagingRsp;
import cn.callalin.android.framework.video.lib.common.model.entity.Video;

import java.util.ArrayList;
import java.util.List;

public class ActivityVideoAppendCallback extends ApiCallback<GenericPagingRsp<Video>> {

    public final VideoListRepository.Callback callback;
    public final ActivityVideoListRepository repository;

    public ActivityVideoAppendCallback(ActivityVideoListRepository repository,
                                       VideoListRepository.Callback callback) {
        this.repository = repository;
        this.callback = callback;
    }

    @Override
    public void onApiSuccess(GenericPagingRsp<Video> data) {
        repository.setHasMore(data.isHasMore());
        List<Video> itemList = data.getItemList();
        repository.appendData(itemList);

        if (callback != null) {
            // A null page becomes an empty list, so the listener never receives null. The copy
            // keeps the listener's list apart from the one handed to appendData.
            callback.onGetVideoList(itemList == null ? new ArrayList<>() : new ArrayList<>(itemList));
        }
    }

    @Override
    public void onFailureMessage(String msg) {
        if (callback != null) {
            callback.onGetVideoNetError(msg);
        }
    }

    @Override
    public void onErrorCode(int errorCode, String message) {
        if (callback != null) {
            callback.onGetVideoError(errorCode, message);
        }
    }
}
