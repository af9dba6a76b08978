/*
 * Binds a SelectTypeItemModel to a SelectTypeItemView row with a title, a content text and hint,
 * an index icon and a divider. content reads the text back, returning null only when it is null.
 * setContent writes the text, turning null or empty into "".
 */
package cn.callalin.android.mars.coach.common.presenter

import android.text.InputFilter
import android.text.TextUtils
import android.view.View
import cn.callalin.android.mars.coach.common.model.SelectTypeItemModel
import cn.callalin.android.mars.coach.common.view.SelectTypeItemView
import app.presenter.BasePresenter2
import cn.callalin.android.core.utils.StringUtils

class SelectTypeItemPresenter(view: SelectTypeItemView) : BasePresenter2<SelectTypeItemView, SelectTypeItemModel>(view) {

    fun hideDividerLine() {
        if (view.getDividerLine().visibility == View.VISIBLE) {
            view.getDividerLine().visibility = View.GONE
        }
    }

    override fun bind(model: SelectTypeItemModel?) {
        var model = model
        if (model == null) {
            return
        }
        view.getTitle().text = model!!.title
        // Empty content or hint keeps whatever the view already shows.
        if (StringUtils.isNotEmpty(model!!.content)) {
            view.getContent().text = model!!.content
        }
        if (StringUtils.isNotEmpty(model!!.hint)) {
            view.getContent().hint = model!!.hint
        }

        // When isShowType is true the index icon is hidden; otherwise it is shown.
        if (model!!.isShowType) {
            view.getIndexIcon().visibility = View.GONE
        } else {
            view.getIndexIcon().visibility = View.VISIBLE
        }

        // A positive maxLength caps the text and ellipsizes it at the end. Zero or below leaves
        // the filters as they are.
        if (model!!.maxLength > 0) {
            val name = listOf<InputFilter>(InputFilter.LengthFilter(model!!.maxLength))
            view.getContent().filters = name.toTypedArray()
            view.getContent().ellipsize = TextUtils.TruncateAt.END
        }
    }

    var content: String?
        @JvmName("contentText") get() = if (view.getContent().text == null) {
            null
        } else view.getContent().text.toString()
        /**
         * The JvmName renames avoid a JVM signature clash with the explicit getContent and
         * setContent functions.
         */
        @JvmName("updateContent") set(value) = setContent(value)

    fun getContent(): String? = content

    fun setContent(value: String?) {
        if (StringUtils.isEmpty(value)) {
            view.getContent().text = ""
        } else {
            view.getContent().text = value
        }
    }

    fun clearHint() {
        // Clearing the hint leaves the current content text untouched.
        view.getContent().hint = ""
    }
}
