// Replacement for the Anko library's view helpers (Anko is not served): only the helpers the
// code calls, doing what their names say on the platform's own View API.
package org.jetbrains.anko

import android.view.View

/** Runs [l] with the clicked view on every click. */
@Suppress("UNCHECKED_CAST")
fun <T : View> T.onClick(l: (v: T?) -> Unit) = setOnClickListener { v -> l(v as T?) }

/** Runs [l] with the long-pressed view; the press is consumed when it returns true. */
fun View.onLongClick(l: (v: View?) -> Boolean) = setOnLongClickListener { v -> l(v) }

/** Sets a solid background colour; it can't be read back. */
var View.backgroundColor: Int
    @Deprecated("write-only", level = DeprecationLevel.ERROR) get() = throw UnsupportedOperationException()
    set(value) = setBackgroundColor(value)

/** Sets the text colour; it can't be read back. */
var android.widget.TextView.textColor: Int
    @Deprecated("write-only", level = DeprecationLevel.ERROR) get() = throw UnsupportedOperationException()
    set(value) = setTextColor(value)

/** Layout size constants. */
val matchParent: Int = android.view.ViewGroup.LayoutParams.MATCH_PARENT
val wrapContent: Int = android.view.ViewGroup.LayoutParams.WRAP_CONTENT
