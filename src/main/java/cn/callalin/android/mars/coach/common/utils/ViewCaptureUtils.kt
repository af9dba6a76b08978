package cn.callalin.android.mars.coach.common.utils

import android.graphics.Bitmap
import android.view.View

/**
 * Lays a view that is not on screen out at the screen's size, so it can be drawn; both the plain
 * and the extension forms are called.
 */
fun layoutToScreen(view: View?) = MyScreenShotUtils.measureViewToScreen(view)

@JvmName("layoutViewToScreen")
fun View?.layoutToScreen() = MyScreenShotUtils.measureViewToScreen(this)

/**
 * The view drawn into a new bitmap on a white background; null for a null view.
 */
fun getDrawingCacheBitmap(view: View?): Bitmap? = MyScreenShotUtils.captureViewWithCache(view)

@JvmName("viewDrawingCacheBitmap")
fun View?.getDrawingCacheBitmap(): Bitmap? = MyScreenShotUtils.captureViewWithCache(this)

/**
 * The view laid out at the screen's size and drawn into a bitmap.
 */
fun View?.captureScreenshot(): Bitmap? = MyScreenShotUtils.captureViewFullScreen(this)
