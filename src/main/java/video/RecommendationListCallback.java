/*
 * Adapts an API response of recommended videos to the repository and to a
 * VideoListRepository.Callback. On success it first updates the repository's paging flag and
 * stored data, then hands the listener its own copy of the list. Errors and failure messages are
 * forwarded unchanged. A null listener is skipped, but the repository is updated regardless.
 */
package video;

import cn.callalin.android.framework.video.lib.api.VideoListRepository;
import cn.callalin.android.framework.video.lib.common.VideoRecommendationRepository;
import cn.callalin.android.framework.video.lib.common.model.entity.ItemListHolder;
import cn.callalin.android.framework.video.lib.common.model.entity.Video;

import cn.callalin.android.core.utils.CollectionUtils;

import java.util.ArrayList;

public class RecommendationListCallback
        extends request.ApiCallback<ItemListHolder<Video>> {
    private final VideoListRepository.Callback callback;
    private final VideoRecommendationRepository repository;

    public RecommendationListCallback(VideoRecommendationRepository repository,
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
        // An empty or null page sets hasMore to false, so one empty page marks the end; any
        // non-empty page sets it to true.
        repository.setHasMore(CollectionUtils.isNotEmpty(data.getItemList()));
        repository.appendData(data.getItemList());
        if (callback != null) {
            // The listener receives a new ArrayList, so changing it does not alter the response's
            // list; a null list becomes an empty one.
            callback.onGetVideoList(data.getItemList() == null
                    ? new ArrayList<Video>() : new ArrayList<>(data.getItemList()));
        }
    }

    @Override
    public void onErrorCode(int code, String message) {
        if (callback != null) {
            callback.onGetVideoError(code, message);
        }
    }
}
