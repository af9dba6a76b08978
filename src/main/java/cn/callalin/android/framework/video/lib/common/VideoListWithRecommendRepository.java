package cn.callalin.android.framework.video.lib.common;

import cn.callalin.android.framework.video.lib.api.VideoListRepository;
import video.RecommendAppendCallback;
import video.RecommendVideoListRequest;
import video.RecommendWithListCallback;

/**
 * The videos recommended beside one video (initialId), which the list opens at; more pages are
 * loaded only when needLoadMore.
 */
public class VideoListWithRecommendRepository extends VideoListRepository {
    private final String source;
    private final long ruleId;
    public final String initialId;
    public final String idList;
    public final boolean needLoadMore;
    public int trimmedSize;

    public VideoListWithRecommendRepository(String source, long ruleId, String initialId, String idList,
                                            boolean needLoadMore) {
        this.source = source;
        this.ruleId = ruleId;
        this.initialId = initialId;
        this.idList = idList;
        this.needLoadMore = needLoadMore;
    }

    private long videoId() {
        try {
            return Long.parseLong(initialId);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Override
    public void loadData(Callback callback) {
        new RecommendVideoListRequest(source, ruleId, videoId(), pageSize).deliverTo(new RecommendWithListCallback(this, callback));
    }

    @Override
    public void loadMore(Callback callback) {
        new RecommendVideoListRequest(source, ruleId, videoId(), pageSize).deliverTo(new RecommendAppendCallback(this, callback));
    }
}
