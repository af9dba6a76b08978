/*
 * Extends the ad SDK's AdView so a presenter can treat it as an MVP view and start a looping ad
 * load with one call. loadAd builds options from the ad id and a scroll duration, turns on forever
 * looping and hands an internal listener to the AdManager singleton. That listener forwards each
 * callback to the caller's optional listener. It also hides the view on dismissal or on a load
 * error.
 */
package cn.callalin.android.mars.refactor.business.explore.mvp.view

import android.content.Context
import android.util.AttributeSet
import android.view.View

import cn.callalin.android.sdk.advert.ad.AdItemHandler
import cn.callalin.android.sdk.advert.ad.AdListener
import cn.callalin.android.sdk.advert.ad.AdManager
import cn.callalin.android.sdk.advert.ad.AdOptions
import cn.callalin.android.sdk.advert.ad.AdView
import cn.callalin.android.ui.framework.mvp.MvpView

class TopAdvertView : AdView, MvpView {
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle)
    constructor(context: Context) : super(context)

    @JvmOverloads
    fun loadAd(adId: Int, scrollDurationMs: Int = 400, adListener: AdListener? = null) {
        val builder = AdOptions.Builder(adId)
        builder.setAdItemScrollDurationMs(scrollDurationMs)
        setForeverLoop(true)
        AdManager.getInstance().loadAd(this, builder.build(), object : AdListener {
            override fun onAdDismiss() {
                adListener?.onAdDismiss()
                visibility = View.GONE
            }

            override fun onLeaveApp() {
                adListener?.onLeaveApp()
            }

            override fun onAdLoaded(adItemHandlers: List<AdItemHandler>) {
                adListener?.onAdLoaded(adItemHandlers)
            }

            // The order differs from onAdDismiss. Here the view is hidden before the caller hears
            // of the error, so the caller's listener already sees GONE. On dismissal the caller is
            // notified first.
            override fun onReceiveError(throwable: Throwable) {
                visibility = View.GONE
                adListener?.onReceiveError(throwable)
            }
        })
    }

    /**
     * Same as loadAd with the 400 ms default written out, but the listener is required instead of
     * optional.
     */
    fun loadAdWithListener(adId: Int, customListener: AdListener) {
        loadAd(adId, 400, customListener)
    }
}
