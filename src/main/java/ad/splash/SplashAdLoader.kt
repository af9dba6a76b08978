/*
 * Requests a splash ad for a slot through the ad SDK and turns a returned ad into a
 * SplashAdWrapper. loadSplashAd passes this loader to a SplashLoadListener together with the load
 * callback, timeout and optional splash callback. wrapSplashAd attaches an interaction listener
 * and then reports the wrapper to that callback.
 */
package ad.splash

import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTSplashAd
import loadcallback.AdLoadCallback
import ttad.TTAdManagerHolder
import common.CommonContext

class SplashAdLoader {

    companion object {

        const val TYPE_NATIVE = 2
        const val TYPE_INTERSTITIAL = 3
        const val TYPE_DOWNLOAD = 4
        const val TYPE_VIDEO = 5
    }

    fun loadSplashAd(
        appId: String,
        slotId: String,
        timeout: Int,
        cb: SplashAdCallback?,
        loadCallback: AdLoadCallback<SplashAdWrapper>
    ) {
        val ttan = TTAdManagerHolder.getAdNative(appId)
        val res = CommonContext.context.resources
        val metrics = res.displayMetrics

        // The accepted image size is the full screen in pixels, for example 1080 by 1920 on such a
        // display.
        val adSlot = AdSlot.Builder()
            .setCodeId(slotId)
            .setSupportDeepLink(true)
            .setImageAcceptedSize(
                metrics.widthPixels,
                metrics.heightPixels
            )
            .build()
        // When no ad native is returned for appId, the safe call skips the request, so neither
        // callback is ever invoked.
        ttan?.loadSplashAd(adSlot, SplashLoadListener(this, loadCallback, timeout, cb), timeout)
    }

    fun wrapSplashAd(
        ad: TTSplashAd,
        callback: SplashAdCallback?
    ): SplashAdWrapper {
        // The interaction listener is set before the wrapper is created and handed out, so events
        // from the ad reach callback.
        ad.setSplashInteractionListener(SplashInteractionListener(callback, ad))
        val wrapper = SplashAdWrapper(ad)
        if (callback != null) {
            callback.onAdLoaded(ad.splashView, wrapper, wrapper.adData)
        }
        return wrapper
    }
}
