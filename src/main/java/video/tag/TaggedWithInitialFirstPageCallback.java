/*
 * Handles the first-page response for a tagged list that starts from an initial video. This
 * response type carries only an item list, with no cursor or hasMore flag. On success it replaces
 * the repository data and reports a copy of the list. Network failures and error codes are
 * forwarded unchanged when a listener is set.
 */
package video.tag;

import cn.callalin.android.framework.video.lib.api.VideoListRepository;
import cn.callalin.android.framework.video.lib.common.model.entity.ItemListHolder;
import cn.callalin.android.framework.video.lib.common.model.entity.Video;
import cn.callalin.android.framework.video.lib.tag.VideoTaggedWithInitialVideoListRepository;

import java.util.ArrayList;
import java.util.List;

import cn.callalin.android.core.utils.CollectionUtils;

import request.ApiCallback;

public class TaggedWithInitialFirstPageCallback extends ApiCallback<ItemListHolder<Video>> {

    public final VideoTaggedWithInitialVideoListRepository repository;

    public final VideoListRepository.Callback callback;

    public TaggedWithInitialFirstPageCallback(VideoTaggedWithInitialVideoListRepository repository,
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
    public void onApiSuccess(ItemListHolder<Video> data) {
        List<Video> list = data.getItemList();
        // With no flag from the server, more pages are assumed only when this page is non-empty.
        // For example, 10 items gives true, while a null or empty list gives false. The repository
        // cursor is left as it was.
        repository.setHasMore(CollectionUtils.isNotEmpty(list));
        repository.setData(list);
        if (callback != null) {
            // Reports a copy, or an empty list when the response list is null, so the listener
            // never receives null.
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
