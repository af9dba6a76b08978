/*
 * A list row with three text fields for one deduction entry: a title, a count and a content line.
 * The children are looked up once in onFinishInflate, and the companion inflate methods build the
 * row from its layout resource, so the row is meant to be created by inflation rather than by the
 * constructors alone.
 */
package cn.callalin.android.mars.coach.business.tools.voice.examsimulator.mvp.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import cn.callalin.android.core.utils.ViewUtils
import cn.callalin.android.mars.R
import cn.callalin.android.ui.framework.mvp.BaseView

class DeductMarksItemView : LinearLayout, BaseView {

    override fun getView(): View = this

    /**
     * These three fields are assigned only in initView. Reading any of them before inflation
     * finishes throws, because the lateinit value is still unset.
     */
    lateinit var deductMarksTitle: TextView
        private set

    lateinit var deductMarksCount: TextView
        private set

    lateinit var deductMarksContent: TextView
        private set

    constructor(context: Context) : super(context) {}

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {}

    override fun onFinishInflate() {
        super.onFinishInflate()
        initView()
    }

    private fun initView() {
        deductMarksTitle = findViewById(R.id.deduct_marks_title) as TextView
        deductMarksCount = findViewById(R.id.deduct_marks_count) as TextView
        deductMarksContent = findViewById(R.id.deduct_marks_content) as TextView
    }

    companion object {

        fun inflate(parent: ViewGroup): DeductMarksItemView {
            // The cast holds only while the root element of the layout is this class.
            return ViewUtils.inflate(
                    parent,
                    R.layout.mars__exam_simulator_deduct_marks_item) as DeductMarksItemView
        }

        fun inflate(context: Context): DeductMarksItemView {
            return ViewUtils.inflate(
                    context,
                    R.layout.mars__exam_simulator_deduct_marks_item) as DeductMarksItemView
        }
    }
}
