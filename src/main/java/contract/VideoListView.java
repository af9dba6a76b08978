package contract;

import java.util.List;

import cn.callalin.android.framework.video.lib.api.VideoListRepository;
import cn.callalin.android.framework.video.lib.common.model.entity.Video;
import core.VideoHost;

/**
 * A page that shows a list of videos: the first page or its failure through
 * {@link VideoListRepository.Callback}, later pages through appendVideos or their failure.
 */
public interface VideoListView extends VideoHost, VideoListRepository.Callback {
    void appendVideos(List<Video> videoList);

    void setHasMoreItems(boolean hasMore);

    void onLoadFailed(int errorCode, String message);

    void onNetworkError(String message);
}
