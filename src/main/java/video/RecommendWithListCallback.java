/*
 * Loads the first recommendation list into a VideoListWithRecommendRepository. It replaces the
 * repository's data and then moves its current index to the video the repository was opened on.
 * Paging continues only when the repository's needLoadMore flag is set and the page is non-empty.
 * The listener is notified last with a copy of the list, so the index is already in place when it
 * runs.
 */
package video;

import request.ApiCallback;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.StringUtils;

import cn.callalin.android.framework.video.lib.api.VideoListRepository;
import cn.callalin.android.framework.video.lib.common.VideoListWithRecommendRepository;
import cn.callalin.android.framework.video.lib.common.model.entity.ItemListHolder;
import cn.callalin.android.framework.video.lib.common.model.entity.Video;

import java.util.ArrayList;
import java.util.List;

public class RecommendWithListCallback extends ApiCallback<ItemListHolder<Video>> {

    public final VideoListRepository.Callback callback;
    public final VideoListWithRecommendRepository repository;

    public RecommendWithListCallback(VideoListWithRecommendRepository repository,
                                     VideoListRepository.Callback callback) {
        this.repository = repository;
        this.callback = callback;
    }

    @Override
    public void onApiSuccess(ItemListHolder<Video> data) {
        List<Video> itemList = data.getItemList();

        // trimmedSize records the page length, which is zero for a null list.
        repository.trimmedSize = CollectionUtils.size(itemList);
        repository.setHasMore(repository.needLoadMore && CollectionUtils.isNotEmpty(itemList));
        repository.setData(itemList);

        // 定位当前视频
        if (StringUtils.isNotEmpty(repository.initialId) && repository.idList != null
                && itemList != null) {
            for (int i = 0, size = itemList.size(); i < size; i++) {
                if (String.valueOf(itemList.get(i).getId())
                        .equals(repository.initialId)) {
                    repository.setCurrentIndex(i);
                    break;
                }
            }
        }

        if (callback != null) {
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
