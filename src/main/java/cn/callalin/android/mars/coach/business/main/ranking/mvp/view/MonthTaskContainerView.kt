/*
 * Inflates a container whose monthly_score text opens the score detail screen when tapped and
 * whose inner LinearLayout is exposed for callers to fill. The fields and the click handler are
 * set up in onFinishInflate, so they exist only on instances inflated from the layout, which the
 * companion builders do before casting the root to this class.
 */
package cn.callalin.android.mars.coach.business.main.ranking.mvp.view

import cn.callalin.android.core.utils.ViewInflater
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import app.presenter.PresenterView
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.mars.coach.business.main.ranking.activity.ScoreDetailActivity
import java.util.HashMap
import ui.onClick as clicks
import cn.callalin.android.mars.R

class MonthTaskContainerView : LinearLayout, PresenterView {

    lateinit var monthlyScore: TextView
    lateinit var container: LinearLayout

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    private fun initView() {
        // The explicit casts fail if either id is missing or belongs to another widget type.
        container = findViewById<View>(R.id.container) as LinearLayout
        monthlyScore = findViewById<View>(R.id.monthly_score) as TextView
        // Registered once per inflation. It starts the activity from the one CallalinConfig reports
        // as current, not from this view's context.
        monthlyScore.clicks {
            ScoreDetailActivity.start(CallalinConfig.getCurrentActivity())
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        initView()
    }

    companion object {
        /**
         * The cast succeeds only if the layout's root element is this class.
         */
        fun newInstance(parent: ViewGroup): MonthTaskContainerView =
                ViewInflater.inflate(parent, R.layout.item_fragment_ranking_month_sta_task_container) as MonthTaskContainerView

        fun newInstance(context: Context): MonthTaskContainerView =
                ViewInflater.inflate(context, R.layout.item_fragment_ranking_month_sta_task_container) as MonthTaskContainerView
    }

    override fun getView(): View = this

    private var viewCache: HashMap<Int, View?>? = null

    // Looks a view up by id once and keeps it for later calls
    fun findCachedViewById(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view = viewCache!![id]
        // Only a non-null hit skips the search, so an id that findViewById cannot find costs a
        // full search on every call.
        if (view == null) {
            view = findViewById(id)
            viewCache!![id] = view
        }
        return view
    }

    /**
     * Does nothing if no lookup has created the map yet.
     */
    fun clearCachedViews() {
        viewCache?.clear()
    }
}
