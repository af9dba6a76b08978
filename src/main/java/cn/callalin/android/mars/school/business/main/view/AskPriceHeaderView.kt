/*
 * A vertical header view that shows a tip bar with an action button above a line chart of daily
 * inquiry counts. On construction it inflates its layout, sets up the tip bar and starts two
 * separate loads. An HTTP callback fetches the monthly daily stats and feeds them to the chart,
 * and a runnable fetches the school's limit status into schoolInfo. schoolInfo is shared by that
 * runnable and the tip click listener, so a click before the status arrives logs with a default
 * SchoolInfoData.
 */
package cn.callalin.android.mars.school.business.main.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.utils.MainThreadUtils
import cn.callalin.android.mars.R
import cn.callalin.android.mars.coach.business.tools.microschool.fragment.RecruitStudentDailyFragment
import cn.callalin.android.mars.coach.business.tools.microschool.http.AskPriceDailyApi
import cn.callalin.android.mars.coach.business.tools.microschool.http.data.SchoolInfoData
import cn.callalin.android.mars.coach.business.main.inquiry.daily.AskPriceCountModel
import cn.callalin.android.mars.coach.business.tools.microschool.mvp.model.AskPriceDailyModel
import cn.callalin.android.mars.uicore.view.chart.linechart.Description
import cn.callalin.android.mars.uicore.view.chart.linechart.Entity
import cn.callalin.android.mars.uicore.view.chart.linechart.LineChartView
import cn.callalin.android.mars.coach.common.view.TipsWithActionButtonView
import cn.callalin.android.mars.common.util.MarsUtils
import cn.callalin.android.mars.core.http.HttpApiHelper
import cn.callalin.android.mars.core.http.HttpCallback
import cn.callalin.android.mars.school.business.main.askprice.OfferImproveGuideActivity
import cn.callalin.android.ui.framework.mvp.BaseView

class AskPriceHeaderView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), BaseView {
    private var schoolInfo = SchoolInfoData()

    /**
     * Assigned in init, so it is already set when any code outside the constructor reads it.
     */
    lateinit var tips: TipsWithActionButtonView
        get

    init {
        orientation = LinearLayout.VERTICAL
        View.inflate(context, R.layout.mars__school_view_ask_price_header, this)
        tips = findViewById(R.id.tips) as TipsWithActionButtonView
        tips.setTips("如何获取更多学员询价线索？")
        tips.setAction("前往查看")
        tips.setActionClickListener(
                { v ->
                    OfferImproveGuideActivity.start(context)
                    // The event name uses the tip's current action text and the cooperation flag,
                    // so it reflects whichever action text the limit check last set.
                    MarsUtils.onEvent("询价-${tips.getActionText()}-" + (
                            if (schoolInfo.isCooperateJiaxiao())
                                "合作驾校"
                            else
                                "非合作驾校"
                            )
                            + "学员询价页"
                    )
                }

        )

        // The chart is captured only by the callback in loadChart, and the view keeps no field for
        // it.
        var chart = findViewById(R.id.chart_view) as LineChartView
        loadChart(chart)
    }

    private fun loadChart(chart: LineChartView) {
        HttpApiHelper.execute(object : HttpCallback<AskPriceDailyModel>() {
            override fun onSuccess(model: AskPriceDailyModel?) {
                renderChart(model)
            }

            // request supplies the data, and HttpApiHelper then passes its result to onSuccess.
            override fun request(): AskPriceDailyModel? {
                return loadDailyModel()
            }

            private fun loadDailyModel(): AskPriceDailyModel? {
                return AskPriceDailyApi().getDailyStat(RecruitStudentDailyFragment.DailyType.MONTH.type)
            }

            private fun renderChart(model: AskPriceDailyModel?) {
                // A null model leaves the chart as it was.
                model?.let { chart.setData(it.countStat.buildEntities()) }
            }
        })

        CallalinConfig.execute(Runnable {
            schoolInfo = AskPriceDailyApi().limitStatus
            // The tip text and action are replaced only when the free limit is reached and the
            // school is not cooperating; otherwise the defaults set in init stay. The changes are
            // posted through MainThreadUtils rather than applied directly in the runnable.
            if (schoolInfo.isReachFreeBaomingLimit && !schoolInfo.isCooperateJiaxiao) {
                MainThreadUtils.post {
                    tips.setActionBg(0)
                    tips.setActionTextColor(Color.parseColor("#008FF8"))
                    tips.setTips("您的免费询价数量已达上限！")
                    tips.setAction("继续获取")
                }
            }
            // The page event is logged on every load, whatever the limit status.
            MarsUtils.onEvent("页面-学员询价-" + (if (schoolInfo.isCooperateJiaxiao) "合作驾校" else "非合作驾校"))

        })
    }

    /**
     * Maps each count model, in list order, to one chart entity that holds the offer count as its
     * value, a date label built by a lambda, and the count as text.
     */
    private fun List<AskPriceCountModel>.buildEntities(): MutableList<Entity> {
        val list = ArrayList<Entity>()
        this.mapTo(list) {
            Entity(it.offerCount,
                    Description { it.date.formatDate() },
                    formatCount(it.offerCount)
            )
        }
        return list
    }

    private fun formatCount(count: Int): Any {
        return count.toString()
    }

    private fun AskPriceCountModel.DateModel.formatDate(): String {
        // No part is zero-padded, so year Y, month 3, day 7 gives "Y|3.7".
        return this.year.toString() + "|" + this.month + "." + this.day
    }

    /**
     * Lets BaseView callers treat this layout itself as the view.
     */
    override fun getView(): View {
        return this
    }
}
