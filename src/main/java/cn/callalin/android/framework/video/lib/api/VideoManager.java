package cn.callalin.android.framework.video.lib.api;

import cn.callalin.android.framework.video.lib.common.VideoRecommendationRepository;

/**
 * Hands out the video lists of the video library.
 */
public class VideoManager {

    private static final VideoManager INSTANCE = new VideoManager();

    public static VideoManager getInstance() {
        return INSTANCE;
    }

    /** A new list of the videos recommended for the source. */
    public VideoListRepository getVideoRecommendationRepository(String source) {
        return new VideoRecommendationRepository(source);
    }
}
