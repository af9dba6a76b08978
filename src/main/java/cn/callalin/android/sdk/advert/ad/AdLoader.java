/*
 * Loads the ad for a space from the local database or the server and wraps it in a result that
 * also holds per-request view data. loadDataSync runs the load while holding the lock for the ad
 * id. It posts EventAdLoaded on success, or posts EventAdLoadFail and rethrows on failure.
 * requestFromNetOrCache deletes expired rows and reads the cached row for the space and tag. It
 * fetches from the server when there is no row, the row's check time has passed or the row fails
 * to parse, and it saves a fetched row back. A failed fetch keeps whatever Ad the cached row
 * produced, and an Ad that is null or has no entries ends in AdListNotFoundException.
 */
package cn.callalin.android.sdk.advert.ad;

import android.graphics.Bitmap;
import android.support.annotation.RestrictTo;
import android.util.SparseArray;
import android.view.View;

import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.NetworkUtils;
import cn.callalin.android.sdk.advert.bean.Ad;
import cn.callalin.android.sdk.advert.db.entity.AdvertEntity;
import cn.callalin.android.sdk.advert.egg.data.AdLogType;
import cn.callalin.android.sdk.advert.event.EventBusFactory;
import cn.callalin.android.sdk.advert.event.target.EventAdLoadFail;
import cn.callalin.android.sdk.advert.event.target.EventAdLoaded;
import cn.callalin.android.sdk.advert.exception.AdJsonParseException;
import cn.callalin.android.sdk.advert.exception.AdListNotFoundException;
import cn.callalin.android.sdk.advert.priv.item.ImageItem;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import adrequest.AdRequest;

import ml.AdLoadRequest;
import ml.GridItemViewModel;

import mm.AdCacheHelper;

import mn.AdvertDao;

import mo.AdCacheStore;
import mo.AdLogger;

import nl.AdStatistics;
import nl.StopWatch;
import nl.ViewUtils2;

import org.jetbrains.annotations.NotNull;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class AdLoader {
    /**
     * loadDataSync synchronizes on the object lock returns for an ad id and calls unlock for that
     * id in finally, whether the load succeeds or fails.
     */
    private final static AdLock AD_LOCK = new AdLock();

    static AdRequestResult loadDataSync(int spaceId, AdLoadRequest adLoadRequest) throws Exception {
        synchronized (AD_LOCK.lock(adLoadRequest.getAdOptions().getAdId())) {
            try {
                StopWatch watch = StopWatch.create(adLoadRequest.getAdOptions().getAdId());
                AdRequestResult result = doLoadData(adLoadRequest);
                // The success event carries the source flag and is posted before the result is
                // returned.
                EventBusFactory.getBus().fireEvent(
                        new EventAdLoaded(result.ad, spaceId, adLoadRequest.getAdOptions(), result.isFromNet));
                watch.lap("total-loadDataSync:" + result.isFromNet);
                return result;
            } catch (Exception e) {
                // The failure is posted on the bus and still rethrown, so callers see both.
                EventBusFactory.getInstance().getEventBus().fireEvent(
                        new EventAdLoadFail(spaceId, e));
                throw e;
            } finally {
                AD_LOCK.unlock(adLoadRequest.getAdOptions().getAdId());
            }
        }
    }

    /**
     * Being static synchronized, this locks on AdLoader.class, so loads for different ad ids also
     * run here one at a time.
     */
    private synchronized static AdRequestResult doLoadData(AdLoadRequest adLoadRequest) throws Exception {
        AdRequestResult result = requestFromNetOrCache(adLoadRequest.getAdOptions());

        // Results read from the cache skip this save.
        if (result.isFromNet && result.ad != null) {
            // 存入临时数据库
            AdCacheStore.getInstance().save(result.ad.getId(), 0L, "data log", result.ad, AdLogType.TYPE_DB_DATA);
        }

        return AdDataProcessor.process(adLoadRequest, result);
    }

    private static AdRequestResult requestFromNetOrCache(AdOptions adOptions) throws Exception {
        if (AdCacheStore.getInstance().hasPendingClear()) {
            AdCacheStore.debug("clear suc:" + AdCacheHelper.getInstance().size());
        }
        int spaceId = adOptions.getAdId();
        AdStatistics.record("开屏广告-开始展示", spaceId);

        // Runs before the cache query; the deleted count is only logged.
        deleteExpireData(spaceId);

        StopWatch watch = StopWatch.create(adOptions.getAdId());
        AdvertEntity advertEntity = AdvertDao.query(spaceId, ViewUtils2.buildTag(adOptions));
        watch.lap("db-query");
        // A refetch is needed when no row exists or the current time is past the row's stored
        // check time, in epoch milliseconds.
        boolean updateFromServer = advertEntity == null;
        if (advertEntity != null && System.currentTimeMillis() > advertEntity.getCheckTime()) {
            updateFromServer = true;
        }
        Ad ad = null;
        try {
            // A parse failure forces a server fetch and leaves ad null.
            ad = new Ad(advertEntity);
        } catch (AdJsonParseException e) {
            updateFromServer = true;
        }
        // This starts as the fetch decision and is cleared if the fetch returns null, so a
        // fallback to the cache reports false.
        boolean isFromNet = updateFromServer;
        if (updateFromServer) {
            advertEntity = requestAdFromNet(spaceId, adOptions);
            if (advertEntity != null) {
                try {
                    ad = new Ad(advertEntity);
                    // An empty list is only logged here; the row is still cached, and the check
                    // below then throws AdListNotFoundException.
                    if (CollectionUtils.isEmpty(ad.getList())) {
                        AdCacheStore.debug("广告位" + spaceId + "，服务器返回空列表(测试模式可见)");
                    }
                    cacheAd(advertEntity, adOptions);
                } catch (AdJsonParseException e) {
                    AdStatistics.record("开屏广告-关闭-解析数据失败", spaceId);
                    throw new AdJsonParseException("Fail to parse new data from server,please contact with server developer about " +
                            Ad.class.getName() + "'s json format.", e);
                }
            } else {
                AdLogger.log(spaceId, "Request ad fail", AdLogType.INFO);
                // ad still holds the Ad parsed from the cached row, if that parse succeeded.
                isFromNet = false;
            }
        } else {
            AdLogger.log(spaceId, "Ad not updated,use local cached ad.", AdLogType.INFO);
        }

        if (ad == null || CollectionUtils.isEmpty(ad.getList())) {
            throw new AdListNotFoundException();
        }

        // The source flag is stored on the Ad as well as on the result.
        ad.setFromNet(isFromNet);
        return new AdRequestResult(isFromNet, ad);
    }

    private static void cacheAd(AdvertEntity advertEntity, AdOptions adOptions) {
        StopWatch persist = StopWatch.create(adOptions.getAdId());
        if (advertEntity != null) {
            try {
                // Saved rows are marked non-default and tagged with the same options tag that the
                // query uses to find them.
                advertEntity.setDefaultAd(false);
                advertEntity.setTagMd5(ViewUtils2.buildTag(adOptions));
                AdvertDao.save(advertEntity);
                logPersist(advertEntity);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                persist.lap("cacheAD");
            }
        }
    }

    private static void logPersist(AdvertEntity advertEntity) {
        try {
            AdLogger.log(advertEntity.getSpaceId(), "Persist ad", AdLogType.INFO);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除过期广告
     */
    private static void deleteExpireData(int spaceId) {
        StopWatch watch = new StopWatch(spaceId, 0).start();
        int count = AdvertDao.deleteExpired();
        if (count > 0) {
            AdLogger.log(spaceId, "Delete all ad of " + spaceId + " that expired,effect " + count, AdLogType.INFO);
        }
        watch.lap("deleteExpireData count " + count);
    }

    private static AdvertEntity requestAdFromNet(int spaceId, AdOptions adOptions) {
        StopWatch watch = StopWatch.create(adOptions.getAdId());
        AdStatistics.record("开屏广告-请求数据", spaceId);
        AdLogger.log(spaceId, "request origin ad:" + spaceId, AdLogType.INFO);
        AdRequest apiRequest = new AdRequest(adOptions);
        AdvertEntity advertEntity = null;
        try {
            ApiResponse apiResponse = apiRequest.execute();
            AdLogger.log(spaceId, spaceId + " ApiResponse：" + JSON.toJSONString(apiResponse), AdLogType.INFO);
            if (!apiResponse.isSuccess()) {
                AdLogger.log(spaceId, "请求广告失败，success=false", AdLogType.INFO);
                return null;
            }
            JSONObject jsonObject = apiResponse.getJsonObject();
            long createTime = System.currentTimeMillis();
            // Server values are in seconds; multiplying by 1000L uses long math, so cacheTime 3600
            // becomes 3,600,000 ms without int overflow.
            long cacheTime = jsonObject.getIntValue("cacheTime") * 1000L;
            long checkTime = jsonObject.getIntValue("checkTime") * 1000L;
            // Positive durations become absolute times from now, and zero or negative ones are
            // stored unchanged. For example, checkTime 0 gives nextCheckTime 0, which is already
            // past on the next load, so that load fetches again.
            long expiredTime = cacheTime > 0 ? (createTime + cacheTime) : cacheTime;
            long nextCheckTime = checkTime > 0 ? (createTime + checkTime) : checkTime;

            // only a fully built entity is handed back when an exception follows
            AdvertEntity newEntity = new AdvertEntity();
            newEntity.setSpaceId(spaceId);
            // The whole response object is stored as JSON text.
            newEntity.setAdvertData(JSON.toJSONString(apiResponse.getJsonObject()));
            newEntity.setCheckTime(nextCheckTime);
            newEntity.setCreateTime(createTime);
            newEntity.setExpiredTime(expiredTime);
            advertEntity = newEntity;

            AdLogger.log(advertEntity.getSpaceId(), "请求广告成功", AdLogType.INFO);
        } catch (Exception e) {
            e.printStackTrace();
            AdLogger.log(spaceId, "请求广告失败(发生异常):" + e, AdLogType.ERROR);
            AdStatistics.record("开屏广告-关闭-请求数据超时-" + (NetworkUtils.isNetworkConnected() ? "有" : "无") + "网络", spaceId);
        } finally {
            watch.lap("network-fetch");
        }

        return advertEntity;
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public static class AdRequestResult {
        /**
         * Callers fill these three maps through the accessors. release clears and nulls all three,
         * so the accessors must not be used after release.
         */
        Map<String, Bitmap> blurBitmaps = new HashMap<>();
        public SparseArray<List<ImageItem>> images = new SparseArray<>();
        SparseArray<View> layouts = new SparseArray<>();
        final boolean isFromNet;
        protected Ad ad;

        public AdRequestResult(boolean isFromNet, Ad ad) {
            this.isFromNet = isFromNet;
            this.ad = ad;
        }

        public Ad getAd() {
            return ad;
        }

        @NotNull
        public SparseArray<View> getLayouts() {
            return layouts;
        }

        public Bitmap getBlurBitmap(String key) {
            return blurBitmaps.get(key);
        }

        public void putBlurBitmap(String key, Bitmap value) {
            blurBitmaps.put(key, value);
        }

        public AdManager.AdResult toAdResult(int spaceId, AdOptions options) {
            // Builds fresh handlers from the Ad on every call, so ad must be non-null.
            return new AdManager.AdResult(ad, ad.createAdItemHandlers(spaceId, options));
        }

        public void release() {
            if (blurBitmaps != null) {
                blurBitmaps.clear();
                blurBitmaps = null;
            }

            if (layouts != null) {
                layouts.clear();
                layouts = null;
            }

            if (images != null) {
                images.clear();
                images = null;
            }
        }
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public static class AdRequestResultGrid extends AdRequestResult {
        private final List<GridItemViewModel> gridItemViewModels;

        /**
         * Takes the source flag, the Ad and the same blur-bitmap map instance from result; images
         * and layouts start new and empty.
         */
        AdRequestResultGrid(AdRequestResult result, List<GridItemViewModel> gridItemViewModels) {
            super(result.isFromNet, result.ad);
            this.blurBitmaps = result.blurBitmaps;
            this.gridItemViewModels = gridItemViewModels;
        }

        public List<GridItemViewModel> getGridItemViewModels() {
            return gridItemViewModels;
        }
    }
}
