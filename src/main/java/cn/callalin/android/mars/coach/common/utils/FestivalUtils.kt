/*
 * Builds a festival theme for the status bar, title bar and bottom tabs from one ad slot's items
 * and delivers it through a DataCallback. loadBackgroundModel picks each item's section by its
 * adTitle, parses the item's adItemExtra JSON into the private color models or TabBottomModel, and
 * copies colors and image URLs into a FestivalBackgroundModel. loadNetworkImages then fetches the
 * bitmaps in a task given to CallalinConfig.execute and posts the model back through
 * MainThreadUtils.post. Whether the icons downloaded is kept in the shared TabIcon.isCorrect flag,
 * not in the model.
 */
package cn.callalin.android.mars.coach.common.utils

import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.StateListDrawable
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.core.utils.LogUtils
import cn.callalin.android.core.utils.MainThreadUtils
import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.mars.coach.common.callback.DataCallback
import cn.callalin.android.mars.common.util.JsonUtils
import cn.callalin.android.mars.core.kt.AdvertId
import cn.callalin.android.sdk.advert.ad.AdDataListener
import cn.callalin.android.sdk.advert.ad.AdItemHandler
import cn.callalin.android.sdk.advert.ad.AdManager
import cn.callalin.android.sdk.advert.ad.AdOptions
import cn.callalin.android.ui.framework.mvp.BaseModel
import com.bumptech.glide.load.engine.DiskCacheStrategy
import image.ImageLoader
import java.io.Serializable

object FestivalUtils {
    private const val STATUS_BAR = "STATUS_BAR"
    private const val TITLE = "TITLE"
    private const val TAB_BOTTOM_TITLE = "TAB_BOTTOM"  // 底部导航
    /**
     * State sets for the tab text ColorStateList: selected first, then the empty set, which
     * matches any state. applyTabColors pairs them by index with the selected and normal colors,
     * and the order matters because the first matching set wins.
     */
    private val STATE_COLORS = arrayOf(intArrayOf(android.R.attr.state_selected), IntArray(0))

    /** 状态栏颜色  */
    private class StatusBarColorModel : Serializable {
        var isFontDarkMode: Boolean = false     //状态栏字体颜色是否是深色模式
        var statusBarBgColor: String? = null
    }

    /** 标题栏文字颜色  */
    private class TitleColorModel : Serializable {
        var titleIconColor: String? = null
        var titleTextColor: String? = null
    }

    /** 底部导航模型  */
    class TabBottomModel : Serializable {
        var tabBackground: String? = null           // 背景图
        var normalTextColor: String? = null         // 底部导航文字颜色(非选中)
        var selectedTextColor: String? = null       // 底部导航文字颜色(选中)
        var tabIcon: List<TabIcon>? = null

        class TabIcon : Serializable {
            var normal: String? = null  //非选中icon网址
            var selected: String? = null  //选中icon网址
            //非选中图标
            var bmpNormal: Bitmap? = null
            //选中图标
            var bmpSelected: Bitmap? = null
            /**
             * Builds a new StateListDrawable on each read from the bitmaps set by
             * loadNetworkImages. Selected is added before the empty set because the first match is
             * used; a missing bitmap gives that state a null drawable.
             */
            val selector: StateListDrawable
                get() {
                    val drawable = StateListDrawable()
                    val normal = if (bmpNormal == null) null else BitmapDrawable(bmpNormal)
                    val selected = if (bmpSelected == null) null else BitmapDrawable(bmpSelected)
                    drawable.addState(intArrayOf(android.R.attr.state_selected), selected)
                    drawable.addState(intArrayOf(), normal)
                    return drawable
                }

            companion object {
                /**
                 * Shared by every TabIcon: true only after a download pass in which both bitmaps
                 * of each icon loaded. It stays false until then and keeps its last value when a
                 * later model has no icons.
                 */
                var isCorrect: Boolean = false
                    private set

                fun setCorrect(correct: Boolean) {
                    isCorrect = correct
                }
            }
        }
    }

    /** 节日导航数据(背景底图)  */
    class FestivalBackgroundModel : BaseModel {
        var titleBackground: Bitmap? = null                // 标题栏背景图
        var tabBackground: Bitmap? = null                  // 底部栏背景图
        var tabBottomModel: TabBottomModel? = null         //底部导航对象
        var titleUrl: String? = null
        var tabUrl: String? = null
        //文字颜色
        var titleTextColor: Int = 0
        var statusBarColor: Int = 0
        //底部导航选中颜色
        var indicatorColor: Int = 0
        //底部导航文字颜色
        var textColor: ColorStateList? = null
        //标题栏图标颜色
        var titleIconColor: Int = 0

        var isStatusBarFontDarkMode: Boolean = false   // 状态栏字体是否使用深色模式
    }

    /**
     * Does nothing when callback is null, so no ad request is made. Otherwise the callback gets
     * null on an error or an empty item list, and a model in every other case, even when no title
     * matched and every field keeps its default.
     */
    fun loadBackgroundModel(callback: DataCallback<FestivalBackgroundModel>?) {
        if (callback != null) {
            val builder = AdOptions.Builder(AdvertId.getAdvertCode11())
            AdManager.getInstance().loadAd(builder.build(), object : AdDataListener {
                override fun onAdLoaded(adItemHandlers: List<AdItemHandler>) {
                    val model = FestivalBackgroundModel()
                    if (CollectionUtils.isEmpty(adItemHandlers)) {//数据为空
                        callback.onResult(null)
                        return
                    }
                    // Items are matched independently against the three titles, and a later item
                    // with the same title overwrites the earlier one's fields. Each section has
                    // its own try, so a malformed item leaves only its own fields partly set.
                    for (itemHandler in adItemHandlers) {
                        try {
                            if (STATUS_BAR == itemHandler.adTitle) {
                                try {
                                    val statusBarColorModel = JsonUtils.getInstance().fromJson(itemHandler.adItemExtra, StatusBarColorModel::class.java)
                                    model.isStatusBarFontDarkMode = statusBarColorModel.isFontDarkMode
                                    // isFontDarkMode is stored before this line, so a null or
                                    // malformed statusBarBgColor keeps the dark-mode flag but
                                    // leaves statusBarColor at 0.
                                    model.statusBarColor = Color.parseColor(statusBarColorModel.statusBarBgColor)
                                } catch (e: Exception) {
                                }

                            }
                            if (TITLE == itemHandler.adTitle) {
                                try {
                                    val titleColorModel = JsonUtils.getInstance().fromJson(itemHandler.adItemExtra, TitleColorModel::class.java)
                                    model.titleTextColor = Color.parseColor(titleColorModel.titleTextColor)
                                    model.titleIconColor = Color.parseColor(titleColorModel.titleIconColor)
                                    //图片链接地址
                                    model.titleUrl = itemHandler.adImages[0].image
                                } catch (e: Exception) {
                                    LogUtils.d("e", e)
                                }

                            }
                            if (TAB_BOTTOM_TITLE == itemHandler.adTitle) {
                                try {
                                    // Read before the JSON is parsed, so the tab image URL
                                    // survives a bad adItemExtra.
                                    model.tabUrl = itemHandler.adImages?.getOrNull(0)?.image
                                    val model1 = JsonUtils.getInstance().fromJson(itemHandler.adItemExtra, TabBottomModel::class.java)
                                    if (model1 != null) {
                                        // A malformed color string makes Color.parseColor throw
                                        // inside applyTabColors, skipping the assignment below, so
                                        // tabBottomModel stays null and no icons are downloaded.
                                        applyTabColors(model1, model)
                                        model.tabBottomModel = model1
                                    }
                                } catch (e: Exception) {
                                }

                            }
                            itemHandler.fireViewStatisticAndMark()
                        } catch (e: Exception) {
                        }

                    }
                    loadNetworkImages(model, callback)
                }

                override fun onReceiveError(throwable: Throwable) {
                    callback.onResult(null)
                }
            })
        }
    }

    /**
     * Needs both text colors and returns without touching the model if either string is empty.
     * Example: normal "#999999" and selected "#FF0000" make indicatorColor red and a
     * ColorStateList that is red for selected tabs and gray otherwise.
     */
    private fun applyTabColors(tabBottomModel: TabBottomModel?, model: FestivalBackgroundModel) {
        if (tabBottomModel == null || StringUtils.isEmpty(tabBottomModel.normalTextColor)
                || StringUtils.isEmpty(tabBottomModel.selectedTextColor)) {
            return
        }

        val normalTextColor = Color.parseColor(tabBottomModel.normalTextColor)
        val selectedTextColor = Color.parseColor(tabBottomModel.selectedTextColor)

        model.indicatorColor = selectedTextColor
        val colors = intArrayOf(selectedTextColor, normalTextColor)
        model.textColor = ColorStateList(STATE_COLORS, colors)
    }

    /**
     * Returns early on a null callback and passes a null model on as null. The callback is posted
     * through MainThreadUtils.post only after every bitmap load in the task has finished.
     */
    private fun loadNetworkImages(model: FestivalBackgroundModel?, onModelLoadedCallback: DataCallback<FestivalBackgroundModel>?) {

        if (onModelLoadedCallback == null) {
            return
        }

        if (model == null) {
            onModelLoadedCallback.onResult(null)
            return
        }

        CallalinConfig.execute(object : Runnable {
            override fun run() {
                val titleBitmap = ImageLoader.loadBitmap(CallalinConfig.getContext(), model.titleUrl, DiskCacheStrategy.ggy)
                val tabBitmap = ImageLoader.loadBitmap(CallalinConfig.getContext(), model.tabUrl, DiskCacheStrategy.ggy)
                model.titleBackground = titleBitmap
                model.tabBackground = tabBitmap
                val tabBottomModel = model.tabBottomModel
                if (tabBottomModel != null && CollectionUtils.isNotEmpty(tabBottomModel.tabIcon)) {
                    // Stops at the first icon missing either bitmap: earlier icons keep their
                    // bitmaps, that icon and later ones keep null, and isCorrect becomes false.
                    var everyCorrect = true
                    for (icon in tabBottomModel.tabIcon!!) {
                        val bmpNormal = ImageLoader.loadBitmap(CallalinConfig.getContext(), icon.normal, DiskCacheStrategy.ggy)
                        val bmpSelected = ImageLoader.loadBitmap(CallalinConfig.getContext(), icon.selected, DiskCacheStrategy.ggy)
                        if (bmpNormal == null || bmpSelected == null) {
                            everyCorrect = false
                            break
                        } else {
                            icon.bmpNormal = bmpNormal
                            icon.bmpSelected = bmpSelected
                        }
                    }
                    TabBottomModel.TabIcon.setCorrect(everyCorrect)
                    // 如果有配此图片就直接用此图片
                    ImageLoader.loadBitmap(CallalinConfig.getContext(), tabBottomModel.tabBackground, DiskCacheStrategy.ggy)?.run {
                        model.tabBackground = this
                    }
                }
                MainThreadUtils.post(object : Runnable {
                    override fun run() {
                        onModelLoadedCallback.onResult(model)
                    }
                })
            }
        })
    }

}
