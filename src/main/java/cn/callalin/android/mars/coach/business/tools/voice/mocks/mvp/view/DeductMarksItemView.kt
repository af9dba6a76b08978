/*
 * Item view that shows one deduction entry as three text fields (title, count and content).
 * Callers get an instance from newInstance, which inflates a fixed layout. They then read or set
 * the public text fields once inflation has finished.
 */
package cn.callalin.android.mars.coach.business.tools.voice.mocks.mvp.view

import cn.callalin.android.core.utils.ViewInflater
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import app.presenter.PresenterView
import cn.callalin.android.mars.R

class DeductMarksItemView : LinearLayout, PresenterView {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    lateinit var deductMarksTitle: TextView
    lateinit var deductMarksCount: TextView
    lateinit var deductMarksContent: TextView

    override fun getView(): View = this

    companion object {
        /**
         * The cast works only if the layout's root element is declared as DeductMarksItemView;
         * otherwise it throws ClassCastException.
         */
        fun newInstance(parent: ViewGroup): DeductMarksItemView = ViewInflater.inflate(parent, R.layout.tools_voice_trail_deduct_marks_item_view) as DeductMarksItemView

        fun newInstance(context: Context): DeductMarksItemView = ViewInflater.inflate(context, R.layout.tools_voice_trail_deduct_marks_item_view) as DeductMarksItemView
    }

    /**
     * The lateinit text fields stay unset until this runs, so an instance built directly through a
     * constructor, without inflation, throws when they are touched.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        initView()
    }

    private fun initView() {
        deductMarksTitle = findViewById<View>(R.id.deduct_marks_title) as TextView
        deductMarksCount = findViewById<View>(R.id.deduct_marks_count) as TextView
        deductMarksContent = findViewById<View>(R.id.deduct_marks_content) as TextView
    }
}
