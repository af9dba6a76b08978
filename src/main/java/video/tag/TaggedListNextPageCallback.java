/*
 * Handles a next-page response for the tagged video list. It stores the new cursor and hasMore
 * flag, appends the page to the repository's data, and reports only this page to the listener.
 * Network failures and error codes go to the listener unchanged when one is set.
 */
package video.tag;

import cn.callalin.android.framework.video.lib.api.VideoListRepository;
import cn.callalin.android.framework.video.lib.common.model.entity.GenericPagingRsp;
import cn.callalin.android.framework.video.lib.common.model.entity.Video;
import cn.callalin.android.framework.video.lib.tag.VideoTaggedListRepository;

import java.util.ArrayList;

import request.ApiCallback;

public class TaggedListNextPageCallback extends ApiCallback<GenericPagingRsp<Video>> {

    public final VideoTaggedListRepository repository;

    public final VideoListRepository.Callback callback;

    public TaggedListNextPageCallback(VideoTaggedListRepository repository,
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
        repository.setHasMore(data.isHasMore());
        repository.cursor = data.getCursor();
        // Appends rather than replaces, so the repository keeps all earlier pages.
        repository.appendData(data.getItemList());
        if (callback != null) {
            // Passes a new list holding only this page, or an empty list when the response has
            // none. The listener therefore never gets null, and changes it makes to that list do
            // not reach the response.
            callback.onGetVideoList(data.getItemList() == null
                    ? new ArrayList<Video>() : new ArrayList<>(data.getItemList()));
        }
    }

    @Override
    public void onErrorCode(int errorCode, String message) {
        if (callback != null) {
            callback.onGetVideoError(errorCode, message);
        }
    }
}
