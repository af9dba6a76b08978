/*
 * Hosts a RecyclerView for student labels and sets it up as a three-column grid once inflation
 * finishes. The factories inflate the controller layout and cast its root to this class. The
 * framework then calls onFinishInflate, which finds the list and attaches its layout manager and
 * spacing. Callers reach the list through studentLabelContainer, which throws on access until that
 * step has run.
 */
package cn.callalin.android.mars.refactor.business.student.managestudent.mvp.view

import android.content.Context
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import cn.callalin.android.core.utils.DisplayUtils
import cn.callalin.android.core.utils.ViewUtils
import cn.callalin.android.mars.R
import cn.callalin.android.mars.refactor.common.recycle_view.GridSpacesItemDecoration
import cn.callalin.android.ui.framework.mvp.MvpView

class StudentLabelControllerView : LinearLayout, MvpView {

    lateinit var studentLabelContainer: RecyclerView
        private set

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    companion object {
        fun createFromParent(parent: ViewGroup): StudentLabelControllerView {
            return ViewUtils.inflate(parent, R.layout.mars__view_student_label_controller) as StudentLabelControllerView
        }

        fun createFromContext(context: Context): StudentLabelControllerView {
            return ViewUtils.inflateWithContext(context, R.layout.mars__view_student_label_controller) as StudentLabelControllerView
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        initView()
    }

    override fun getView(): View {
        return this
    }

    private fun initView() {
        studentLabelContainer = findViewById(R.id.student_label_container) as RecyclerView
        // view is getView(), which returns this, so this is the widget's own context. The grid has
        // 3 columns, so 7 labels fill rows of 3, 3 and 1.
        studentLabelContainer.layoutManager = GridLayoutManager(view.context, 3)
        // The decoration also receives 3 and a 12dp gap converted to pixels. onFinishInflate runs
        // once per inflation, so only one decoration is added.
        studentLabelContainer.addItemDecoration(GridSpacesItemDecoration(DisplayUtils.dip2px(12f), 0, 3, false))
    }

}
