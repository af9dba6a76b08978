/*
 * Frame wrapper that exposes the LineChartView from the mars__home_daily layout. The chart is
 * resolved once inflation finishes, so callers can fill it through chartView.
 */
package cn.callalin.android.mars.refactor.business.explore.mvp.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import cn.callalin.android.core.utils.InflateUtils
import cn.callalin.android.mars.R
import cn.callalin.android.mars.refactor.business.microschool.widget.chart.LineChartView
import cn.callalin.android.ui.framework.mvp.MvpView

class HomeDailyView : FrameLayout, MvpView {
    constructor(context: Context) : super(context) {}
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {}

    /**
     * Only initView assigns this. Reading it before onFinishInflate, or on an instance made with a
     * constructor rather than inflated, throws UninitializedPropertyAccessException.
     */
    lateinit var chartView: LineChartView
        private set

    override fun onFinishInflate() {
        super.onFinishInflate()
        initView()
    }

    private fun initView() {
        // The cast fails if chart_view is not a LineChartView.
        chartView = findViewById(R.id.chart_view) as LineChartView
    }

    override fun getView(): View {
        return this
    }

    companion object {
        fun inflate(parent: ViewGroup): HomeDailyView {
            return InflateUtils.inflate(parent, R.layout.mars__home_daily) as HomeDailyView
        }

        fun inflateWithContext(context: Context): HomeDailyView {
            return InflateUtils.newView(context, R.layout.mars__home_daily) as HomeDailyView
        }
    }
}
