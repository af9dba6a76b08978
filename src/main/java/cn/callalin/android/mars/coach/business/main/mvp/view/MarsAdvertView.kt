/*
 * Hosts a looping ad banner above a divider, loads ads through the shared AdManager, and hides or
 * shows itself depending on the load outcome. Every load entry point ends in loadAdWithOptions.
 * That method wraps the caller's optional listener so that visibility is updated around each
 * forwarded callback. The divider changes only when need2ControlDivider is true, and none of the
 * shorter wrappers pass true.
 */
package cn.callalin.android.mars.coach.business.main.mvp.view

import cn.callalin.android.sdk.advert.ad.AdListener
import cn.callalin.android.sdk.advert.ad.AdManager
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import app.presenter.PresenterView
import cn.callalin.android.mars.coach.R
import cn.callalin.android.sdk.advert.ad.AdItemHandler
import cn.callalin.android.sdk.advert.ad.AdOptions
import cn.callalin.android.sdk.advert.ad.AdView

/**
 *首页广告有关的View
 */
class MarsAdvertView : LinearLayout, PresenterView {

    /**
     * Every constructor assigns this and divider from the inflated layout, so both are non-null
     * without lateinit, and any new constructor must set both.
     */
    var advertView: AdView
        private set
    var divider: View
        private set

    override fun getView(): View {
        return this
    }

    constructor(context: Context) : super(context) {
        orientation          = LinearLayout.VERTICAL
        setBackgroundColor(Color.WHITE)
        // Passing this as the root attaches the layout to this view, so the lookups below search
        // its children. The same steps repeat in each constructor and must be kept identical
        // across all three.
        val inflate          = inflate(getContext(), R.layout.main__advert_cotain_layout, this)
        advertView           = inflate.findViewById(R.id.advert_view)
        divider              = inflate.findViewById(R.id.divider)

    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        orientation          = LinearLayout.VERTICAL
        setBackgroundColor(Color.WHITE)
        val inflate          = inflate(getContext(), R.layout.main__advert_cotain_layout, this)
        advertView           = inflate.findViewById(R.id.advert_view)
        divider              = inflate.findViewById(R.id.divider)
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        orientation          = LinearLayout.VERTICAL
        setBackgroundColor(Color.WHITE)
        val inflate          = inflate(getContext(), R.layout.main__advert_cotain_layout, this)
        advertView           = inflate.findViewById(R.id.advert_view)
        divider              = inflate.findViewById(R.id.divider)
    }

    /**
     * 销毁广告
     */
    fun destroy() {
        advertView.destroy()
    }

    /**
     * 加载广告，并设置监听
     */
    fun loadAdWithListener(adId: Int, customListener: AdListener) {
        // Uses 400 ms, the same value as the default in loadAdWithOptions.
        loadAdWithListenerAndDuration(adId, 400, customListener)
    }

    /**
     * 加载广告，并设置广告监听和广告滚动间隔
     * @param adId 广告id
     * @param scrollDuration 滚动间隔 单位毫秒
     */
    fun loadAdWithListenerAndDuration(adId: Int, scrollDuration: Int, listener: AdListener?) {
        loadAdWithOptions(adId, scrollDuration, listener)
    }

    fun loadAdWithDuration(adId: Int, scrollDuration: Int) {
        loadAdWithOptions(adId, scrollDuration)
    }

    /**
     * Example: loadAd(7) becomes loadAdWithOptions(7, 400, null, false), so the ad loops with a
     * 400 ms scroll duration, no caller listener is told anything, and only the ad view's
     * visibility changes.
     */
    fun loadAdWithOptions(adId: Int, scrollDuration: Int = 400, listener: AdListener? = null, need2ControlDivider: Boolean = false) {
        val builder = AdOptions.Builder(adId)
        builder.setAdItemScrollDurationMs(scrollDuration)
        advertView.setForeverLoop(true)
        AdManager.getInstance().loadAd(advertView, builder.build(), object : AdListener {
            override fun onAdDismiss() {
                listener?.onAdDismiss()
                // Here the caller is told before the view is hidden, whereas on error the view is
                // hidden first, so listeners see different visibility in the two cases.
                advertView.visibility = View.GONE
                if (need2ControlDivider) divider.visibility = View.GONE
            }
            override fun onLeaveApp() {
                // Leaving the app changes no visibility and is only forwarded.
                listener?.onLeaveApp()
            }
            override fun onReceiveError(throwable: Throwable) {
                advertView.visibility = View.GONE
                if (need2ControlDivider) divider.visibility = View.GONE
                listener?.onReceiveError(throwable)
            }
            override fun onAdLoaded(adItemHandlers: MutableList<AdItemHandler>) {
                advertView.visibility = View.VISIBLE
                listener?.onAdLoaded(adItemHandlers)
                // The ad is shown again, and the divider too when it follows the ad.
                if (need2ControlDivider) divider.visibility = View.VISIBLE
            }
        })
    }

    fun loadAd(adId: Int) {
        loadAdWithOptions(adId)
    }

}
