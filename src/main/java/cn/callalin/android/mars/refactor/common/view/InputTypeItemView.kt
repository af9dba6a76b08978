/*
 * Holds a form row made of a title, a text input, a suffix label and a second input with the
 * number_content id, all bound from the inflated layout so callers can fill and read them. The
 * builders inflate the layout, whose root must be this class, and the fields become usable only
 * after onFinishInflate binds them.
 */
package cn.callalin.android.mars.refactor.common.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import cn.callalin.android.core.utils.LayoutInflateUtils
import cn.callalin.android.mars.R
import cn.callalin.android.ui.framework.mvp.MvpView

class InputTypeItemView : LinearLayout, MvpView {
    public lateinit var title: TextView
        private set

    public lateinit var content: EditText
        private set

    public lateinit var suffix: TextView
        private set

    /**
     * Unlike the other fields, this one has a public setter, so callers can replace the bound
     * EditText.
     */
    public lateinit var numberContent: EditText

    constructor(context : Context) : super(context)

    constructor(context : Context, attrs : AttributeSet) : super(context, attrs)

    override fun onFinishInflate() {
        super.onFinishInflate()
        initView()
    }

    private fun initView() {
        title = findViewById(R.id.title) as TextView
        content = findViewById(R.id.content) as EditText
        suffix = findViewById(R.id.suffix) as TextView
        // Each cast throws if its id is missing from the layout or belongs to a view of another
        // type.
        numberContent = findViewById(R.id.number_content) as EditText
    }

    override fun getView() : View {
        return this
    }

    companion object {
        fun inflateWithParent(parent : ViewGroup) : InputTypeItemView {
            return LayoutInflateUtils.inflateFromParent(parent, R.layout.mars__item_list_input_type_info_view) as InputTypeItemView
        }

        fun inflateWithContext(context : Context) : InputTypeItemView {
            return LayoutInflateUtils.inflateFromContext(context, R.layout.mars__item_list_input_type_info_view) as InputTypeItemView
        }
    }
}
