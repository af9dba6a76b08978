/*
 * Builds a festival theme from the first ad returned for the code from AdvertId.getCodeG(). The
 * ad's image URLs for the title and bottom tab, plus its JSON extras under STATUS_BAR, TITLE and
 * TAB_BOTTOM, fill a FestivalBackgroundModel with colors and tab settings. getBackgroundModel
 * parses these, and applyTabTextColors turns the tab text colors into a ColorStateList.
 * loadNetworkImage then downloads every bitmap inside the Runnable given to CallalinConfig.execute
 * and hands the model to the callback through ToastUtils.post. The callback gets null when no ad
 * comes back or the ad load reports an error.
 */
package cn.callalin.android.mars.refactor.common.utils

import android.annotation.SuppressLint
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.StateListDrawable

import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.core.utils.ToastUtils
import cn.callalin.android.mars.AdvertId
import cn.callalin.android.mars.refactor.common.callback.DataCallback
import cn.callalin.android.sdk.advert.ad.AdDataListener
import cn.callalin.android.sdk.advert.ad.AdItemHandler
import cn.callalin.android.sdk.advert.ad.AdManager
import cn.callalin.android.sdk.advert.ad.AdOptions
import cn.callalin.android.ui.framework.mvp.BaseModel

import com.alibaba.fastjson.JSON
import com.bumptech.glide.load.engine.DiskCacheStrategy

import image.ImageLoader

import java.io.Serializable

object FestivalUtils {

    /**
     * TITLE and TAB_BOTTOM serve both as image-URL keys and as extra keys on the ad handler, while
     * STATUS_BAR is read only as an extra.
     */
    private var STATUS_BAR = "STATUS_BAR"
    private var TITLE = "TITLE"
    private var tabBottomKey = "TAB_BOTTOM"

    /**
     * Pairs index by index with the colors array built in applyTabTextColors. The selected set
     * comes first because a ColorStateList returns the first entry that matches, and the empty set
     * matches any state. In the reverse order every tab would show the normal color.
     */
    @SuppressLint("ResourceType")
    private val textColorStates = arrayOf(
            intArrayOf(android.R.attr.state_selected),
            intArrayOf()
    )

    /**
     * With a null callback nothing is requested at all, so no ad load or image download happens.
     */
    fun getBackgroundModel(callback: DataCallback<FestivalBackgroundModel?>?) {
        callback?.let {
            val adOptions = AdOptions.Builder(AdvertId.getCodeG()).build()
            AdManager.getInstance().loadAd(adOptions, object : AdDataListener {
                override fun onReceiveData(adItemHandlers: List<AdItemHandler>) {
                    // Only the first handler is used and any others are ignored. An empty list
                    // gives the callback a null result, the same as a load error.
                    val handler = adItemHandlers.firstOrNull()
                    if (handler == null) {
                        loadNetworkImage(null, callback)
                        return
                    }
                    val model = FestivalBackgroundModel()
                    model.titleUrl = handler.getImageUrl(TITLE)
                    model.tabUrl = handler.getImageUrl(tabBottomKey)
                    // 状态栏配置
                    handler.getExtra(STATUS_BAR)?.let { json ->
                        val statusBar = JSON.parseObject(json, StatusBarColorModel::class.java)
                        // Each field is applied only when present. An empty or unparsable color
                        // string leaves the model's default in place.
                        if (statusBar != null) {
                            if (!StringUtils.isEmpty(statusBar.statusBarBgColor)) {
                                try {
                                    model.statusBarColor = Color.parseColor(statusBar.statusBarBgColor)
                                } catch (e: IllegalArgumentException) {
                                    // Keep the default status bar color.
                                }
                            }
                            // The dark-font flag is copied even when the background color string
                            // is empty or invalid.
                            model.isStatusBarFontDarkMode = statusBar.isFontDarkMode
                        }
                    }
                    // 标题配置
                    handler.getExtra(TITLE)?.let { json ->
                        val title = JSON.parseObject(json, TitleColorModel::class.java)
                        if (title != null) {
                            if (!StringUtils.isEmpty(title.titleTextColor)) {
                                try {
                                    model.titleTextColor = Color.parseColor(title.titleTextColor)
                                } catch (e: IllegalArgumentException) {
                                    // Keep the default title text color.
                                }
                            }
                            if (!StringUtils.isEmpty(title.titleIconColor)) {
                                try {
                                    model.titleIconColor = Color.parseColor(title.titleIconColor)
                                } catch (e: IllegalArgumentException) {
                                    // Keep the default title icon color.
                                }
                            }
                        }
                    }
                    // 底部Tab配置
                    handler.getExtra(tabBottomKey)?.let { json ->
                        val tabBottom = JSON.parseObject(json, TabBottomModel::class.java)
                        // The parsed tab model is kept even when its color strings are missing. In
                        // that case applyTabTextColors leaves indicatorColor and textColor at
                        // their defaults.
                        model.tabBottomModel = tabBottom
                        applyTabTextColors(tabBottom, model)
                    }
                    loadNetworkImage(model, callback)
                }

                override fun onReceiveError(throwable: Throwable) {
                    loadNetworkImage(null, callback)
                }
            })
        }
    }

    /**
     * Filled on the ad callback, then completed with bitmaps on the background task before it
     * reaches the caller. The color defaults of 0x000000 have alpha 0, so until an extra sets them
     * they equal Color.TRANSPARENT.
     */
    class FestivalBackgroundModel : BaseModel {
        var titleUrl: String? = null
        var tabUrl: String? = null
        var titleIconColor: Int = 0x000000     // 标题颜色
        var titleTextColor: Int = 0x000000
        var titleBackground: Bitmap? = null // 背景图片
        var tabBackground: Bitmap? = null
        var statusBarColor: Int = Color.TRANSPARENT   // 状态栏颜色
        /**
         * Stays 0 unless applyTabTextColors runs, which sets it to the selected tab text color.
         */
        var indicatorColor: Int = 0
        var textColor: ColorStateList? = null
        var isStatusBarFontDarkMode: Boolean = false // 状态栏字体是否标黑
        var tabBottomModel: TabBottomModel? = null
    }

    /**
     * Both color strings must be non-empty, otherwise nothing is changed. For example, normal
     * "#999999" and selected "#FF0000" set indicatorColor to red and give a textColor that is red
     * when selected and gray in every other state.
     */
    private fun applyTabTextColors(model: TabBottomModel?, backgroundModel: FestivalBackgroundModel) {
        if (model == null || StringUtils.isEmpty(model.normalTextColor) || StringUtils.isEmpty(model.selectedTextColor)) {
            return
        }
        val normalColor = Color.parseColor(model.normalTextColor)
        val selectedColor = Color.parseColor(model.selectedTextColor)

        backgroundModel.indicatorColor = selectedColor

        val colors = intArrayOf(
                selectedColor,
                normalColor
        )
        backgroundModel.textColor = ColorStateList(textColorStates, colors)
    }

    /**
     * A null model is answered right away on the calling thread. Otherwise the callback runs only
     * after all downloads in the Runnable have finished.
     */
    private fun loadNetworkImage(model: FestivalBackgroundModel?, callback: DataCallback<FestivalBackgroundModel?>?) {
        callback?.let {
            if (model == null) {
                callback.onDataReceived(null)
            } else {
                // Bitmap loading runs inside the Runnable given to CallalinConfig.execute, and the
                // callback is then posted via ToastUtils.post.
                CallalinConfig.execute(Runnable {
                    // loadBitmap results are stored as they are, so a failed title or tab image
                    // leaves a null bitmap in the model.
                    val titleImage = ImageLoader.loadBitmap(CallalinConfig.getContext(), model.titleUrl, DiskCacheStrategy.fPh)
                    val tabImage = ImageLoader.loadBitmap(CallalinConfig.getContext(), model.tabUrl, DiskCacheStrategy.fPh)
                    model.titleBackground = titleImage
                    model.tabBackground = tabImage
                    val tabBottomModel = model.tabBottomModel
                    // Tab icons and the tab background are loaded only when the tab extra supplied
                    // at least one icon.
                    if (tabBottomModel != null && CollectionUtils.isNotEmpty(tabBottomModel.tabIcon)) {
                        // 检查底部Tab图标地址是否正确
                        var isCorrect = true
                        tabBottomModel.tabIcon?.let {
                            for (icon in it) {
                                val bmpNormal = ImageLoader.loadBitmap(CallalinConfig.getContext(), icon.normal, DiskCacheStrategy.fPh)
                                val bmpSelected = ImageLoader.loadBitmap(CallalinConfig.getContext(), icon.selected, DiskCacheStrategy.fPh)

                                // Stops at the first icon whose normal or selected bitmap fails to
                                // load. Earlier icons keep their bitmaps, and later icons get
                                // none.
                                if (bmpNormal == null || bmpSelected == null) {
                                    isCorrect = false
                                    break
                                }

                                icon.bmpNormal = bmpNormal
                                icon.bmpSelected = bmpSelected
                            }
                        }
                        // A single flag is shared by all TabIcon instances. It is written only on
                        // this path, so without icons it keeps whatever value it held before
                        // (initially false).
                        TabBottomModel.TabIcon.isCorrect = isCorrect
                        // 底部Tab背景
                        val tabBackground = ImageLoader.loadBitmap(CallalinConfig.getContext(), tabBottomModel.tabBackground, DiskCacheStrategy.fPh)
                        if (tabBackground != null) {
                            model.tabBackground = tabBackground
                        }
                    }
                    ToastUtils.post(Runnable { callback.onDataReceived(model) })
                })
            }
        }
    }

    /**
     * Filled by JSON.parseObject from the STATUS_BAR extra. The color arrives as a string and is
     * converted with Color.parseColor.
     */
    private class StatusBarColorModel : Serializable {
        var statusBarBgColor: String? = null      // 状态栏颜色
        var isFontDarkMode: Boolean = false
    }

    private class TitleColorModel : Serializable { // 标题配置
        var titleIconColor: String? = null              // 标题图标颜色
        var titleTextColor: String? = null              // 标题文字颜色
    }

    /**
     * Parsed from the TAB_BOTTOM extra. Here tabBackground is a URL, while
     * FestivalBackgroundModel.tabBackground holds the downloaded bitmap.
     */
    class TabBottomModel : Serializable {
        var tabText: List<String>? = null          // 底部Tab文字
        var tabIcon: List<TabIcon>? = null   // 底部Tab图标

        var tabBackground: String? = null          // 底部Tab背景

        var normalTextColor: String? = null               // 底部Tab默认字体颜色
        var selectedTextColor: String? = null     // 底部Tab选择后的字体颜色

        class TabIcon : Serializable {
            var normal: String? = null                   // 默认图标
            var selected: String? = null    // 选中后的图标

            /**
             * Filled only by loadNetworkImage after a successful download. These fields stay null
             * for icons at or after the first failure.
             */
            var bmpNormal: Bitmap? = null              // 默认图标
            var bmpSelected: Bitmap? = null    // 选中后的图标

            companion object {
                /**
                 * True only after a load has fetched both bitmaps for every icon.
                 */
                var isCorrect = false
            }

            /**
             * Builds a new drawable on each call. The selected state is added before the catch-all
             * empty state so that a selected tab shows its selected bitmap. A missing bitmap adds
             * a null drawable for that state.
             */
            fun getSelector(): StateListDrawable {
                val stateList = StateListDrawable()
                var drawableBmpNormal: BitmapDrawable? = null
                var drawableBmpSelected: BitmapDrawable? = null
                if (bmpNormal != null) {
                    drawableBmpNormal = BitmapDrawable(bmpNormal)
                }
                if (bmpSelected != null) {
                    drawableBmpSelected = BitmapDrawable(bmpSelected)
                }
                stateList.addState(intArrayOf(android.R.attr.state_selected), drawableBmpSelected)
                stateList.addState(intArrayOf(), drawableBmpNormal)
                return stateList
            }
        }
    }
}
