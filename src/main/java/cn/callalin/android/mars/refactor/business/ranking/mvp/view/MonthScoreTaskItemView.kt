/*
 * Row view for a monthly score task. One of the two companion factories inflates its layout, then
 * the row looks up its child views once inflation finishes and exposes them as read-only
 * references for a presenter to fill in. getView returns the row itself, so it can be handled as
 * an MvpView.
 */
package cn.callalin.android.mars.refactor.business.ranking.mvp.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import cn.callalin.android.core.utils.InflateUtils
import cn.callalin.android.mars.R
import cn.callalin.android.ui.framework.mvp.MvpView

/**
 * Description: 本月任务Item View
 */
class MonthScoreTaskItemView : LinearLayout, MvpView {

    companion object {

        fun inflateFromParent(parent: ViewGroup): MonthScoreTaskItemView {
            // The cast requires the root element of this layout to be MonthScoreTaskItemView; any
            // other root throws ClassCastException.
            return InflateUtils.inflateWithParent(parent, R.layout.mars__view_my_rank_month_score_task_item) as MonthScoreTaskItemView
        }

        fun inflateFromContext(context: Context): MonthScoreTaskItemView {
            return InflateUtils.inflateWithContext(context, R.layout.mars__view_my_rank_month_score_task_item) as MonthScoreTaskItemView
        }
    }

    /**
     * Like the other lateinit fields here, this is set only in initView after inflation, and
     * reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var number: TextView
        private set

    lateinit var contentLayout: RelativeLayout
        private set

    lateinit var taskName: TextView
        private set

    lateinit var taskCurrentScore: TextView
        private set

    lateinit var taskRule: TextView
        private set

    lateinit var actionButton: TextView
        private set

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Child views exist only once inflation completes, so the lookups happen here rather than
        // in the constructors.
        initView()
    }

    private fun initView() {
        number = findViewById(R.id.number) as TextView
        contentLayout = findViewById(R.id.content_layout) as RelativeLayout
        taskName = findViewById(R.id.task_name) as TextView
        taskCurrentScore = findViewById(R.id.task_current_score) as TextView
        actionButton = findViewById(R.id.action_button) as TextView
        taskRule = findViewById(R.id.task_rule) as TextView
    }

    override fun getView(): View = this

}
