/*
 * Binds a titled selection row: bindModel fills title, content and hint, toggles the index icon,
 * and caps the content length with end ellipsis. After binding, setContent, clearHint and
 * getContent let callers change and read the shown text.
 */
package cn.callalin.android.mars.refactor.common.presenter

import android.text.InputFilter
import android.text.TextUtils
import android.view.View

import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.mars.refactor.common.model.SelectTypeItemModel
import cn.callalin.android.mars.refactor.common.view.SelectTypeItemView
import cn.callalin.android.ui.framework.mvp.BaseModel
import cn.callalin.android.ui.framework.mvp.BasePresenter

class SelectTypeItemPresenter(view: SelectTypeItemView) : BasePresenter<SelectTypeItemView, BaseModel>(view) {

    override fun bind(model: BaseModel?) {
        bindModel(model as SelectTypeItemModel?)
    }

    fun bindModel(model: SelectTypeItemModel?) {
        if (model != null) {
            view.title.text = model.title
            // Empty content or hint leaves the previous text in place.
            if (StringUtils.isNotEmpty(model.content)) {
                view.content.text = model.content
            }
            if (StringUtils.isNotEmpty(model.hint)) {
                view.content.hint = model.hint
            }
            // isShowType true hides the index icon; false shows it.
            if (model.isShowType) {
                view.indexIcon.visibility = View.GONE
            } else {
                view.indexIcon.visibility = View.VISIBLE
            }
            // A maxLength of zero or less leaves existing filters unchanged. A value of 10, for
            // example, limits the text to 10 characters and ellipsizes any overflow at the end.
            if(model.maxLength > 0) {
                val filters = listOf<InputFilter>(InputFilter.LengthFilter(model.maxLength))
                view.content.filters = filters.toTypedArray()
                view.content.ellipsize = TextUtils.TruncateAt.END
            }
        }
    }

    fun setContent(content: String?) {
        // Null and empty both clear the field to an empty string.
        if (StringUtils.isEmpty(content)) {
            view.content.text = ""
        } else {
            view.content.text = content
        }
    }

    fun clearHint() {
        view.content.hint = ""
    }

    fun getContent(): String? {
        return if (view.content.text == null) null else view.content.text.toString()
    }

    /**
     * Acts only on a visible divider; an invisible or gone one keeps its state.
     */
    fun hideDividerLine() {
        if (view.dividerLine.visibility == View.VISIBLE) {
            view.dividerLine.visibility = View.GONE
        }
    }
}
