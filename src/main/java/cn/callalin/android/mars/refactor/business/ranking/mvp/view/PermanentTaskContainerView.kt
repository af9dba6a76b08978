/*
 * Wraps the permanent-score task section: after XML inflation it binds the score text and an inner
 * container, and the companion inflates its layout and casts the root to this class.
 */
package cn.callalin.android.mars.refactor.business.ranking.mvp.view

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
 * @desc 永久积分任务容器View
 */
class PermanentTaskContainerView : LinearLayout, MvpView {

    /**
     * Set only in initView, so reading it before the layout has inflated throws
     * UninitializedPropertyAccessException.
     */
    lateinit var permanentScore: TextView
        private set

    lateinit var container: LinearLayout
        private set

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)


    override fun getView(): View {
        return this
    }

    /**
     * Runs only when the view comes from XML, so a view made straight from a constructor never
     * binds its fields.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()

        initView()
    }

    private fun initView() {
        permanentScore = findViewById<View>(R.id.permanent_score) as TextView
        container = findViewById<View>(R.id.container) as LinearLayout
    }

    companion object {
        fun inflateInParent(parent: ViewGroup): PermanentTaskContainerView{
            // The cast needs the layout's root element to be this class, or it throws
            // ClassCastException.
            return ViewUtils.inflateInto(parent, R.layout.mars__view_my_ranking_permanent_score_task_container) as PermanentTaskContainerView
        }

        fun inflateFromContext(context: Context): PermanentTaskContainerView{
            return ViewUtils.inflateFrom(context, R.layout.mars__view_my_ranking_permanent_score_task_container) as PermanentTaskContainerView
        }
    }
}
