package ui

import android.view.View

/**
 * Binds a click (or long click) action to a view; a null view is skipped.
 */
object ViewClickBinder {

    @JvmStatic
    fun onClick(view: View?, action: (View) -> Unit) {
        view?.setOnClickListener { action(it) }
    }

    @JvmStatic
    fun bindClick(view: View?, action: (View) -> Unit) = onClick(view, action)

    @JvmStatic
    fun bind(view: View?, action: (View) -> Unit) = onClick(view, action)

    @JvmStatic
    fun setOnClick(view: View?, action: (View) -> Unit) = onClick(view, action)

    @JvmStatic
    fun click(view: View?, action: (View) -> Unit) = onClick(view, action)

    @JvmStatic
    fun setClickListener(view: View?, action: (View) -> Unit) = onClick(view, action)

    @JvmStatic
    fun setOnClickAction(view: View?, action: (View) -> Unit) = onClick(view, action)

    @JvmStatic
    fun bindOnClickListener(view: View?, action: (View) -> Unit) = onClick(view, action)

    /** The action's result tells whether the long click is consumed. */
    @JvmStatic
    fun bindLongClick(view: View?, action: (View) -> Boolean) {
        view?.setOnLongClickListener { action(it) }
    }
}
