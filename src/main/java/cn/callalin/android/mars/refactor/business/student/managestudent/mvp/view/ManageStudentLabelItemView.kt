/*
 * Wraps the single-text layout mars__item_manage_student_label_item_view as an MvpView. The
 * companion factories inflate it and cast its root to this class. onFinishInflate then caches the
 * text child in content for the caller to set.
 */
package cn.callalin.android.mars.refactor.business.student.managestudent.mvp.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import cn.callalin.android.core.utils.ViewUtils
import cn.callalin.android.mars.R
import cn.callalin.android.ui.framework.mvp.MvpView

class ManageStudentLabelItemView : LinearLayout, MvpView {

    lateinit var content: TextView
        private set

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun onFinishInflate() {
        super.onFinishInflate()
        initView()
    }

    /**
     * This throws if the layout has no view with id content, because null cannot be cast to
     * TextView.
     */
    private fun initView() {
        content = findViewById(R.id.content) as TextView
    }

    /**
     * Returns itself, since this layout root is the whole view a presenter binds to.
     */
    override fun getView(): View {
        return this
    }

    companion object {

        fun inflateFromParent(parent: ViewGroup): ManageStudentLabelItemView {
            return ViewUtils.inflateForParent(parent, R.layout.mars__item_manage_student_label_item_view) as ManageStudentLabelItemView
        }

        fun inflateFromContext(context: Context): ManageStudentLabelItemView {
            return ViewUtils.inflateForContext(context, R.layout.mars__item_manage_student_label_item_view) as ManageStudentLabelItemView
        }
    }
}
