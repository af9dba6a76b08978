package viewext

import android.view.ViewGroup
import android.widget.TextView
import android.view.View
import views.ViewBackgroundUtils

/** Extension forms of [ViewBackgroundUtils]. */
fun TextView.setColor(color: Int) = ViewBackgroundUtils.setColor(this, color)

fun View.setEnabledState(enabled: Boolean) = ViewBackgroundUtils.setEnabledState(this, enabled)

/** A row's size in a list container: the full width, its own height. */
fun width() = ViewGroup.LayoutParams.MATCH_PARENT

fun height() = ViewGroup.LayoutParams.WRAP_CONTENT
