/*
 * Loads an ad into a view placed in the container's header and slides the header down
 * automatically at most once, after the ad has loaded and the caller has signalled readiness.
 * bindContainer must run first, because it sets up the container and ad view and wires the slide
 * controller. loadAd passes through loadAdInternal, which drops new requests while a load is
 * running and posts showAd to the ad view. handleAutoShow is the single checkpoint, called from
 * both onReadyToShow and a successful load, so whichever of the two happens second triggers the
 * slide.
 */
package ad.header

import loader.AdLoader
import cn.callalin.android.core.utils.DensityUtils
import cn.callalin.android.core.utils.Logger
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.FrameLayout
import android.os.Handler
import cn.callalin.android.sdk.advert.ad.AdOptions
import cn.callalin.android.sdk.advert.ad.AdView
import cn.callalin.android.sdk.advert.ad.pull.TouchWrapperView

/**
 * 头部广告控制类
 * 管理广告加载完成后的自动slide down逻辑
 */
class AdHeaderController {

    /**
     * hadSlideOnce is in the companion object, so once any controller has slid down, no instance
     * in the process auto-slides again.
     */
    companion object {
        const val TAG = "AdHeader"

        /**
         * 广告高度与广告容器高度比值
         */
        const val HEIGHT_RATIO = 0.3125f

        /**
         * 执行slide down的最低阈值
         */
        const val SLIDE_THRESHOLD = 0.7f

        /**
         * 是否执行过slide down操作
         */
        var hadSlideOnce: Boolean = false

        /**
         * 查找可滚动控件
         * @param view 查找目标
         */
        fun findScrollable(view: View?): ViewGroup? {
            // Searches depth-first and checks the view itself before its children, so the first
            // list in child order wins; a null view or a tree with no list gives null.
            view ?: return null
            if (view is AbsListView || view is RecyclerView) {
                return view as ViewGroup
            }
            if (view is ViewGroup) {
                for (i in 0 until view.childCount) {
                    val scrollAble = findScrollable(view.getChildAt(i))
                    if (scrollAble != null) {
                        return scrollAble
                    }
                }
            }
            return null
        }
    }

    /**
     * 是否可以显示广告
     */
    private var readyToShowAd: Boolean = false

    /**
     * 广告加载完成时间点
     */
    private var adLoadTime: Long = 0

    /**
     * 加载的广告参数
     */
    private var adOptions: AdOptions? = null

    /**
     * 广告是否已经加载完成
     */
    private var adLoaded: Boolean = false

    /**
     * 广告是否正在加载
     */
    private var adLoading: Boolean = false

    /**
     * 广告loadView
     */
    private lateinit var adView: AdView

    /**
     * 触摸滑动控件
     */
    private lateinit var container: TouchWrapperView

    /**
     * 滑动控制帮助类
     */
    private val slideHelper = SlideController()

    /**
     * 头部控制View
     */
    private val slideHeader = SlideHeaderHelper()

    /**
     * 事件逻辑处理
     */
    private var handler: Handler = Handler()

    /**
     * All three conditions must hold at once, and every early return leaves hadSlideOnce false, so
     * a later call can still try again.
     */
    private fun handleAutoShow() {
        if (readyToShowAd && adLoaded && !hadSlideOnce) {
            if (container.vd()) {
                Logger.e(TAG, "handleAutoShow: touching not slide down")
                return
            }
            // A zero down time skips this check. adLoadTime is stamped when the posted load
            // starts, so a touch at t=5000 followed by a load starting at t=6000 aborts the slide.
            if (container.getDownActionTime() != 0L
                && adLoadTime > container.getDownActionTime()
            ) {
                Logger.e(TAG, "handleAutoShow:ad load after touch event ,abort  this time")
                return
            }
            // 控件处于非顶部位置，不处理
            val scrollAble = findScrollable((container.getContentContainer().getChildAt(0)))
            // The offset is the absolute top of the list's first child; for example, a top of -40
            // gives 40, which aborts, and only a list at its very top (or no list at all) gives 0.
            val scrollY = if (scrollAble == null || scrollAble.childCount == 0)
                0
            else {
                val top = scrollAble.getChildAt(0).top
                Math.abs(top)
            }
            if (scrollY > 0) {
                Logger.e(TAG, "handleAutoShow: scroll y off $scrollY,abort slide.")
                return
            }
            // Until the header has been measured, this retries every 1000 ms, and each retry
            // rechecks every condition above.
            if (container.getHeaderContainer().measuredHeight == 0) {
                handler.postDelayed({ handleAutoShow() }, 1000)
            } else {
                slideHeader.nfa()
                hadSlideOnce = true
            }
        } else {
            Logger.e(TAG, "handleAutoShow:readyToShowAd=$readyToShowAd,adLoaded=$adLoaded,hadSlideOnce=$hadSlideOnce")
        }
    }

    /**
     * 设置是否可以显示广告
     */
    fun onReadyToShow(readyToShowAd: Boolean) {
        // Storing the flag and checking at once means a ready signal that arrives after the load
        // still triggers the slide.
        this.readyToShowAd = readyToShowAd
        handleAutoShow()
    }

    /**
     * 加载广告（默认可以slide down）
     */
    fun loadAd(adOptions: AdOptions?) {
        loadAdInternal(adOptions, true)
    }

    fun setSlideOffsetDp(dp: Int) {
        // The value is converted from dp to pixels before it is handed over.
        slideHelper.Aj(DensityUtils.dip2px(dp))
    }

    fun bindContainer(container: TouchWrapperView) {
        this.container = container
        container.setInterceptTouch(false)
        adView = AdView(container.getContext())
        val headerContainer = container.getHeaderContainer()
        // The ad view fills the header's width and takes its height from its content.
        headerContainer.addView(
            adView, FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
            )
        )
        slideHeader.a(container)
        // The first lambda allows sliding only when loaded and ready. In the second, for a header
        // measured at 400 px the threshold is 280, so a value of 300 calls NA; then, unless lfa is
        // true, the last options are reloaded with auto-slide off.
        slideHelper.a(
            container, slideHeader,
            { adLoaded && readyToShowAd }, {
                if (it > Math.abs(
                        (container.getHeaderContainer().measuredHeight * SLIDE_THRESHOLD)
                    ).toInt()
                ) {
                    adView.NA()
                }
                if (!slideHeader.lfa()) {
                    loadAdInternal(adOptions, false)
                }
            })
    }

    /**
     * When scrollAble is false (a reload from the slide callback), a successful load calls vfa
     * instead of attempting the auto slide.
     */
    private fun showAd(options: AdOptions?, scrollAble: Boolean = true) {
        val adLoader = AdLoader.getInstance()
        adLoader.a(adView, options, object : SimpleAdLoadCallback() {

            override fun onADLoaded(view: View, adViewPosition: AdViewPosition?) {
                Logger.e(TAG, "ad loaded.......")
                // No code resets adLoaded, so after the first success it stays true.
                adLoaded = true
                adLoading = false
                if (scrollAble) {
                    handleAutoShow()
                } else {
                    container.vfa()
                }
            }

            override fun onAdFailedToLoad(code: Int, msg: String?) {
                Logger.e(TAG, "ad load failed:[$code,$msg]")
                // Clearing adLoading lets a later load go ahead.
                adLoading = false
            }
        })
    }

    private fun loadAdInternal(options: AdOptions?, scrollAble: Boolean = true) {
        // Null options return here with no state change, which also covers a reload before any ad
        // has been requested.
        options ?: return
        if (adLoading) {
            Logger.e(TAG, "ad already loading...........")
            return
        }
        Logger.e(TAG, "ad loading...........")
        // These options are kept so the slide callback can reload them later.
        adOptions = options
        adLoading = true
        // Posting defers the timestamp and the load to the ad view's message queue.
        adView.post(Runnable {
            adLoadTime = System.currentTimeMillis()
            showAd(options, scrollAble)
        })
    }
}
