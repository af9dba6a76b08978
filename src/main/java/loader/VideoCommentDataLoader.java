package loader;

import app.cache.ArticleCacheDb;
import statistics.StatisticsLogger;

/**
 * Hands the article events kept in the article cache to the statistics service, then clears them.
 */
public class VideoCommentDataLoader {
    public void load() {
        ArticleCacheDb cacheDb = ArticleCacheDb.getInstance();
        int count = cacheDb.getTotalEventCount();
        if (count > 0) {
            StatisticsLogger.logEvent("文章事件", count);
            cacheDb.clearEvents();
        }
    }
}
