/*
 * Renders the scroll view's content into RGB_565 bitmaps. It can produce a full-content long
 * screenshot saved as a JPEG, or in-memory bitmaps of the visible height or a chosen height.
 * saveBitmap sizes the bitmap from its children and opens the file on the calling thread, then
 * hands compression, the result toast and the media scan to a task run through
 * CallalinConfig.execute. Scroll changes go to one optional listener, and findViewById lookups are
 * memoized until clearViewCache.
 */
package cn.callalin.android.mars.coach.business.microschool.jiaxiao.mvp.view

import cn.callalin.android.core.utils.IoUtils
import cn.callalin.android.core.utils.ToastUtils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.media.MediaScannerConnection
import android.util.AttributeSet
import android.view.View
import android.widget.ScrollView

import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.mars.uicore.util.MarsCoreUtils

import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException

/**
 * 长截屏的ScrollView
 */
open class SaveBitmapScrollView : ScrollView {
    /**
     * Read once when the view is constructed; every saved screenshot goes into this folder.
     */
    private val saveDir = MarsCoreUtils.getPicturesDir()
    private var viewCache: HashMap<Int, View>? = null
    private var scrollChangeListener: OnScrollChangeListener? = null

    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    fun saveBitmap() {
        // Children's heights are summed instead of using the view's height, so the bitmap covers
        // the scrollable content; for example, a 3000px child gives a 3000px bitmap even when
        // 800px is on screen.
        var totalHeight = 0
        val childCount = childCount
        for (i in 0 until childCount) {
            val childAt = getChildAt(i)
            totalHeight += childAt.height
        }
        val bitmap = Bitmap.createBitmap(width, totalHeight, Bitmap.Config.RGB_565)
        val canvas = Canvas(bitmap)
        draw(canvas)
        // The name is the current time in milliseconds, so each call writes a new file.
        val path = saveDir + File.separator + System.currentTimeMillis() + ".jpeg"
        var fileOutputStream: FileOutputStream? = null
        try {
            // If the file cannot be opened, the stream stays null, the failure toast shows and the
            // background task writes nothing.
            fileOutputStream = FileOutputStream(path)
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
            ToastUtils.showToast("图片保存失败")
        }

        CallalinConfig.execute {
            try {
                fileOutputStream?.let {
                    // Quality 100 is the highest JPEG setting, and the media scan runs only after
                    // a successful write so gallery apps see the file.
                    if (bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it)) {
                        ToastUtils.showToast("已保存到：" + path)
                        MediaScannerConnection.scanFile(context, arrayOf(path), null, null)
                    } else {
                        ToastUtils.showToast("图片保存失败")
                    }
                }
            } catch (e: IOException) {
                ToastUtils.showToast("图片保存失败")
            } finally {
                // Closed in finally so the stream is released whether compression succeeds, fails
                // or throws.
                IoUtils.close(fileOutputStream)
            }
        }
    }

    val scrollViewBitmap: Bitmap
        get() {
            // Unlike saveBitmap, this covers only the view's own height.
            val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565)
            draw(Canvas(bitmap))
            return bitmap
        }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        scrollChangeListener?.onScrollChanged2(l, t, oldl, oldt)
    }

    /**
     * Width always follows the view, while the caller picks the height.
     */
    fun createBitmapOfHeight(height: Int): Bitmap {
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565)
        draw(Canvas(bitmap))
        return bitmap
    }

    /**
     * Only one listener is kept; each call replaces the previous one.
     */
    fun setOnScrollChangedListener(onScrollChangeListener: SaveBitmapScrollView.OnScrollChangeListener) {
        this.scrollChangeListener = onScrollChangeListener
    }

    interface OnScrollChangeListener {
        fun onScrollChanged2(l: Int, t: Int, oldl: Int, oldt: Int)
    }

    /**
     * 根据id获取view
     *
     * @param id 目标view的id
     * @return 返回目标view
     */
    fun findCachedViewById(id: Int): View {
        // The map is created on first lookup, and a found view stays cached until clearViewCache,
        // so replaced child views would otherwise come back as stale references.
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view: View? = viewCache?.get(id)
        if (view == null) {
            view = findViewById(id)
            viewCache?.put(id, view)
        }
        return view
    }

    fun clearViewCache() {
        viewCache?.clear()
    }
}
