/*
 * Host contract RoutePlayer uses to add item rows, scroll to one, show toasts and tint a row.
 */
package cn.callalin.android.mars.coach.business.tools.voice.mocks

import android.content.Context
import android.view.View

interface RouteView {
    val context: Context
    fun addItemView(view: View)
    fun scrollToPosition(position: Int)

    fun showToast(message: CharSequence)

    fun setItemBackgroundColor(
            i: Int, color: Int = -0xff0100)
}
