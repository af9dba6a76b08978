/*
 * Kotlin extensions on TextView: two read-only checks on its current text, and helpers that either
 * show given text or hide the view, INVISIBLE by default or GONE when isGone is true.
 */
package cn.callalin.android.mars.core.kt

import android.text.TextUtils
import android.view.View
import android.widget.TextView

val TextView.isTextEmpty: Boolean
    get() = text == null || text.isEmpty()

val TextView.textLength: Int
    get() = text?.toString()?.length ?: 0


fun TextView.setTextOrHide(text: CharSequence?, isGone: Boolean = false) {
    if (TextUtils.isEmpty(text)) {
        visibility = if (isGone) View.GONE else View.INVISIBLE
    } else {
        this.text = text
        visibility = View.VISIBLE
    }
}

/**
 * When notHide is false, the old text stays and only the visibility drops.
 */
fun TextView.setTextOrHideWhen(notHide: Boolean = true, isGone: Boolean = false, text: CharSequence?) {
    if (notHide) {
        setTextOrHide(text, isGone)
    } else {
        visibility = if (isGone) View.GONE else View.INVISIBLE
    }
}
