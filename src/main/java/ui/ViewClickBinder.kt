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

/** Extension form of [ViewClickBinder.onClick]: `view.onClick { ... }`. */
fun View?.onClick(action: (View) -> Unit) = ViewClickBinder.onClick(this, action)

/** Call form of [ViewClickBinder.onClick]: `onClick(view) { ... }`. */
@JvmName("onClickOf")
fun onClick(view: View?, action: (View) -> Unit) = ViewClickBinder.onClick(view, action)

/** Infix form of [ViewClickBinder.bindClick]: `view bindClick { ... }`. */
infix fun View?.bindClick(action: (View) -> Unit) = ViewClickBinder.bindClick(this, action)
