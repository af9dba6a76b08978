/*
 * Makes a reusable row with two text views, exam standard and score, that serves as its own
 * presenter view. Inflating the layout creates it, onFinishInflate then fills both fields, and
 * getView hands back the same instance.
 */
package cn.callalin.android.mars.coach.business.tools.voice.mvp.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import cn.callalin.android.core.utils.ViewInflater
import app.presenter.PresenterView
import cn.callalin.android.mars.R

class DeductionItemView : RelativeLayout, PresenterView {

    lateinit var examStandardInfo: TextView
    lateinit var examScore: TextView


    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)


    /**
     * The fields are assigned only here, after the XML children exist. Reading them before
     * inflation finishes, or on an instance built in code, throws.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        initView()
    }


    private fun initView() {
        examStandardInfo = findViewById(R.id.tv_exam_standard) as TextView
        examScore = findViewById(R.id.tv_standard_score) as TextView
    }


    override fun getView(): View {
        return this
    }

    companion object {

        fun newInstance(parent: ViewGroup?): DeductionItemView {
            // The inflated result is cast to this class, so the layout's root element must be
            // DeductionItemView.
            return ViewInflater.fromParent(parent, R.layout.view_deduction_item) as DeductionItemView
        }

        fun newInstance(context: Context?): DeductionItemView {
            return ViewInflater.fromContext(context, R.layout.view_deduction_item) as DeductionItemView
        }
    }

}
