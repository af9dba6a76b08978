package extensions

import android.view.ViewGroup

/** A popup as tall as its content. */
fun popupHeight() = ViewGroup.LayoutParams.WRAP_CONTENT
