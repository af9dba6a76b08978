/*
 * Header view, inflated from the classify layout, that exposes its SelectLinearLayout child as
 * classify. The companion factories inflate the layout and cast the result to this class.
 * Inflation then calls onFinishInflate, which binds the child. Callers can rely on classify only
 * after one of these factories has returned.
 */
package cn.callalin.android.mars.coach.business.microschool.jiaxiao.school.mvp.view

import cn.callalin.android.mars.R

import cn.callalin.android.core.utils.ViewInflater
import app.presenter.PresenterView
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.mvp.view.SelectLinearLayout

class PicRecyclerViewClassifyHeaderView: LinearLayout, PresenterView {

    /**
     * Bound in onFinishInflate; reading it before inflation finishes throws
     * UninitializedPropertyAccessException.
     */
    lateinit var classify: SelectLinearLayout

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun onFinishInflate() {
        super.onFinishInflate()
        initView()
    }

    override fun getView(): View {
        return this
    }

    private fun initView() {
        // Throws ClassCastException if the view with id classify in the layout is not a
        // SelectLinearLayout.
        classify = findViewById<View>(R.id.classify) as SelectLinearLayout

    }

    companion object {
        /**
         * The cast requires this class to be the root of the layout; the parent overload inflates
         * against a ViewGroup, and the other uses only a Context.
         */
        fun newInstance(parent: ViewGroup) = ViewInflater.inflateInParent(parent, R.layout.mars__picture_recycler_view_classify_layout) as PicRecyclerViewClassifyHeaderView

        fun newInstance(context: Context) = ViewInflater.inflateWithContext(context, R.layout.mars__picture_recycler_view_classify_layout) as PicRecyclerViewClassifyHeaderView
    }

}
