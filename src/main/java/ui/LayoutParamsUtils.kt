package ui

import android.view.ViewGroup

object LayoutParamsUtils {
    @JvmStatic
    fun wrapContent() = ViewGroup.LayoutParams.WRAP_CONTENT
}
