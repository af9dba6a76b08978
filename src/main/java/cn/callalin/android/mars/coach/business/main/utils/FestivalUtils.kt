/*
 * Turns the items of ad slot 251 into festival theming for the main screen: status bar, title bar
 * and bottom tab colors and images. getBackgroundModel parses each item's JSON content according
 * to its type string into a FestivalBackgroundModel. loadImages then fetches the referenced
 * bitmaps in a background task and passes the filled model to the callback. TabBottomModel.TabIcon
 * keeps one static flag, shared by all icons, that records whether every icon pair loaded, and
 * builds selected/normal drawables from the loaded bitmaps. The callback receives null when the
 * slot returns no items or the request fails.
 */
package cn.callalin.android.mars.coach.business.main.utils

import cn.callalin.android.sdk.advert.ad.AdDataListener
import cn.callalin.android.sdk.advert.ad.AdManager
import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.core.utils.Logger
import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.core.utils.ToastUtils
import com.bumptech.glide.load.engine.DiskCacheStrategy as ImageType
import image.ImageLoader

import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.StateListDrawable

import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.mars.coach.common.callback.DataCallback
import cn.callalin.android.mars.common.util.JsonUtils
import cn.callalin.android.sdk.advert.ad.AdItemHandler
import cn.callalin.android.sdk.advert.ad.AdOptions
import cn.callalin.android.sdk.advert.bean.AdItemImages
import cn.callalin.android.ui.framework.mvp.BaseModel

import java.io.Serializable

object FestivalUtils {
    @JvmField
    val TEXT_COLOR_STATES = arrayOf(
            intArrayOf(android.R.attr.state_selected), intArrayOf()
    )
    /**
     * These type strings are compared with itemHandler.getType() to decide how an item's content
     * is parsed.
     */
    const val TAB_BOTTOM = "TAB_BOTTOM"
    const val STATUS_BAR = "STATUS_BAR"
    const val TITLE = "TITLE"

    /**
     * A null callback returns before any ad request is made. Otherwise the callback gets null on
     * an empty list or a load error, or else the model after loadImages has run.
     */
    fun getBackgroundModel(callback: DataCallback<FestivalBackgroundModel>?) {
        if (callback == null) {
            return
        }

        val options = AdOptions.Builder(251).build()

        AdManager.getInstance().loadAd(options, object : AdDataListener {
            override fun onAdLoaded(list: List<AdItemHandler>) {
                // An item whose type matches none of the three constants leaves the model
                // untouched but is still reported.
                val model = FestivalBackgroundModel()
                if (CollectionUtils.isEmpty(list)) {
                    callback.onData(null)
                    return
                }
                for (itemHandler in list) {
                    // The outer try means a failure in getType or reportView drops only that item,
                    // not the loop.
                    try {
                        if (STATUS_BAR == itemHandler.getType()) {
                            try {
                                // Fields are assigned in order, so if statusBarBgColor fails
                                // Color.parseColor, isStatusBarFontDarkMode is already set while
                                // statusBarColor stays 0.
                                val statusBarColorModel = JsonUtils.getInstance()
                                        .fromJson(itemHandler.getContent(), StatusBarColorModel::class.java)
                                model.isStatusBarFontDarkMode = statusBarColorModel.isFontDarkMode
                                model.statusBarColor = Color.parseColor(statusBarColorModel.statusBarBgColor)
                            } catch (ignore: Exception) {
                            }

                        }
                        if (TITLE == itemHandler.getType()) {
                            try {
                                val titleColorModel = JsonUtils.getInstance()
                                        .fromJson(itemHandler.getContent(), TitleColorModel::class.java)
                                // The text color is kept even when the icon color or image lookup
                                // fails afterwards; an empty images list throws here and is
                                // logged.
                                model.titleTextColor = Color.parseColor(titleColorModel.titleTextColor)
                                model.titleIconColor = Color.parseColor(titleColorModel.titleIconColor)
                                model.titleUrl = (itemHandler.getImages()[0] as AdItemImages).image
                            } catch (e: Exception) {
                                Logger.error("e", e)
                            }

                        }
                        if (TAB_BOTTOM == itemHandler.getType()) {
                            try {
                                val tabModel = JsonUtils.getInstance()
                                        .fromJson(itemHandler.getContent(), TabBottomModel::class.java)
                                if (tabModel != null) {
                                    // applyTabColors can throw on a bad color string, in which
                                    // case the next line is skipped and tabBottomModel stays null,
                                    // so no tab icons or tab background load later.
                                    applyTabColors(tabModel, model)
                                    model.tabBottomModel = tabModel
                                }
                            } catch (ignore: Exception) {
                            }

                        }
                        // Runs after the type blocks even when their parsing failed, because their
                        // exceptions are caught inside.
                        itemHandler.reportView()
                    } catch (ignore: Exception) {
                    }

                }
                // Called even when no item matched, which delivers a model with only default
                // values.
                loadImages(model, callback)
            }

            override fun onReceiveError(throwable: Throwable) {
                callback.onData(null)
            }
        })
    }

    private fun applyTabColors(tabModel: TabBottomModel?, model: FestivalBackgroundModel) {
        if (tabModel == null) {
            return
        }
        // Both colors must be present, otherwise indicatorColor and textColor keep their defaults.
        // For example, normal "#999999" and selected "#FF0000" give a red indicator and a list
        // that returns red when selected and grey otherwise.
        if (!StringUtils.isEmpty(tabModel.normalTextColor) && !StringUtils.isEmpty(tabModel.selectedTextColor)) {
            val normalTextColorInt = Color.parseColor(tabModel.normalTextColor)
            val selectedTextColorInt = Color.parseColor(tabModel.selectedTextColor)
            model.indicatorColor = selectedTextColorInt
            val colors = intArrayOf(selectedTextColorInt, normalTextColorInt)
            model.textColor = ColorStateList(TEXT_COLOR_STATES, colors)
        }
    }

    private fun loadImages(model: FestivalBackgroundModel?, callback: DataCallback<FestivalBackgroundModel>?) {
        if (callback == null) {
            return
        }
        if (model == null) {
            callback.onData(null)
            return
        }
        // Bitmaps load synchronously, so this runs through CallalinConfig.execute, and the finished
        // model is handed back through ToastUtils.post.
        CallalinConfig.execute({
            // tabBackground is first taken from tabUrl and is replaced below only if the bottom
            // tab background bitmap loads.
            val titleBg = ImageLoader.loadBitmap(CallalinConfig.getContext(), model.titleUrl, ImageType.ALL)
            val tabBg = ImageLoader.loadBitmap(CallalinConfig.getContext(), model.tabUrl, ImageType.ALL)
            model.titleBackground = titleBg
            model.tabBackground = tabBg
            val tabBottomModel = model.tabBottomModel
            if (tabBottomModel != null && CollectionUtils.isNotEmpty(tabBottomModel.tabIcon)) {
                // Stays true only if every icon loaded both bitmaps. The first failure stops the
                // loop, so earlier icons keep their bitmaps and later ones keep null. A null or
                // empty tabIcon list skips this block and leaves the flag as the previous run set
                // it.
                var correct = true
                for (icon in tabBottomModel.tabIcon!!) {
                    val normal = ImageLoader.loadBitmap(CallalinConfig.getContext(), icon.normal, ImageType.ALL)
                    val selected = ImageLoader.loadBitmap(CallalinConfig.getContext(), icon.selected, ImageType.ALL)
                    if (normal == null || selected == null) {
                        correct = false
                        break
                    }
                    icon.bmpNormal = normal
                    icon.bmpSelected = selected
                }
                // 记录底部Tab图标是否全部加载成功
                TabBottomModel.TabIcon.setCorrect(correct)

                val tabBottomBackground = ImageLoader.loadBitmap(CallalinConfig.getContext(), tabBottomModel.tabBackground, ImageType.ALL)
                if (tabBottomBackground != null) {
                    model.tabBackground = tabBottomBackground
                }
            }
            // The callback is reached whether or not any image loaded, since a failed load leaves
            // the field null instead of stopping the task.
            ToastUtils.post(Runnable { callback.onData(model) })
        })
    }

    /**
     * Color fields stay 0 and bitmaps null for any part whose ad item was missing or failed to
     * parse.
     */
    class FestivalBackgroundModel : BaseModel {
        /**
         * 状态栏内容字体是否显示为黑色
         */
        var isStatusBarFontDarkMode: Boolean = false
        /**
         * 状态栏背景颜色
         */
        var statusBarColor: Int = 0

        /**
         * 首页标题文字颜色
         */
        var titleTextColor: Int = 0
        /**
         * 首页图标字体颜色
         */
        var titleIconColor: Int = 0
        /**
         * 首页标题背景图
         */
        var titleBackground: Bitmap? = null
        /**
         * 标题背景图地址
         */
        var titleUrl: String? = null

        /**
         * 底部按钮图片素材
         */
        var tabBackground: Bitmap? = null
        /**
         * 底部按钮图片素材地址
         */
        var tabUrl: String? = null

        /**
         * 底部Tab模型
         */
        var tabBottomModel: TabBottomModel? = null

        /**
         * 底部Indicator颜色
         */
        var indicatorColor: Int = 0
        /**
         * 底部文字颜色选择器
         */
        var textColor: ColorStateList? = null
    }

    /**
     * Parsed from the content of a STATUS_BAR item; the color is a string handed to
     * Color.parseColor.
     */
    private class StatusBarColorModel : Serializable {
        /**
         * 状态栏字体颜色是否为深色
         */
        var isFontDarkMode: Boolean = false
        /**
         * 状态栏背景颜色
         */
        var statusBarBgColor: String? = null
    }

    private class TitleColorModel : Serializable {
        /**
         * 首页字体颜色
         */
        var titleTextColor: String? = null
        /**
         * 首页图标字体颜色
         */
        var titleIconColor: String? = null
    }

    /**
     * Parsed from TAB_BOTTOM content; tabBackground and the icon fields hold image addresses that
     * loadImages turns into bitmaps.
     */
    class TabBottomModel : Serializable {
        /**
         * 底部Tab背景图片
         */
        var tabBackground: String? = null
        /**
         * 正常文字颜色
         */
        var normalTextColor: String? = null
        /**
         * 选中文字颜色
         */
        var selectedTextColor: String? = null
        /**
         * 正常/选中状态的tab图标
         */
        var tabIcon: List<TabIcon>? = null

        class TabIcon : Serializable {
            /**
             * The flag is static, so it describes the last loadImages run for all icons rather
             * than any single icon.
             */
            companion object {
                /**
                 * 底部Tab小图标切图是否正确
                 */
                private var correct: Boolean = false

                fun isCorrect(): Boolean = correct

                fun setCorrect(correct: Boolean) {
                    this.correct = correct
                }
            }

            var normal: String? = null
            var selected: String? = null
            var bmpNormal: Bitmap? = null
            var bmpSelected: Bitmap? = null

            /**
             * The selected state is added before the empty default state, for the same first-match
             * reason as TEXT_COLOR_STATES. A missing bitmap adds a null drawable for that state.
             */
            fun getSelector(): StateListDrawable {
                val drawable = StateListDrawable()

                val normalBitmap = bmpNormal
                val normal = if (normalBitmap == null) null else BitmapDrawable(normalBitmap)
                val selectedBitmap = bmpSelected
                val selected = if (selectedBitmap == null) null else BitmapDrawable(selectedBitmap)
                drawable.addState(intArrayOf(android.R.attr.state_selected), selected)
                drawable.addState(intArrayOf(), normal)
                return drawable
            }
        }
    }

}
