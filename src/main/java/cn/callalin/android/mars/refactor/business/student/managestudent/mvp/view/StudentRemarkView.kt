/*
 * Wraps a remark input and a live character counter. The factories inflate the remark layout and
 * cast its root here. onFinishInflate then finds the EditText and the counter and attaches a
 * TextWatcher. On every edit the watcher rewrites the counter as the current length over 280, so
 * the counter matches the text only after the first change.
 */
package cn.callalin.android.mars.refactor.business.student.managestudent.mvp.view

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import cn.callalin.android.core.utils.ViewUtils
import cn.callalin.android.mars.R
import cn.callalin.android.ui.framework.mvp.MvpView

class StudentRemarkView : LinearLayout, MvpView {

    lateinit var remarkView: EditText
        private set

    /**
     * Unlike the other fields, this one has a public setter. The watcher reads the property on
     * each change, so assigning a new TextView sends later counts to it.
     */
    lateinit var listenerView: TextView

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    companion object {
        fun createFromParent(parent: ViewGroup): StudentRemarkView {
            return ViewUtils.inflate(parent, R.layout.mars__view_student_remark_info) as StudentRemarkView
        }

        fun createFromContext(context: Context): StudentRemarkView {
            return ViewUtils.inflateWithContext(context, R.layout.mars__view_student_remark_info) as StudentRemarkView
        }
    }
    override fun onFinishInflate() {
        super.onFinishInflate()
        initView()
    }

    private fun initView() {
        remarkView = findViewById(R.id.remark) as EditText
        listenerView = findViewById(R.id.text_count_listener) as TextView

        remarkView.addTextChangedListener(object : TextWatcher{
            // Only onTextChanged acts; TextWatcher requires the other two callbacks, which are
            // left empty.
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            // Reads remarkView's full text rather than s, so typing "abc" gives "3/280". Length
            // counts UTF-16 units, so one emoji can count as 2, and a 281-character text shows
            // "281/280".
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                listenerView.text = "${remarkView.text.toString().length}/280"
            }

        })
    }

    override fun getView(): View {
        return this
    }
}
