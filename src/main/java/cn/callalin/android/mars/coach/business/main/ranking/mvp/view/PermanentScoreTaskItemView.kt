/*
 * Wraps one task row inflated from mars__item_permanent_score_task. After inflation,
 * onFinishInflate binds the number, name, score texts, progress bar and action button into
 * lateinit fields so other code can set them. getView exposes the row itself to the presenter
 * layer.
 */
package cn.callalin.android.mars.coach.business.main.ranking.mvp.view

import cn.callalin.android.core.utils.ViewInflater
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import app.presenter.PresenterView
import cn.callalin.android.mars.R

class PermanentScoreTaskItemView : LinearLayout, PresenterView {

    /**
     * These fields are set only in initView, so touching them before inflation completes throws
     * UninitializedPropertyAccessException.
     */
    lateinit var number: TextView
    lateinit var contentLayout: RelativeLayout
    lateinit var taskName: TextView
    lateinit var taskCurrentScore: TextView
    lateinit var taskProgressBar: ProgressBar
    lateinit var taskAllScore: TextView
    lateinit var actionButton: TextView

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)


    /**
     * The order of lookups does not matter, but each id must exist in the layout with a compatible
     * widget type, or the non-null cast throws.
     */
    private fun initView() {
        number = findViewById(R.id.number) as TextView
        contentLayout = findViewById(R.id.content_layout) as RelativeLayout
        taskName = findViewById(R.id.task_name) as TextView
        taskCurrentScore = findViewById(R.id.task_current_score) as TextView
        actionButton = findViewById(R.id.action_button) as TextView
        taskProgressBar = findViewById(R.id.task_progress_bar) as ProgressBar
        taskAllScore = findViewById(R.id.task_all_score) as TextView
    }

    override fun onFinishInflate() {
        // Binding comes after super.onFinishInflate because the child views exist only once
        // inflation has finished.
        super.onFinishInflate()
        initView()
    }

    override fun getView(): View = this

    companion object {
        fun newInstance(parent: ViewGroup): PermanentScoreTaskItemView {
            return ViewInflater.inflate(parent, R.layout.mars__item_permanent_score_task) as PermanentScoreTaskItemView
        }

        fun newInstance(context: Context): PermanentScoreTaskItemView {
            return ViewInflater.inflate(context, R.layout.mars__item_permanent_score_task) as PermanentScoreTaskItemView
        }
    }
}
