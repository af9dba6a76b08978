/*
 * Presents a titled input row with two alternative fields, a general one and a number-only one.
 * bind shows exactly one of them according to the model. The isNumberOnly flag that bind records
 * routes every later read, write, focus, listener and filter call to the visible field. Until bind
 * has run with a model, those calls act on the general field.
 */
package cn.callalin.android.mars.coach.common.presenter

import android.text.InputFilter
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.TextView
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.mars.coach.business.main.timetable.utils.EditTextUtils
import cn.callalin.android.mars.coach.common.model.InputTypeItemModel
import cn.callalin.android.mars.coach.common.view.InputTypeItemView
import app.presenter.BasePresenter2
import cn.callalin.android.core.utils.StringUtils

class InputTypeItemPresenter(view: InputTypeItemView) : BasePresenter2<InputTypeItemView, InputTypeItemModel>(view) {
    private var editorActionListener: TextView.OnEditorActionListener? = null
    /**
     * This is set only in bind and decides which of the two fields the other methods touch.
     */
    private var isNumberOnly: Boolean = false

    fun setContentEnabled(contentEnabled: Boolean) {
        view.getContent().setEnabled(contentEnabled)
    }

    override fun bind(model: InputTypeItemModel?) {
        if (model == null) {
            return
        }
        // The hidden field is GONE, but it keeps whatever text it had.
        if (model.isNumberOnly()) {
            isNumberOnly = true
            view.getContent().setVisibility(View.GONE)
            view.getNumberContent().setVisibility(View.VISIBLE)
        } else {
            isNumberOnly = false
            view.getContent().setVisibility(View.VISIBLE)
            view.getNumberContent().setVisibility(View.GONE)
        }

        val length = model.getMaxLength()
        if (length != null) {
            // This replaces any earlier filters on both fields with a single LengthFilter. Both
            // fields get the same cap, so switching modes on a later bind keeps the limit.
            val filters = arrayOfNulls<InputFilter>(1)
            filters[0] = InputFilter.LengthFilter(length)
            view.getContent().filters = filters
            view.getNumberContent().filters = filters
        }

        view.getTitle().text = model.getTitle()
        // Empty content leaves the field's current text unchanged instead of clearing it. The same
        // applies to the hint below.
        if (StringUtils.isNotEmpty(model.content)) {
            if (isNumberOnly) {
                view.getNumberContent().text = model.content
            } else {
                view.getContent().text = model.content
            }
        }
        if (StringUtils.isNotEmpty(model.suffix)) {
            view.getSuffix().setVisibility(View.VISIBLE)
            view.getSuffix().text = model.suffix
        } else {
            view.getSuffix().setVisibility(View.GONE)
        }
        if (StringUtils.isNotEmpty(model.hint)) {
            if (isNumberOnly) {
                view.getNumberContent().hint = model.hint
            } else {
                view.getContent().hint = model.hint
            }
        }
    }

    /**
     * This returns null only when the text itself is null. An empty field gives "".
     */
    fun getContent(): String? {
        if (isNumberOnly) {
            if (view.getNumberContent().text == null) {
                return null
            }
            return view.getNumberContent().text.toString()
        } else {
            if (view.getContent().text == null) {
                return null
            }
            return view.getContent().text.toString()
        }
    }

    // The content under the property name its Kotlin callers use.
    var content: String?
        @JvmName("contentText") get() = getContent()
        /**
         * The JvmName renames keep the property's accessors from clashing on the JVM with the
         * explicit getContent and setContent functions.
         */
        @JvmName("updateContent") set(value) = setContent(value)

    fun setContent(value: String?) {
        if (isNumberOnly) {
            view.getNumberContent().text = value
        } else {
            view.getContent().text = value
        }
    }

    /**
     * A null value sets null text, which shows an empty field. The same holds in
     * setIntegerContent.
     */
    fun setLongContent(value: Long?) {
        if (isNumberOnly) {
            view.getNumberContent().text = value?.toString()
        } else {
            view.getContent().text = value?.toString()
        }
    }

    fun setIntegerContent(value: Int?) {
        if (isNumberOnly) {
            view.getNumberContent().text = value?.toString()
        } else {
            view.getContent().text = value?.toString()
        }
    }

    /**
     * Both fields are cast to EditText. The soft-keyboard mode is applied to the whole window of
     * the current activity, not just this field.
     */
    fun setFocusable(isShowSoftBoard: Boolean) {
        if (isNumberOnly) {
            EditTextUtils.focusAndMoveCursorToEnd(view.getNumberContent() as EditText)
        } else {
            EditTextUtils.focusAndMoveCursorToEnd(view.getContent() as EditText)
        }
        if (isShowSoftBoard) {
            val activity = CallalinConfig.getCurrentActivity()
            activity.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
        }
    }

    /**
     * A null listener is stored but returns early, so a listener already attached to a field stays
     * there. The listener goes only to the field visible at call time, so call this after bind.
     */
    fun setEditorActionListener(editorActionListener: TextView.OnEditorActionListener?) {
        this.editorActionListener = editorActionListener
        if (editorActionListener == null) {
            return
        }
        if (isNumberOnly) {
            view.getNumberContent().setOnEditorActionListener(this.editorActionListener)
        } else {
            view.getContent().setOnEditorActionListener(this.editorActionListener)
        }
    }

    /**
     * The filters are added to the visible field only. The other field keeps just the LengthFilter
     * from bind.
     */
    fun setInputFilters(inputFilters: Array<InputFilter>) {
        if (isNumberOnly) {
            EditTextUtils.appendFilters(view.getNumberContent() as EditText, inputFilters)
        } else {
            EditTextUtils.appendFilters(view.getContent() as EditText, inputFilters)
        }
    }
}
