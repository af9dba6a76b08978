/*
 * Handles a next-page response for the tagged list that starts from an initial video. It saves the
 * cursor and hasMore flag, passes the page through the repository's filterInitialVideo, appends
 * it, and reports that same page to the listener. Network failures and error codes are forwarded
 * unchanged when a listener is set.
 */
package video.tag;

import cn.callalin.android.framework.video.lib.api.VideoListRepository;
import cn.callalin.android.framework.video.lib.common.model.entity.GenericPagingRsp;
import cn.callalin.android.framework.video.lib.common.model.entity.Video;
import cn.callalin.android.framework.video.lib.tag.VideoTaggedWithInitialVideoListRepository;

import java.util.ArrayList;
import java.util.List;

import request.ApiCallback;

public class TaggedWithInitialNextPageCallback extends ApiCallback<GenericPagingRsp<Video>> {

    public final VideoTaggedWithInitialVideoListRepository repository;

    public final VideoListRepository.Callback callback;

    public TaggedWithInitialNextPageCallback(VideoTaggedWithInitialVideoListRepository repository, VideoListRepository.Callback callback) {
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
        repository.setHasMore(data.isHasMore());
        repository.cursor = data.getCursor();
        List<Video> list = data.getItemList();
        // Called on the same list object that is then appended and copied, so any change it makes
        // in that list shows up in both the stored data and the reported page.
        repository.filterInitialVideo(list);
        repository.appendData(list);
        if (callback != null) {
            // A null page is reported as an empty list rather than null.
            callback.onGetVideoList(list == null ? new ArrayList<>() : new ArrayList<>(list));
        }
    }

    @Override
    public void onErrorCode(int errorCode, String message) {
        if (callback != null) {
            callback.onGetVideoError(errorCode, message);
        }
    }
}
