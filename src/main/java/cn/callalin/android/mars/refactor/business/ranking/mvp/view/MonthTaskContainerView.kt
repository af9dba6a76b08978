/*
 * Container view for the current month's task scores. It holds a LinearLayout meant to receive
 * task rows and a monthly score label that opens the score detail screen when tapped. Child
 * references are bound after inflation, and the click handler is attached in the same step.
 */
package cn.callalin.android.mars.refactor.business.ranking.mvp.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.utils.InflateUtils
import cn.callalin.android.mars.R
import cn.callalin.android.mars.refactor.business.ranking.activity.ScoreDetailActivity
import cn.callalin.android.ui.framework.mvp.MvpView
import org.jetbrains.anko.onClick

/**
 * Description: 任务积分，本月的布局
 */
class MonthTaskContainerView : LinearLayout, MvpView {

    companion object {

        fun inflateFromParent(parent: ViewGroup): MonthTaskContainerView {
            // Casting the inflated result requires this layout's root to be
            // MonthTaskContainerView.
            return InflateUtils.inflateWithParent(parent, R.layout.mars__view_my_ranking_month_score_task_container) as MonthTaskContainerView
        }

        fun inflateFromContext(context: Context): MonthTaskContainerView {
            return InflateUtils.inflateWithContext(context, R.layout.mars__view_my_ranking_month_score_task_container) as MonthTaskContainerView
        }
    }

    /**
     * Target for added rows, available only after onFinishInflate has run initView.
     */
    lateinit var container: LinearLayout
        private set
    lateinit var monthlyScore: TextView
        private set

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun onFinishInflate() {
        super.onFinishInflate()
        initView()
    }

    private fun initView() {
        container = findViewById(R.id.container) as LinearLayout
        monthlyScore = findViewById(R.id.monthly_score) as TextView
        monthlyScore.onClick {
            // The activity passed to launch comes from CallalinConfig's current activity, not from
            // this view's own context.
            ScoreDetailActivity.launch(CallalinConfig.getCurrentActivity())
        }
    }

    override fun getView(): View = this

}
