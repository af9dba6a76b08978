/*
 * Handles the reply to the first page of an activity-video request by replacing the repository's
 * data with the returned page and then notifying an optional listener. The more-pages flag is set
 * before the data. Failures and error codes are passed to the listener without changing the
 * repository.
 */
package video;

import request.ApiCallback;

import cn.callalin.android.framework.video.lib.api.VideoListRepository;
import cn.callalin.android.framework.video.lib.common.ActivityVideoListRepository;
import cn.callalin.android.framework.video.lib.common.model.entity.GenericPagingRsp;
import cn.callalin.android.framework.video.lib.common.model.entity.Video;

import java.util.ArrayList;
import java.util.List;

public class ActivityVideoListCallback extends ApiCallback<GenericPagingRsp<Video>> {

    public final VideoListRepository.Callback callback;
    public final ActivityVideoListRepository repository;

    public ActivityVideoListCallback(ActivityVideoListRepository repository,
                                     VideoListRepository.Callback callback) {
        this.repository = repository;
        this.callback = callback;
    }

    @Override
    public void onApiSuccess(GenericPagingRsp<Video> data) {
        repository.setHasMore(data.isHasMore());
        List<Video> itemList = data.getItemList();
        repository.setData(itemList);

        if (callback != null) {
            // The listener gets an empty list for a null page and otherwise a separate copy, so
            // changes to it do not reach the list given to setData.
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
