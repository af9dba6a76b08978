/*
 * Drives a titled text-entry row that holds two input fields, a general one and a number-only one.
 * bindModel shows exactly one of them and records the choice in isNumberOnly. Every later setter,
 * getter, listener and focus call routes to whichever field that flag selects, so bindModel must
 * run before them; until a model is bound, the general field is used. A length limit from the
 * model applies to both fields, and an optional suffix label is shown or hidden per model.
 */
package cn.callalin.android.mars.refactor.common.presenter

import android.text.InputFilter
import android.view.View
import android.view.WindowManager
import android.widget.TextView

import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.mars.refactor.common.model.InputTypeItemModel
import cn.callalin.android.mars.refactor.common.view.InputTypeItemView
import cn.callalin.android.ui.framework.mvp.BaseModel
import cn.callalin.android.ui.framework.mvp.BasePresenter

class InputTypeItemPresenter(view: InputTypeItemView) : BasePresenter<InputTypeItemView, BaseModel>(view) {

    private var editorActionListener: TextView.OnEditorActionListener? = null
    private var isNumberOnly: Boolean = false

    override fun bind(model: BaseModel?) {
        bindModel(model as InputTypeItemModel?)
    }

    fun bindModel(model: InputTypeItemModel?) {
        if (model != null) {
            if (model.isNumberOnly) {
                this.isNumberOnly = true
                view.content.visibility = View.GONE
                view.numberContent.visibility = View.VISIBLE
            } else {
                this.isNumberOnly = false
                view.content.visibility = View.VISIBLE
                view.numberContent.visibility = View.GONE
            }
            val maxLength = model.maxLength
            if (maxLength != null) {
                // One filter array is shared by both fields, so the limit holds whichever field is
                // visible. A null maxLength leaves any earlier filters in place.
                val filters = arrayOf<InputFilter>(InputFilter.LengthFilter(maxLength))
                view.content.filters = filters
                view.numberContent.filters = filters
            }
            view.title.text = model.title
            // Empty content or hint keeps whatever the field already shows, so rebinding with an
            // empty value does not clear it.
            if (StringUtils.isNotEmpty(model.content)) {
                if (isNumberOnly) {
                    view.numberContent.text = model.content
                } else {
                    view.content.text = model.content
                }
            }
            // Unlike content and hint, the suffix is hidden when empty rather than left as it was.
            if (StringUtils.isNotEmpty(model.suffix)) {
                view.suffix.visibility = View.VISIBLE
                view.suffix.text = model.suffix
            } else {
                view.suffix.visibility = View.GONE
            }
            if (StringUtils.isNotEmpty(model.hint)) {
                if (isNumberOnly) {
                    view.numberContent.hint = model.hint
                } else {
                    view.content.hint = model.hint
                }
            }
        }
    }

    fun setContent(content: String?) {
        if (isNumberOnly) {
            view.numberContent.text = content
        } else {
            view.content.text = content
        }
    }

    fun setContentLong(l: Long?) {
        if (isNumberOnly) {
            view.numberContent.text = l.toString()
        } else {
            view.content.text = l.toString()
        }
    }

    fun setContentInteger(integer: Int?) {
        if (isNumberOnly) {
            view.numberContent.text = integer.toString()
        } else {
            view.content.text = integer.toString()
        }
    }

    /**
     * Returns the active field's current text as a String, for example "42" from the number field
     * when isNumberOnly is true.
     */
    fun getContent(): String? {
        return if (isNumberOnly) {
            if (view.numberContent.text == null) null else view.numberContent.text.toString()
        } else {
            if (view.content.text == null) null else view.content.text.toString()
        }
    }

    /**
     * The listener is attached only to the field active at this moment, so call this after
     * bindModel has chosen the mode. A null listener does not detach one set earlier.
     */
    fun setEditorActionListener(listener: TextView.OnEditorActionListener?) {
        this.editorActionListener = listener
        if (listener != null) {
            if (isNumberOnly) {
                view.numberContent.setOnEditorActionListener(listener)
            } else {
                view.content.setOnEditorActionListener(listener)
            }
        }
    }

    /**
     * Requests focus and makes the active field focusable in touch mode. With isShowSoftBoard
     * true, the current activity's window is set to always show the soft keyboard.
     */
    fun setFocusable(isShowSoftBoard: Boolean) {
        if (isNumberOnly) {
            view.numberContent.requestFocus()
            view.numberContent.isFocusable = true
            view.numberContent.isFocusableInTouchMode = true
        } else {
            view.content.requestFocus()
            view.content.isFocusable = true
            view.content.isFocusableInTouchMode = true
        }
        if (isShowSoftBoard) {
            val currentActivity = CallalinConfig.getCurrentActivity()
            currentActivity.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
        }
    }

    fun setContentEnabled(enabled: Boolean) {
        view.content.isEnabled = enabled
    }


}
