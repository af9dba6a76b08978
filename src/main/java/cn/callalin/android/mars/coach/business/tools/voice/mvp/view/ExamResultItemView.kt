/*
 * Holds one exam result row from the tools_voice_item_exam_score_exam_item layout, exposing its
 * content and score text views for a presenter to fill.
 */
package cn.callalin.android.mars.coach.business.tools.voice.mvp.view

import cn.callalin.android.core.utils.ViewInflater
import app.presenter.PresenterView
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import cn.callalin.android.mars.R

class ExamResultItemView : FrameLayout, PresenterView {

    lateinit var content: TextView
    lateinit var score: TextView

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    private fun initView() {
        content = findViewById(R.id.content) as TextView
        score = findViewById(R.id.score) as TextView
    }

    /**
     * Android calls this once the XML children exist; the lateinit fields are bound only here, so
     * reading them on a view made by a bare constructor throws.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        initView()
    }

    override fun getView(): View {
        return this
    }

    companion object {
        /**
         * The cast requires the layout's root element to be this class; otherwise it throws.
         */
        fun newInstance(parent: ViewGroup?): ExamResultItemView {
            return ViewInflater.inflateFromParent(parent, R.layout.tools_voice_item_exam_score_exam_item) as ExamResultItemView
        }

        fun newInstance(context: Context?): ExamResultItemView {
            return ViewInflater.inflateFromContext(context, R.layout.tools_voice_item_exam_score_exam_item) as ExamResultItemView
        }
    }
}
