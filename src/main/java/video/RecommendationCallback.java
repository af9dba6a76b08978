/*
 * Replaces a VideoRecommendationRepository's data with a recommendation page and notifies an
 * optional listener. More pages are assumed only while pages come back non-empty. Failures and
 * error codes go only to the listener.
 */
package video;

import request.ApiCallback;
import cn.callalin.android.core.utils.CollectionUtils;

import cn.callalin.android.framework.video.lib.api.VideoListRepository;
import cn.callalin.android.framework.video.lib.common.VideoRecommendationRepository;
import cn.callalin.android.framework.video.lib.common.model.entity.ItemListHolder;
import cn.callalin.android.framework.video.lib.common.model.entity.Video;

public class RecommendationCallback extends ApiCallback<ItemListHolder<Video>> {

    public final VideoListRepository.Callback callback;
    public final VideoRecommendationRepository repository;

    public RecommendationCallback(VideoRecommendationRepository repository,
                                  VideoListRepository.Callback callback) {
        this.repository = repository;
        this.callback = callback;
    }

    @Override
    public void onApiSuccess(ItemListHolder<Video> data) {
        repository.setHasMore(CollectionUtils.isNotEmpty(data.getItemList()));
        repository.setData(data.getItemList());

        if (callback != null) {
            // The listener receives what the repository returns from getData after setData, not
            // the raw reply list.
            callback.onGetVideoList(repository.getData());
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
