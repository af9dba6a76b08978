/*
 * Handles the response to a first-page request of the tagged video list. On success it replaces
 * the repository's data and paging state, then reports the stored list. Network failures and error
 * codes are passed to the listener unchanged, and each listener call is skipped when no listener
 * was given.
 */
package video.tag;

import cn.callalin.android.framework.video.lib.api.VideoListRepository;
import cn.callalin.android.framework.video.lib.common.model.entity.GenericPagingRsp;
import cn.callalin.android.framework.video.lib.common.model.entity.Video;
import cn.callalin.android.framework.video.lib.tag.VideoTaggedListRepository;

import request.ApiCallback;

public class TaggedListFirstPageCallback extends ApiCallback<GenericPagingRsp<Video>> {

    public final VideoTaggedListRepository repository;

    public final VideoListRepository.Callback callback;

    public TaggedListFirstPageCallback(VideoTaggedListRepository repository,
                                       VideoListRepository.Callback callback) {
        this.repository = repository;
        this.callback = callback;
    }

    @Override
    public void onFailureMessage(String message) {
        if (callback != null) {
            callback.onGetVideoNetError(message);
        }
    }

    @Override
    public void onApiSuccess(GenericPagingRsp<Video> data) {
        // Overwrites any cursor and hasMore flag left from earlier loads with the values from this
        // response.
        repository.setHasMore(data.isHasMore());
        repository.cursor = data.getCursor();
        repository.setData(data.getItemList());
        if (callback != null) {
            // Unlike the next-page callback, this reports the repository's data after setData
            // rather than a copy of the response list.
            callback.onGetVideoList(repository.getData());
        }
    }

    @Override
    public void onErrorCode(int errorCode, String message) {
        if (callback != null) {
            callback.onGetVideoError(errorCode, message);
        }
    }
}
