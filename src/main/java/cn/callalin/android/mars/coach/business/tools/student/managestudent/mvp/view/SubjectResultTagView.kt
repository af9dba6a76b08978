/*
 * A LinearLayout meant to be inflated from mars__view_subject_result_tag; both factories cast the
 * inflated root to this class, so that layout's root has to be this view. One factory inflates
 * against a parent and the other from a context alone. The subjectResult TextView is looked up
 * once inflation finishes, so reading it earlier fails as an uninitialized lateinit.
 */
package cn.callalin.android.mars.coach.business.tools.student.managestudent.mvp.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import app.presenter.PresenterView
import cn.callalin.android.core.utils.ViewInflater
import cn.callalin.android.mars.coach.R

class SubjectResultTagView : LinearLayout, PresenterView {

    lateinit var subjectResult: TextView

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    private fun initView() {
        subjectResult = findViewById(R.id.tv_subject_result) as TextView
    }

    /**
     * The children exist only after inflation completes, which makes this the earliest point where
     * findViewById can return the TextView.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        initView()
    }

    override fun getView(): View {
        return this
    }

    companion object {
        fun newInstance(parent: ViewGroup?): SubjectResultTagView {
            return ViewInflater.inflate(parent, R.layout.mars__view_subject_result_tag) as SubjectResultTagView
        }

        fun newInstance(context: Context?): SubjectResultTagView {
            return ViewInflater.inflateFromContext(context, R.layout.mars__view_subject_result_tag) as SubjectResultTagView
        }
    }
}
