/*
 * Shows one practice-exam result row whose score, title, time and duration text fields a presenter
 * sets after inflation. The fields are bound in onFinishInflate, so create the row with
 * newInstance rather than a bare constructor, or every field stays unset.
 */
package cn.callalin.android.mars.coach.business.tools.student.managestudent.mvp.view

import cn.callalin.android.mars.R

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import app.presenter.PresenterView

import cn.callalin.android.core.utils.ViewInflater

class PracticeExamResultItemView : RelativeLayout, PresenterView {
    override fun getView(): View {
        return this
    }
    
    public lateinit var examScore: TextView
    public lateinit var resultTitle: TextView
    public lateinit var time: TextView
    public lateinit var duration: TextView

    constructor(context:Context):super(context)
    constructor(context: Context, attrs: AttributeSet):super(context, attrs)

    /**
     * Each cast to TextView throws if the layout lacks that id or uses another view type there.
     */
    private fun initView() {
        this.examScore = this.findViewById(R.id.examScore) as TextView
        this.duration = this.findViewById(R.id.duration) as TextView
        this.resultTitle = this.findViewById(R.id.resultTitle) as TextView
        this.time = this.findViewById(R.id.time) as TextView
    }

    /**
     * super runs first so the inflated children exist before they are looked up.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        this.initView()
    }

    companion object {
        /**
         * The cast holds only while the root of this layout is this class.
         */
        fun newInstance(parent: ViewGroup): PracticeExamResultItemView {
            return ViewInflater.inflateInParent(parent, R.layout.tools_student_item_practice_exam_result) as PracticeExamResultItemView
        }

        fun newInstance(context: Context): PracticeExamResultItemView {
            return ViewInflater.inflateWithContext(context, R.layout.tools_student_item_practice_exam_result) as PracticeExamResultItemView
        }
    }

}
