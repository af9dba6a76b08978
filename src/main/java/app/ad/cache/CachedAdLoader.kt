/*
 * Loads an ad for the options' ad id from one of three sources in order: a cached AdCache, then
 * the Ad given to the constructor, then a load through AdLoader. The cache lives in the shared
 * AdCacheMap under CacheKeys.keyOf(adId), and clearCache removes that entry. The given-ad path and
 * the loaded path both go through processAd. processAd validates the handler's config and, if it
 * is valid, sends a request through AdRequestBuilder. A RequestCallback holding this loader and
 * the listener handles the result.
 */
package app.ad.cache

import cachekey.CacheKeys
import store.AdCacheMap
import android.support.annotation.RestrictTo
import loader.AdLoader
import cn.callalin.android.sdk.advert.ad.AdItemHandler
import cn.callalin.android.sdk.advert.ad.AdOptions
import cn.callalin.android.sdk.advert.ad.exception.AdRuntimeException
import cn.callalin.android.sdk.advert.bean.Ad
import cn.callalin.android.sdk.priv.item.third.config.ValidType
import cn.callalin.android.sdk.priv.third.ThirdType
import app.advert.log.AdLogBuilder
import validation.AdConfigChecker

/**
 * @description 广告加载器
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
class CachedAdLoader(private val alreadyAd: Ad? = null, private val adOptions: AdOptions) {

    companion object {
        fun clearCache(adId: Long) {
            // The log line is written only when an entry was actually removed; a missing key
            // produces no output.
            AdCacheMap.remove(CacheKeys.keyOf(adId))?.let {
                AdLogBuilder.create()
                    .setTag(ThirdType.qq.name)
                    .setLog("clear success")
                    .flush()
            }
        }
    }

    val cache: AdCache?
        get() {
            // Yields null when nothing is stored under the key or when the stored value is not an
            // AdCache.
            return AdCacheMap.getValue(CacheKeys.keyOf(adOptions.adIdLong)) as? AdCache
        }

    /**
     * 加载广告
     * @param listener 广告加载状态监听器
     */
    fun loadAd(listener: AdLoadListener) {
        // A cache hit is reported at once and skips both other sources, even when alreadyAd is
        // set.
        cache?.let {

            AdLogBuilder.create()
                .setTag(ThirdType.qq.name)
                .setLog("cache found")
                .flush()

            listener.onLoaded(it)
            return
        }

        alreadyAd?.let {
            // Only the first handler built from alreadyAd is used.
            val handler = AdItemHandler.createHandlers(it, adOptions)[0]
            processAd(handler, listener)
            return
        }

        AdLogBuilder.create()
            .setTag(ThirdType.qq.name)
            .setLog("cache not found")
            .flush()

        AdLoader(null).load(adOptions, object : OnAdLoadedListener {
            override fun onAdLoaded(adItemHandlerList: MutableList<AdItemHandler>?) {
                // A null or empty handler list is reported as an error rather than through onNoAd.
                if (adItemHandlerList.isNullOrEmpty()) {
                    listener.onReceiveError(AdRuntimeException("No ad"))
                    return
                }
                processAd(adItemHandlerList[0], listener)
            }

            override fun onReceiveError(exception: Throwable?) {
                // A null exception is dropped, so the listener gets no call for that failure.
                exception?.let {
                    listener.onReceiveError(it)
                }
            }

            override fun onNoAd(code: Int) {
                listener.onNoAd(code)
            }
        })
    }

    private fun processAd(handler: AdItemHandler, listener: AdLoadListener) {
        val checker: AdConfigChecker = ConfigChecker(handler.adItem)
        // Any result other than Valid ends the load with an error before any request is sent.
        if (checker.check() != ValidType.Valid) {
            listener.onReceiveError(AdRuntimeException("Invalid config"))
            return
        }

        val item = handler.adItem
        val ad = handler.ad
        val adRequestBuilder = AdRequestBuilder()
        val requestCallback = RequestCallback(this, handler, adRequestBuilder, listener)
        // The outcome arrives through requestCallback, which holds the handler, the builder and
        // the listener.
        adRequestBuilder.request(adOptions, ad, item, checker, null, requestCallback)
    }
}
