/*
 * Inflates a LinearLayout row from its layout and binds six children into lateinit fields when
 * inflation finishes, then returns itself from getView. Other children can be looked up through an
 * id cache that fills on demand and is emptied by clearCachedViews.
 */
package cn.callalin.android.mars.coach.business.main.ranking.mvp.view

import cn.callalin.android.core.utils.ViewInflater
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import app.presenter.PresenterView
import java.util.HashMap
import cn.callalin.android.mars.R

class MonthScoreTaskItemView : LinearLayout, PresenterView {

    lateinit var number: TextView
    lateinit var contentLayout: RelativeLayout
    lateinit var taskName: TextView
    lateinit var taskCurrentScore: TextView
    lateinit var actionButton: TextView
    lateinit var taskRule: TextView

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    /**
     * Type arguments are inferred from each field, so every id must be present in the layout with
     * the widget type its field declares.
     */
    private fun initView() {
        number = findViewById(R.id.number)
        contentLayout = findViewById(R.id.content_layout)
        taskName = findViewById(R.id.task_name)
        taskCurrentScore = findViewById(R.id.task_current_score)
        actionButton = findViewById(R.id.action_button)
        taskRule = findViewById(R.id.task_rule)
    }

    /**
     * Only inflation from XML calls this, so a row built with a constructor alone never gets its
     * fields bound.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        initView()
    }

    companion object {
        fun newInstance(parent: ViewGroup): MonthScoreTaskItemView =
            ViewInflater.inflate(parent, R.layout.item_month_score_task) as MonthScoreTaskItemView

        fun newInstance(context: Context): MonthScoreTaskItemView =
            ViewInflater.inflate(context, R.layout.item_month_score_task) as MonthScoreTaskItemView
    }

    override fun getView(): View = this

    private var viewCache: HashMap<Int, View?>? = null

    // Looks a view up by id once and keeps it for later calls
    fun findCachedViewById(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view = viewCache!![id]
        // A stored null still counts as a miss, so missing ids are searched again each time.
        if (view == null) {
            view = findViewById(id)
            viewCache!![id] = view
        }
        return view
    }

    fun clearCachedViews() {
        viewCache?.clear()
    }
}
