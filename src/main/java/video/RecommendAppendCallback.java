/*
 * Appends a further page of recommended videos to a VideoListWithRecommendRepository and passes
 * the same list to an optional listener. Network failures and error codes go only to the listener.
 */
package video;

import request.ApiCallback;
import cn.callalin.android.core.utils.CollectionUtils;

import cn.callalin.android.framework.video.lib.api.VideoListRepository;
import cn.callalin.android.framework.video.lib.common.VideoListWithRecommendRepository;
import cn.callalin.android.framework.video.lib.common.model.entity.ItemListHolder;
import cn.callalin.android.framework.video.lib.common.model.entity.Video;

public class RecommendAppendCallback extends ApiCallback<ItemListHolder<Video>> {

    public final VideoListRepository.Callback callback;
    public final VideoListWithRecommendRepository repository;

    public RecommendAppendCallback(VideoListWithRecommendRepository repository,
                                   VideoListRepository.Callback callback) {
        this.repository = repository;
        this.callback = callback;
    }

    @Override
    public void onApiSuccess(ItemListHolder<Video> data) {
        // More pages are inferred from the page itself: any non-empty list keeps paging on, and an
        // empty or null list ends it.
        repository.setHasMore(CollectionUtils.isNotEmpty(data.getItemList()));
        repository.appendData(data.getItemList());

        if (callback != null) {
            // Unlike the activity callbacks, the list is neither copied nor null-replaced here, so
            // the listener and appendData receive the same list object.
            callback.onGetVideoList(data.getItemList());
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
