/*
 * Item view for one denial cause that exposes its description text and its selection marker once
 * the layout is inflated. onFinishInflate looks both views up by id, and the companion factories
 * inflate the item layout and cast its root to this class.
 */
package cn.callalin.android.mars.refactor.business.student.managestudent.mvp.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import cn.callalin.android.core.utils.LayoutInflateUtils
import cn.callalin.android.mars.R
import cn.callalin.android.ui.framework.mvp.MvpView

class DenialStudentItemView : FrameLayout, MvpView {

    lateinit var desc: TextView
        private set
    lateinit var selectedView: TextView
        private set


    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)


    override fun onFinishInflate() {
        super.onFinishInflate()
        initView()
    }

    /**
     * Both casts throw if the layout lacks these ids or they are not TextViews, and until this
     * runs, reading either property throws.
     */
    private fun initView() {
        desc = findViewById<View>(R.id.desc) as TextView
        selectedView = findViewById<View>(R.id.selected_view) as TextView
    }

    override fun getView(): View {
        return this
    }



    companion object {

        fun inflateFromParent(group: ViewGroup?): DenialStudentItemView {
            return LayoutInflateUtils.inflateInParent(group, R.layout.mars__item_denial_student_cause_view) as DenialStudentItemView
        }

        fun inflateFromContext(context: Context?): DenialStudentItemView {
            return LayoutInflateUtils.inflateFromContext(context, R.layout.mars__item_denial_student_cause_view) as DenialStudentItemView
        }
    }
}
