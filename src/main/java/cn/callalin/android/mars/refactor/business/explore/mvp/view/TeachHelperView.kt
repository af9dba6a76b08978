/*
 * Exposes four text controls from an inflated layout to a presenter, which gets the view itself
 * through getView. A factory method inflates the layout and casts its root to this class, so the
 * root element must be this type. onFinishInflate then binds the children, because before
 * inflation finishes they are not yet attached.
 */
package cn.callalin.android.mars.refactor.business.explore.mvp.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import cn.callalin.android.core.utils.ViewInflateUtils
import cn.callalin.android.mars.R
import cn.callalin.android.ui.framework.mvp.MvpView

class TeachHelperView : LinearLayout, MvpView {
    /**
     * These are lateinit, so reading any of them before onFinishInflate has run throws
     * UninitializedPropertyAccessException. That happens with a view built through a bare
     * constructor and never inflated from the layout.
     */
    lateinit var examPlan: TextView
        private set
    lateinit var examOutline: TextView
        private set
    lateinit var examResult: TextView
        private set
    lateinit var reserveTraining: TextView
        private set

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun onFinishInflate() {
        super.onFinishInflate()
        initView()
    }

    private fun initView() {
        // Each cast throws if its id is missing, because the nullable result cannot be cast, or if
        // the id belongs to a view that is not a TextView.
        examPlan = findViewById(R.id.exam_plan) as TextView
        examOutline = findViewById(R.id.exam_outline) as TextView
        examResult = findViewById(R.id.exam_result) as TextView
        reserveTraining = findViewById(R.id.reserve_training) as TextView
    }

    companion object {
        fun createFromParent(parent: ViewGroup): TeachHelperView {
            val v = ViewInflateUtils.inflateFromParent(parent, R.layout.mars__teach_flow_container_view) as TeachHelperView
            return v
        }

        fun createFromContext(context: Context): TeachHelperView {
            val v = ViewInflateUtils.inflateFromContext(context, R.layout.mars__teach_flow_container_view) as TeachHelperView
            return v
        }
    }

    override fun getView(): View {
        return this
    }

}
