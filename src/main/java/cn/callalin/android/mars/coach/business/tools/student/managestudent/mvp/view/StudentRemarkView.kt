/*
 * Pairs a remark input with a label that counts its characters against 280. When a factory
 * inflates the layout, onFinishInflate runs initView, which binds both views and registers a
 * TextWatcher on the input. From then on, every text change rewrites the counter label.
 */
package cn.callalin.android.mars.coach.business.tools.student.managestudent.mvp.view

import cn.callalin.android.mars.R

import cn.callalin.android.core.utils.ViewInflater
import app.presenter.PresenterView
import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

class StudentRemarkView
    :LinearLayout
    ,PresenterView {

    lateinit var remarkView:EditText
    lateinit var listenerView:TextView
    constructor(context:Context):super(context)
    constructor(context:Context,attributeSet:AttributeSet):super(context,attributeSet)
    private fun initView(){
        remarkView = findViewById(R.id.student_remark_edit_view) as EditText
        listenerView = findViewById(R.id.text_listening_view) as TextView
        // The watcher is registered once per inflation, and only onTextChanged does any work. The
        // counter keeps whatever text the layout gives it until the first edit.
        remarkView.addTextChangedListener(object :TextWatcher{
            override fun afterTextChanged(s: Editable?) {}
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // The count is the length of the whole current text, so typing five characters
                // shows "5/280" and clearing the field shows "0/280". The 280 is only displayed;
                // this code applies no limit to the input.
                listenerView.text=""+remarkView.text.toString().length+"/"+"280"
            }
        })
    }
    companion object {
        fun newInstance(parent: ViewGroup):StudentRemarkView
                = ViewInflater.inflate(parent, R.layout.basic_student_remark_layout) as StudentRemarkView

        fun newInstance(context:Context):StudentRemarkView
                = ViewInflater.inflateWithContext(context, R.layout.basic_student_remark_layout) as StudentRemarkView
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        initView()
    }
    override fun getView(): View {
        return this
    }
}
