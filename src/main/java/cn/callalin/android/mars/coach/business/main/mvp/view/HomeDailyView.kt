/*
 * Frame that hosts the home page daily line chart, inflated from mars__home_daily_view. After
 * inflation finishes, onFinishInflate calls initView to bind chartView, which a presenter then
 * fills. getCachedView and clearCache manage a lazily created id-to-view map for other children.
 */
package cn.callalin.android.mars.coach.business.main.mvp.view

import cn.callalin.android.core.utils.ViewInflater
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.presenter.PresenterView
import cn.callalin.android.mars.uicore.view.chart.linechart.LineChartView
import cn.callalin.android.mars.R

class HomeDailyView : FrameLayout, PresenterView {

    private var viewCache: HashMap<Int, View?>? = null

    /**
     * Bound from the char_view id. Reading it before onFinishInflate, or on an instance made only
     * by a constructor, throws UninitializedPropertyAccessException.
     */
    lateinit var chartView: LineChartView

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    private fun initView() {
        this.chartView = findViewById<View>(R.id.char_view) as LineChartView
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        initView()
    }

    override fun getView(): View = this

    // Looks a child view up once and remembers it by id.
    fun getCachedView(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        val view = viewCache!![id]
        if (view == null) {
            val _v = findViewById<View>(id)
            viewCache!![id] = _v
            return _v
        }

        return view

    }

    /**
     * Drops every remembered lookup, so the next getCachedView call searches the hierarchy again.
     * A cache that was never used stays null, and the safe call skips it.
     */
    fun clearCache() {
        viewCache?.clear()
    }

    companion object {
        fun newInstance(parent: ViewGroup): HomeDailyView = ViewInflater.inflateWithParent(parent, R.layout.mars__home_daily_view) as HomeDailyView

        fun newInstance(context: Context): HomeDailyView = ViewInflater.inflateWithContext(context, R.layout.mars__home_daily_view) as HomeDailyView
    }


}
