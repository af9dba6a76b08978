/*
 * Extension helpers for Android UI code: the Activity and Fragment liveness checks that decide
 * result delivery in the request helpers, view visibility, starting an Activity from any Context,
 * drawing a ScrollView's content into a bitmap, and linear interpolation. The @JvmName top-level
 * forms expose the same helpers as static calls that accept a null receiver.
 */
package cn.callalin.android.mars.core.kt

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.support.v4.app.Fragment
import android.view.View
import android.widget.ScrollView
import android.widget.TextView

// 在生命周期没被销毁的情况下返回true
fun Activity.isActivityActive() = !this.isDestroyed && !this.isFinishing

/**
 * A null activity counts as inactive, because == true turns a null result into false.
 */
@JvmName("isActivityActiveOf")
fun isActivityActive(activity: Activity?) = activity?.isActivityActive() == true

/** A fragment is alive while it is added to an activity that is still active. */
fun isFragmentAlive(fragment: Fragment?) = fragment != null && fragment.isAdded && isActivityActive(fragment.activity)

@JvmName("setViewVisibilityOf")
fun setViewVisibility(view: View, visible: Boolean, gone: Boolean = false) = view.setViewVisibility(visible, gone)

/**
 * Example: visible = false with gone = false gives INVISIBLE, which keeps the view's layout space,
 * while gone = true gives GONE. gone is ignored when visible is true.
 */
fun View.setViewVisibility(visible: Boolean, gone: Boolean = false) {
  visibility = if (visible) View.VISIBLE else {
    if (gone) {
      View.GONE
    } else {
      View.INVISIBLE
    }
  }
}

// 安全的启动页面
fun Context.startActivitySafely(intent: Intent) {
  // Starting an Activity from a non-Activity Context requires FLAG_ACTIVITY_NEW_TASK, so the flag
  // is added to the caller's Intent.
  if (this !is Activity) {
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
  }
  startActivity(intent)
}

@JvmName("startActivitySafelyOf")
fun startActivitySafely(context: Context, intent: Intent) = context.startActivitySafely(intent)

fun Context.startActivityCompat(intent: Intent) = startActivitySafely(intent)

fun Context.launchActivity(intent: Intent) = startActivitySafely(intent)

fun TextView.getTextLength() = textLength

fun TextView.isTextEmpty() = isTextEmpty

fun ScrollView.captureScrollView(): Bitmap {
  var h = 0
  var bitmap: Bitmap?
  (0 until this.childCount).forEach {
    val view = getChildAt(it)
    h += view.height
  }

  // The height is the sum of the children's heights, so the bitmap covers the full content. If it
  // is zero, createBitmap throws IllegalArgumentException.
  bitmap = Bitmap.createBitmap(this.width, h, Bitmap.Config.RGB_565)
  val canvas = Canvas(bitmap)
  this.draw(canvas)
  return bitmap
}

fun Fragment.isFragmentActive(): Boolean {
  // The fragment must also have a context and must not be detached; if any check fails, the
  // request helpers drop the callback.
  return activity != null && !activity!!.isDestroyed && !activity!!.isFinishing && !isDetached && isAdded && context != null
}

val Fragment.isFragmentActive: Boolean
  @JvmName("isFragmentActiveProperty") get() = isFragmentActive()

@JvmName("isFragmentActiveOf")
fun isFragmentActive(fragment: Fragment?) = fragment?.isFragmentActive() == true

fun Float.lerp(other: Float, amount: Float): Float {
  // Example: 2f.lerp(6f, 0.25f) = 2 + 0.25 × 4 = 3. amount is not clamped, so 1.5 gives 8.
  return this + amount * (other - this)
}
