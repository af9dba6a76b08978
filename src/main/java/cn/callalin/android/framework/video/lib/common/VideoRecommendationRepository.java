package cn.callalin.android.framework.video.lib.common;

import cn.callalin.android.framework.video.lib.api.VideoListRepository;
import video.RecommendVideoListRequest;
import video.RecommendationCallback;
import video.RecommendationListCallback;

/** The videos recommended for a source, a page at a time. */
public class VideoRecommendationRepository extends VideoListRepository {
    private final String source;

    public VideoRecommendationRepository(String source) {
        this.source = source;
    }

    @Override
    public void loadData(Callback callback) {
        new RecommendVideoListRequest(source, 0, 0, pageSize).deliverTo(new RecommendationCallback(this, callback));
    }

    @Override
    public void loadMore(Callback callback) {
        new RecommendVideoListRequest(source, 0, 0, pageSize).deliverTo(new RecommendationListCallback(this, callback));
    }
}
