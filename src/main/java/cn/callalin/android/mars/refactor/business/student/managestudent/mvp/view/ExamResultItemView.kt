/*
 * Binds one exam-result row layout and exposes its score, duration, title and time text views as
 * read-only fields. After XML inflation, onFinishInflate calls initView, which finds each view by
 * id, so the fields can be read only after that.
 */
package cn.callalin.android.mars.refactor.business.student.managestudent.mvp.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import cn.callalin.android.core.utils.ViewUtils
import cn.callalin.android.mars.R
import cn.callalin.android.ui.framework.mvp.MvpView

class ExamResultItemView : RelativeLayout, MvpView {
    lateinit var examScore : TextView
        private set
    lateinit var duration : TextView
        private set
    lateinit var resultTitle : TextView
        private set
    lateinit var time : TextView
        private set

    companion object {
        /**
         * Both inflate methods load the same row layout and cast its root, which must be this
         * class.
         */
        fun inflate(parent: ViewGroup): ExamResultItemView {
            return ViewUtils.inflateWithParent(parent, R.layout.mars__item_student_info_exam_result) as ExamResultItemView
        }

        fun inflate(context: Context): ExamResultItemView {
            return ViewUtils.inflateWithContext(context, R.layout.mars__item_student_info_exam_result) as ExamResultItemView
        }
    }

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun onFinishInflate() {
        super.onFinishInflate()
        initView()
    }

    /**
     * Each lookup throws if its id is missing from the layout, because the null result cannot be
     * cast to TextView.
     */
    private fun initView(){
        examScore = findViewById(R.id.exam_score) as TextView
        duration = findViewById(R.id.duration) as TextView
        resultTitle = findViewById(R.id.result_title) as TextView
        time = findViewById(R.id.time) as TextView
    }

    override fun getView(): View = this

}
