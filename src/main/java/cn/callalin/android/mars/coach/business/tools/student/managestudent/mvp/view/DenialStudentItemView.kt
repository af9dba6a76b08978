/*
 * Holds one item of a denial list inflated from mars_view_manage_student_denial_item. It exposes a
 * description and a selected indicator for a presenter to update. Both fields are bound by id once
 * inflation finishes.
 */
package cn.callalin.android.mars.coach.business.tools.student.managestudent.mvp.view

import cn.callalin.android.core.utils.ViewInflater

import app.presenter.PresenterView

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import cn.callalin.android.mars.coach.R

class DenialStudentItemView: FrameLayout, PresenterView {

    lateinit var desc: TextView
    lateinit var selectedView: TextView

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    /**
     * Both ids must exist in the item layout.
     */
    private fun initView() {
        desc = findViewById(R.id.desc)
        selectedView = findViewById(R.id.denial_selected_view)
    }

    companion object {
        /**
         * The nullable parent or context is passed to ViewInflater unchanged. The result is cast,
         * so the layout root must be this class.
         */
        fun newInstance(parent: ViewGroup?): DenialStudentItemView {
            return ViewInflater.fromParent(parent, R.layout.mars_view_manage_student_denial_item) as DenialStudentItemView
        }

        fun newInstance(ctx: Context?): DenialStudentItemView {
            return ViewInflater.fromContext(ctx, R.layout.mars_view_manage_student_denial_item) as DenialStudentItemView
        }
    }

    override fun getView(): View {
        return this
    }

    /**
     * The children exist only after inflation, so the lookups wait until this point.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        initView()
    }
}
