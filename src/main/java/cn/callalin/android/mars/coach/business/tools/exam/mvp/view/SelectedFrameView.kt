/*
 * Wraps the mars__simulate_exam_student_select layout in a FrameLayout that the presenter layer
 * receives through getView. Unlike the sibling item views, it binds no child views and exposes no
 * fields, so callers get only the root view.
 */
package cn.callalin.android.mars.coach.business.tools.exam.mvp.view

import cn.callalin.android.mars.R

import cn.callalin.android.core.utils.ViewInflater
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.presenter.PresenterView

class SelectedFrameView : FrameLayout, PresenterView {
    companion object {
        fun newInstance(parent: ViewGroup): SelectedFrameView {
            // The cast requires the layout's root to be declared as SelectedFrameView.
            return ViewInflater.inflate(parent, R.layout.mars__simulate_exam_student_select) as SelectedFrameView
        }

        fun newInstance(context: Context): SelectedFrameView {
            return ViewInflater.inflateFromContext(context, R.layout.mars__simulate_exam_student_select) as SelectedFrameView
        }
    }

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun getView(): View {
        return this
    }

    private fun initView() {
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        initView()
    }
}
