/*
 * Records reading and playback events. Article actions are written to the local ArticleCacheDb.
 * Posts, event lists and JiaKao playback entities are handed as tasks to one shared executor. The
 * cache helpers look up a CacheEntry by key and attach a listener only when the entry exists; a
 * list of keys is first joined by joinWithDash. recordArticleEvent makes both database writes,
 * then posts an AdCache through ToastUtils once more than five events are stored and
 * OpenWithToutiaoManager allows it.
 */
package cn.callalin.android.qichetoutiao.lib.util;

import cn.callalin.android.core.utils.ToastUtils;

import app.cache.ArticleCacheDb;

import loader.VideoCommentDataLoader;

import cache.store.CacheEntry;
import cache.store.CacheFile;
import cache.store.CacheStore;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.qichetoutiao.lib.detail.OpenWithToutiaoManager;
import cn.callalin.android.qichetoutiao.lib.entity.EventEntity;
import cn.callalin.android.qichetoutiao.lib.entity.UserArticleEntity;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import support.EventPostTask;
import support.EventListTask;
import resource.SplashAd;
import task.OnAdLoadedListener;
import refresh.ConfigChecker;
import walletapi.AdRequestBuilder;
import app.ad.AdCache;

import task.ApiTask;

public class EventUtil {
    /**
     * 10*365*24*3600 is 315,360,000, which still fits in an int. The trailing 1000L turns the last
     * step into long math, giving 315,360,000,000 ms. Leap days are not counted.
     */
    public static final long TEN_YEARS_MILLIS = 10 * 365 * 24 * 3600 * 1000L;
    /**
     * This pool has one core thread, one maximum thread and an unbounded queue. Every task handed
     * in here runs one after another in submission order, and queued tasks wait instead of
     * starting extra threads.
     */
    public static final Executor executor = new ThreadPoolExecutor(1, 1, 10, TimeUnit.SECONDS,
            new LinkedBlockingQueue<Runnable>());

    public static void cacheEventKey(String event) {
        // The key is looked up with a ten-year lifetime; a null result means no listener is
        // attached.
        CacheEntry cacheEntry = CacheFile.getFile(CallalinConfig.getContext(), event, TEN_YEARS_MILLIS);
        if (cacheEntry != null) {
            cacheEntry.addListener(new ConfigChecker(event));
        }
    }

    public static void deleteCacheKey(String event) {
        CacheEntry cacheEntry = CacheStore.find(CallalinConfig.getContext(), event);
        if (cacheEntry != null) {
            cacheEntry.addListener(new SplashAd(event));
        }
    }

    public static void recordUserAction(long articleId, int actionType) {
        UserArticleEntity userArticleEntity = new UserArticleEntity();
        userArticleEntity.setArticleId(articleId);
        userArticleEntity.setUpdateTime(System.currentTimeMillis());
        userArticleEntity.setActionType(actionType);
        ArticleCacheDb.getInstance().saveUserArticle(userArticleEntity);
    }

    /**
     * Every element, the last one included, is followed by a dash. For example, ["a","b"] gives
     * "a-b-" and an empty list gives "", while a null list throws NullPointerException from the
     * loop.
     */
    public static String joinWithDash(List<String> eventCache) {
        StringBuilder keyBuf = new StringBuilder();
        for (String event : eventCache) {
            keyBuf.append(event).append("-");
        }
        return keyBuf.toString();
    }

    public static void cacheEventList(List<String> eventCache) {
        // The lookup key is the dash-joined form of the whole list, so the same events in a
        // different order give a different key.
        CacheEntry cacheEntry = CacheStore.find(CallalinConfig.getContext(), joinWithDash(eventCache));
        if (cacheEntry != null) {
            cacheEntry.addListener(new OnAdLoadedListener(eventCache));
        }
    }

    public static void submitJiaKaoEvent(JiaKaoEventEntity jiaKaoEntity) {
        if (jiaKaoEntity == null) {
            return;
        }
        // Null entities are dropped above. The rest are queued on the single-thread executor, so
        // this call returns before the upload runs.
        executor.execute(new AdRequestBuilder(jiaKaoEntity));
    }

    public static class EventUploadTask extends ApiTask<Boolean, Boolean> {
        public EventUploadTask(Boolean value) {
            super(value);
        }

        @Override
        public Boolean request() throws Exception {
            new VideoCommentDataLoader().load();
            return true;
        }

        @Override
        public void onApiSuccess(Boolean data) {

        }
    }

    public static class JiaKaoEventEntity implements Serializable {
        public long articleId;
        public String carStyle;
        public String kemuStyle;
        public int playTimes;
        public double progress;
        public long trafficSize;
        public String videoName;
        public long categoryId;

        /**
         * Builds the upload parameters. categoryId is sent under the key "channelId", primitives
         * are boxed, and null strings stay as null values because HashMap permits them.
         */
        public Map<String, Object> form() {
            Map<String, Object> params = new HashMap<>();
            params.put("carStyle", carStyle);
            params.put("kemuStyle", kemuStyle);
            params.put("playTimes", playTimes);
            params.put("progress", progress);
            params.put("trafficSize", trafficSize);
            params.put("videoName", videoName);
            params.put("channelId", categoryId);
            params.put("articleId", articleId);
            return params;
        }
    }

    public static void postEvent(String event, Object eventBody) {
        executor.execute(new EventPostTask(eventBody, event));
    }

    public static void onEvent(String event) {
        // A bare event is posted with a null body.
        postEvent(event, null);
    }

    public static void recordArticleEvent(long articleId, int actionType, long duration) {
        EventEntity eventEntity = new EventEntity();
        eventEntity.setArticleId(articleId);
        eventEntity.setTimestamp(System.currentTimeMillis());
        eventEntity.setActionType(actionType);
        // A zero or negative duration leaves the duration unset on the entity.
        if (duration > 0) {
            eventEntity.setDuration(duration);
        }
        ArticleCacheDb.getInstance().saveEvent(eventEntity);

        recordUserAction(articleId, actionType);
        // The count is read after this call's own saveEvent. Both conditions must hold before the
        // AdCache is posted.
        if (ArticleCacheDb.getInstance().getTotalEventCount() > 5 &&
                OpenWithToutiaoManager.canShow(CallalinConfig.getContext())) {
            ToastUtils.post(new AdCache());
        }
    }

    public static void onEvent(List<String> events) {
        // The whole list goes to a single EventListTask, queued behind any earlier posts on the
        // same executor.
        executor.execute(new EventListTask(events));
    }
}
