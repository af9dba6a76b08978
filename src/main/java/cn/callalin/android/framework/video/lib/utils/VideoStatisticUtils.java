package cn.callalin.android.framework.video.lib.utils;

import cn.callalin.android.framework.video.lib.common.model.entity.Video;
import core.VideoHost;
import statistics.StatisticsLogger;

/**
 * The video library's events, logged under the page they happen on.
 */
public class VideoStatisticUtils {

    public static void onEvent(VideoHost host, String event) {
        StatisticsLogger.logEvent(host.getStatName() + "-" + event);
    }

    public static void onVideoEvent(VideoHost host, String event, Video video) {
        StatisticsLogger.logEvent(host.getStatName() + "-" + event, String.valueOf(video.getId()));
    }
}
