/*
 * Receives the video state list for a key. A non-empty list goes to the view; an empty result is
 * ignored. Any failure or error code schedules a reload through the presenter, so loading repeats
 * every 1.5 seconds until it succeeds or the presenter detaches.
 */
package video.interact;

import cn.callalin.android.framework.video.lib.common.model.entity.ItemListHolder;
import cn.callalin.android.framework.video.lib.common.model.entity.VideoState;

import cn.callalin.android.core.utils.CollectionUtils;

import request.ApiCallback;

public class VideoListCallback extends ApiCallback<ItemListHolder<VideoState>> {

    public final VideoInteractPresenter presenter;
    public final String key;

    public VideoListCallback(VideoInteractPresenter presenter, String key) {
        this.presenter = presenter;
        this.key = key;
    }

    @Override
    public void onFailureMessage(String message) {
        // Failures and error codes both lead to a retry; neither one is shown to the view.
        presenter.postRetry(key);
    }

    @Override
    public void onApiSuccess(ItemListHolder<VideoState> data) {
        // Nothing is delivered once the view is gone or when the list is null or empty, and in
        // that case no retry is scheduled either.
        if (presenter.getView() != null && data != null && CollectionUtils.isNotEmpty(data.getItemList())) {
            presenter.getView().onVideoStatesLoaded(data.getItemList());
        }
    }

    @Override
    public void onErrorCode(int errorCode, String message) {
        presenter.postRetry(key);
    }
}
