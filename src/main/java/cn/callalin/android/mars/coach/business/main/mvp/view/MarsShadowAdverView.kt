/*
 * Shows a looping ad inside a framed content view, and hides or shows that whole frame, not just
 * the ad view, based on AdManager callbacks. Each public load method ends in
 * loadAdWithListenerAndDuration. That method wraps the caller's optional listener and updates the
 * frame before forwarding each event.
 */
package cn.callalin.android.mars.coach.business.main.mvp.view

import cn.callalin.android.sdk.advert.ad.AdListener
import cn.callalin.android.sdk.advert.ad.AdManager
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import app.presenter.PresenterView
import cn.callalin.android.mars.coach.R
import cn.callalin.android.sdk.advert.ad.AdItemHandler
import cn.callalin.android.sdk.advert.ad.AdOptions
import cn.callalin.android.sdk.advert.ad.AdView

class MarsShadowAdverView : FrameLayout, PresenterView {

    private var contentView: FrameLayout
    var advertView: AdView
        private set

    override fun getView(): View {
        return this
    }

    constructor(context: Context) : super(context){
        val inflate     = inflate(getContext(), R.layout.main__shadow_advert_layout, this)
        // The casts throw ClassCastException if these layout ids are bound to other view types,
        // and both constructors must assign both fields.
        contentView     = inflate.findViewById(R.id.content_view) as FrameLayout
        advertView      = inflate.findViewById(R.id.advert_view) as AdView
    }
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        val inflate     = inflate(getContext(), R.layout.main__shadow_advert_layout, this)
        contentView     = inflate.findViewById(R.id.content_view) as FrameLayout
        advertView      = inflate.findViewById(R.id.advert_view) as AdView
    }

    /**
     * 加载广告，并设置监听
     */
    fun loadAdWithListener(adId: Int, customListener: AdListener) {
        // Passes 400 ms explicitly, matching the default parameter below.
        loadAdWithListenerAndDuration(adId, 400, customListener)
    }

    /**
     * 加载广告，并设置广告监听和广告滚动间隔
     * @param adId 广告id
     * @param scrollDuration 滚动间隔 单位毫秒
     */
    fun loadAdWithListenerAndDuration(adId: Int, scrollDuration: Int = 400, listener: AdListener? = null) {
        val builder = AdOptions.Builder(adId)
        builder.setAdItemScrollDurationMs(scrollDuration)
        // Looping is switched on before every load, whichever wrapper is called.
        advertView.setForeverLoop(true)
        AdManager.getInstance().loadAd(advertView, builder.build(), object : AdListener {
            override fun onAdDismiss() {
                contentView.visibility = View.GONE
                listener?.onAdDismiss()
            }
            override fun onLeaveApp() {
                // Unlike MarsAdvertView, leaving the app here makes the frame visible again.
                contentView.visibility = View.VISIBLE
                listener?.onLeaveApp()
            }
            override fun onReceiveError(throwable: Throwable) {
                // On error the whole frame, ad view included, is hidden, and only then does the
                // caller get the throwable; a null listener just skips the forwarding.
                contentView.visibility = View.GONE
                listener?.onReceiveError(throwable)
            }
            override fun onAdLoaded(adItemHandlers: MutableList<AdItemHandler>) {
                contentView.visibility = View.VISIBLE
                listener?.onAdLoaded(adItemHandlers)
            }
        })
    }

    fun loadAdWithDuration(adId: Int, scrollDuration: Int) {
        loadAdWithListenerAndDuration(adId, scrollDuration)
    }

    fun loadAd(adId: Int) {
        // Only the id is given, so the defaults apply: a 400 ms scroll duration and no caller
        // listener.
        loadAdWithListenerAndDuration(adId)
    }
}
