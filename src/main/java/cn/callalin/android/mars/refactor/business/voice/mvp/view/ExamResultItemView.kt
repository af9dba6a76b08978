/*
 * Wraps the exam result list item layout as an MVP view, binding its score and content text views
 * once inflation finishes and exposing them read-only to a presenter.
 */
package cn.callalin.android.mars.refactor.business.voice.mvp.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import cn.callalin.android.core.utils.ViewUtils
import cn.callalin.android.mars.R
import cn.callalin.android.ui.framework.mvp.MvpView

/**
 * 考试结果页面的列表item
 */
class ExamResultItemView : LinearLayout, MvpView {

    constructor(context: Context) : super(context)

    /**
     * Constructor used by XML inflation; it is the path that leads to onFinishInflate binding the
     * fields.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    lateinit var score: TextView
        private set
    lateinit var content: TextView
        private set

    override fun onFinishInflate() {
        super.onFinishInflate()
        initView()
    }

    private fun initView() {
        content = findViewById(R.id.content) as TextView
        score = findViewById(R.id.score) as TextView
    }

    override fun getView(): View = this

    companion object {
        /**
         * The cast only holds if the root of mars__item_exam_result is declared as this class;
         * otherwise it throws ClassCastException.
         */
        fun inflateFromParent(parent: ViewGroup): ExamResultItemView {
            return ViewUtils.inflate(parent, R.layout.mars__item_exam_result) as ExamResultItemView
        }

        fun inflateFromContext(context: Context): ExamResultItemView {
            return ViewUtils.inflate(context, R.layout.mars__item_exam_result) as ExamResultItemView
        }
    }
}
