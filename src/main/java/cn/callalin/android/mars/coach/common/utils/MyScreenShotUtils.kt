/*
 * Renders views into ARGB_8888 bitmaps, optionally measuring and laying them out first against the
 * current activity's display size so that views never attached to a window still get a size.
 */
package cn.callalin.android.mars.coach.common.utils

import android.graphics.Bitmap
import android.graphics.Canvas
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup
import cn.callalin.android.core.config.CallalinConfig

object MyScreenShotUtils {
    fun captureViewWithCache(view: View?): Bitmap? {
        if (view == null) {
            return null
        }
        view.isDrawingCacheEnabled = true
        view.drawingCacheQuality = View.DRAWING_CACHE_QUALITY_HIGH
        view.setDrawingCacheBackgroundColor(-0x1)
        // drawViewToBitmap sizes the bitmap from view.width and view.height, so the view must
        // already be laid out with a nonzero size or Bitmap.createBitmap throws.
        return drawViewToBitmap(view)
    }

    fun captureViewFullScreen(view: View?): Bitmap? {
        if (view == null) {
            return null
        }
        val dm = DisplayMetrics()
        val activity = CallalinConfig.getCurrentActivity()
        val manager = activity.windowManager
        manager.defaultDisplay.getMetrics(dm)
        // The display size is an upper bound here: on a 1080x1920 display the view measures to at
        // most 1080 by 1920 and is laid out at the origin with its measured size.
        measureAndLayout(view, dm.widthPixels, dm.heightPixels)
        return captureViewWithCache(view)
    }

    fun measureViewToScreen(view: View?) {
        if (view == null) {
            return
        }
        val dm = DisplayMetrics()
        val activity = CallalinConfig.getCurrentActivity()
        val manager = activity.windowManager
        manager.defaultDisplay.getMetrics(dm)
        measureAndLayout(view, dm.widthPixels, dm.heightPixels)
    }

    private fun measureAndLayout(view: View?, parentWidth: Int, parentHeight: Int) {
        view!!.measure(toMeasureSpec(parentWidth, ViewGroup.LayoutParams.WRAP_CONTENT),
                toMeasureSpec(parentHeight, ViewGroup.LayoutParams.WRAP_CONTENT)
        )
        view.layout(0, 0, view.measuredWidth, view.measuredHeight)
    }

    private fun drawViewToBitmap(view: View?): Bitmap? {
        if (view == null) {
            return null
        }
        val vBmp = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(vBmp)
        view.draw(canvas)
        return vBmp
    }

    /**
     * WRAP_CONTENT becomes an AT_MOST spec capped at len, and any other value gives an EXACTLY
     * spec of len. The callers shown only pass WRAP_CONTENT.
     */
    private fun toMeasureSpec(len: Int, lp: Int): Int {
        when (lp) {
            ViewGroup.LayoutParams.WRAP_CONTENT ->
                return View.MeasureSpec.makeMeasureSpec(len, View.MeasureSpec.AT_MOST)
            else ->
                return View.MeasureSpec.makeMeasureSpec(len, View.MeasureSpec.EXACTLY)
        }
    }
}
