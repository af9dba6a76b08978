/*
 * Shows ads in an ad view inflated from a layout, loading them through the shared ad manager with
 * endless looping and hiding the view when an ad is dismissed or fails. Both constructors bind the
 * ad view, so it is ready before loadAd. The main loadAd wraps an optional caller listener,
 * forwarding each callback and adding the hide step; the overloads fill in 400 ms or a null
 * listener.
 */
package cn.callalin.android.mars.refactor.business.explore.mvp.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import cn.callalin.android.mars.R
import cn.callalin.android.sdk.advert.ad.AdItemHandler
import cn.callalin.android.sdk.advert.ad.AdListener
import cn.callalin.android.sdk.advert.ad.AdManager
import cn.callalin.android.sdk.advert.ad.AdOptions
import cn.callalin.android.sdk.advert.ad.AdView
import cn.callalin.android.ui.framework.mvp.MvpView

/**
 * 显示广告专用View，集成adView_build和setAdListener
 */
class MarsAdvertView : FrameLayout, MvpView {
    /**
     * Set in both constructors, so it is bound once construction returns.
     */
    private var advertView: AdView

    constructor(context: Context) : super(context) {
        // With this frame as the root, the layout's views are attached under it and the frame
        // itself is returned, so the lookup below searches those children.
        val view = inflate(getContext(), R.layout.mars__advert, this)
        advertView = view.findViewById(R.id.advert_view) as AdView
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        val view = inflate(getContext(), R.layout.mars__advert, this)
        advertView = view.findViewById(R.id.advert_view) as AdView
    }

    /**
     * 可以从外部获取advertView，然后load广告
     */
    fun getAdvertView(): AdView {
        return advertView
    }

    /**
     * 若单纯的展示广告，可以直接通过该方法load广告，可自定义scroll
     * -- scroll表示广告的轮播时间ms级别
     */
    fun loadAd(adId: Int, scroll: Int = 400, adListener: AdListener? = null) {
        // scroll is passed straight through; loadAd(id) and loadAd(id, listener) both end up with
        // 400.
        val options: AdOptions = AdOptions.Builder(adId).apply {
            setAdItemScrollDurationMs(scroll)
        }.build()
        advertView.setForeverLoop(true)
        AdManager.getInstance().loadAd(advertView, options, object : AdListener {
            override fun onAdDismiss() {
                adListener?.onAdDismiss()
                advertView.visibility = View.GONE
            }

            override fun onLeaveApp() {
                adListener?.onLeaveApp()
            }

            override fun onAdLoaded(adItemHandlers: List<AdItemHandler>) {
                adListener?.onAdLoaded(adItemHandlers)
            }

            override fun onReceiveError(throwable: Throwable) {
                // On error the view is hidden before the caller is told, whereas on dismiss the
                // caller hears first and the view hides after.
                advertView.visibility = View.GONE
                adListener?.onReceiveError(throwable)
            }
        })
    }

    // 重载
    fun loadAd(adId: Int, adListener: AdListener) {
        loadAd(adId, 400, adListener)
    }

    fun loadAd(adId: Int, scroll: Int) {
        loadAd(adId, scroll, null)
    }

    fun loadAd(adId: Int) {
        loadAd(adId, 400, null)
    }

    /**
     * The view handed out for the MVP contract is this frame itself.
     */
    override fun getView(): View {
        return this
    }
}
