/*
 * Shows request-count statistics for one reporting period, picked by a DailyType passed in through
 * the fragment arguments. newInstance stores the period, and onInflated reads it back while
 * binding the views and adapters. On every resume, loading starts again: onStartLoading fetches an
 * AskPriceDailyModel off the main thread, then renderUI fills the three totals, the line chart,
 * the source list and either the label list or an empty-state view. The build* methods assemble a
 * model with fixed and random values that has the same shape as the fetched one.
 */
package cn.callalin.android.mars.refactor.business.microschool.fragment

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.TextView

import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.core.utils.WebUtils
import cn.callalin.android.mars.R
import cn.callalin.android.mars.runInBackground
import cn.callalin.android.mars.core.refactor.fragment.MarsAsyncLoadFragment
import cn.callalin.android.mars.refactor.business.microschool.adapter.AskPriceSourceAdapter
import cn.callalin.android.mars.refactor.business.microschool.adapter.AskPriceTypeAdapter
import cn.callalin.android.mars.refactor.business.microschool.http.AskPriceDailyApi
import cn.callalin.android.mars.refactor.business.microschool.mvp.model.AskPriceCountModel
import cn.callalin.android.mars.refactor.business.microschool.mvp.model.AskPriceDailyModel
import cn.callalin.android.mars.refactor.business.microschool.mvp.model.AskPriceSourceModel
import cn.callalin.android.mars.refactor.business.microschool.mvp.model.AskPriceTypeModel
import cn.callalin.android.mars.refactor.business.microschool.widget.chart.Description
import cn.callalin.android.mars.refactor.business.microschool.widget.chart.Entity
import cn.callalin.android.mars.refactor.business.microschool.widget.chart.LineChartView
import cn.callalin.android.mars.refactor.business.offer.activity.AskPriceActivity
import cn.callalin.android.mars.refactor.common.view.BogusListView
import cn.callalin.android.mars.util.MarsUtils

import org.jetbrains.anko.onClick

class RecruitStudentDailyFragment : MarsAsyncLoadFragment() {
    /**
     * Only a placeholder, since onInflated always overwrites it with the period from the
     * arguments.
     */
    private var dailyType: DailyType = DailyType.WEEK
    private lateinit var receiveCount: TextView
    private lateinit var forceCount: TextView
    private lateinit var wantCount: TextView
    private lateinit var chartView: LineChartView
    private lateinit var srcListView: BogusListView
    private lateinit var typeListView: BogusListView

    private lateinit var srcAdapter: AskPriceSourceAdapter
    private lateinit var typeAdapter: AskPriceTypeAdapter

    override fun onInflated(contentView: View?, savedInstanceState: Bundle?) {
        // Casts to a non-null DailyType, so the fragment must be created through newInstance; with
        // no arguments or no stored value the cast throws.
        dailyType = arguments?.getSerializable(EXTRA_DAILY_TYPE) as DailyType
        // These lateinit views must be bound here before renderUI runs, or reading them throws.
        receiveCount = view?.findViewById<View>(R.id.receive_count) as TextView
        forceCount = view?.findViewById<View>(R.id.force_count) as TextView
        wantCount = view?.findViewById<View>(R.id.want_count) as TextView
        chartView = view?.findViewById<View>(R.id.chart_view) as LineChartView
        srcListView = view?.findViewById<View>(R.id.source_list) as BogusListView
        typeListView = view?.findViewById<View>(R.id.type_list) as BogusListView

        srcAdapter = AskPriceSourceAdapter()
        typeAdapter = AskPriceTypeAdapter()
        srcListView.dividerHeight = 0F
        typeListView.dividerHeight = 0F
        val helpView = view?.findViewById<View>(R.id.help_improvement) as View
        // Tapping help opens a web page and records an analytics event.
        helpView.onClick {
            WebUtils.openUrl(context!!, "http://share.app.example/activity/coachtalk/?shareProduct=coachapp&shareKey=coachapp-coachtalk&placeKey=coachapp-coachtalk")
            MarsUtils.onEvent("招生日报-教练学院")
        }
    }

    /**
     * Loading again on each resume refreshes the figures when the user comes back to this screen.
     */
    override fun onResume() {
        super.onResume()
        startLoading()
    }

    /**
     * Passes the numeric code of the period to the API; a null result only hides the spinner and
     * leaves the previously rendered data on screen.
     */
    override fun onStartLoading() {
        showDefaultLoading()
        runInBackground({
            val api = AskPriceDailyApi()
            api.getAskPriceDaily(dailyType.type)
        }, {
            hideLoading()
            if (it != null) {
                renderUI(it)
            }
        })
    }

    private fun renderUI(model: AskPriceDailyModel) {
        // Each total goes through MarsUtils.formatCount rather than being shown as a raw integer.
        receiveCount.text = MarsUtils.formatCount(model.totalOfferCount)
        forceCount.text = MarsUtils.formatCount(model.totalPaidCount)
        wantCount.text = MarsUtils.formatCount(model.totalHasIntentionCount)
        // Alternate row background colors
        model.sourceStat?.forEachIndexed { index, next ->
            next.bgColor = if (index % 2 == 0) Color.parseColor("#FAFAFA") else Color.parseColor("#FFFFFF")
        }
        // countStat is passed on directly because transEntity takes a non-null list.
        chartView.setData(transEntity(model.countStat))
        srcAdapter.setData(model.sourceStat)
        srcListView.setAdapter(srcAdapter)
        // With a non-empty labelStat, the label list is shown and the empty placeholder hidden;
        // otherwise the placeholder appears and its button opens AskPriceActivity. The click
        // listener is set again on every render that takes this branch.
        if (CollectionUtils.isNotEmpty(model.labelStat)) {
            (view?.findViewById<View>(R.id.none_ask_price) as View).setVisibility(View.GONE)
            val fuckLayout = findViewById<View>(R.id.fuck_layout)
            fuckLayout.setVisibility(View.VISIBLE)
            typeAdapter.setData(model.labelStat)
            typeListView.setAdapter(typeAdapter)
        } else {
            (view?.findViewById<View>(R.id.none_ask_price) as View).setVisibility(View.VISIBLE)
            val fuckLayout = findViewById<View>(R.id.fuck_layout)
            fuckLayout.setVisibility(View.GONE)
            val goAskPrice = view?.findViewById<View>(R.id.go_ask_price) as View
            goAskPrice.onClick { AskPriceActivity.start(context!!) }
        }
    }

    /**
     * Maps each count record, in order, to a chart Entity of value, date description and label;
     * for example, offerCount 42 on 2018-7-3 in WEEK mode gives value 42, description "2018|7.3"
     * and label "42".
     */
    private fun transEntity(list: List<AskPriceCountModel>): List<Entity> {
        val entityList = ArrayList<Entity>()
        list.forEach {
            entityList.add(Entity(
                    it.offerCount,
                    object : Description {
                        // A getter rather than a stored string, so the date text is formatted on
                        // every read from the captured record.
                        override val description: String
                            get() {
                                return formatDate(it.date)
                            }
                    },
                    formatCountLabel(it.offerCount)))
        }
        return entityList
    }

    private fun formatDate(model: AskPriceCountModel.DateModel): String {
        // Numbers are joined without zero padding, so year 2017, month 7, day 5 becomes
        // "2017|7.5".
        return "" + model.year + "|" + model.month + "." + model.day
    }

    private fun formatCountLabel(count: Int): String {
        // Reads the current dailyType field; THREE_MONTH and HALF_YEAR get a prefix before the
        // number, while WEEK and MONTH show the bare number.
        return when (dailyType) {
            DailyType.THREE_MONTH -> "周均" + count
            DailyType.HALF_YEAR -> "月均" + count
            else -> "" + count
        }
    }

    /**
     * Fills every field renderUI reads, with the count series sized for the current dailyType.
     */
    private fun buildSampleModel(): AskPriceDailyModel {
        val model = AskPriceDailyModel()
        model.totalOfferCount = 77777
        model.totalPaidCount = 66677
        model.totalHasIntentionCount = 555777
        model.sourceStat = buildSourceStats()
        model.labelStat = buildLabelStats()
        model.countStat = buildCountStats(dailyType)
        return model
    }

    private fun buildCountStats(type: DailyType): List<AskPriceCountModel> {
        val resultList = ArrayList<AskPriceCountModel>()
        // Point count per period: WEEK 7, MONTH 29, THREE_MONTH 13, HALF_YEAR 12.
        val count = when (type) {
            DailyType.MONTH -> 29
            DailyType.THREE_MONTH -> 13
            DailyType.HALF_YEAR -> 12
            else -> 7
        }
        for (i in 0 until count) {
            val model = AskPriceCountModel()
            // Math.random() lies in [0, 1), so each value falls between 0 and 99999.
            model.offerCount = (Math.random() * 100000).toInt()
            val model1 = AskPriceCountModel.DateModel()
            // The first ten points get year 2017 and the rest 2018, with month fixed at 7 and day
            // running from 1 up to the point count.
            model1.year = if (i < 10) 2017 else 2018
            model1.month = 7
            model1.day = (i + 1)
            model.date = model1
            resultList.add(model)
        }
        return resultList
    }

    private fun buildSourceStats(): List<AskPriceSourceModel> {
        val list = ArrayList<AskPriceSourceModel>(10)
        // The inclusive range 0..10 yields 11 items, so the list grows past its initial capacity
        // of 10.
        for (i in 0..10) {
            val model = AskPriceSourceModel()
            model.actionName = "去认证"
            model.actionUrl = "http://jiaxiao.nav.app.example/coach/my-gold-detail"
            model.sourceName = "驾考宝典分配"
            model.offerCount = 99
            model.paidCount = 77
            model.actionEnabled = true
            // Here even rows are white and odd rows light grey, the reverse of renderUI, which
            // recolours the rows anyway when they are displayed.
            model.bgColor = if (i % 2 == 0) {
                Color.parseColor("#FFFFFF")
            } else {
                Color.parseColor("#FAFAFA")
            }
            list.add(model)
        }
        return list
    }

    private fun buildLabelStats(): List<AskPriceTypeModel> {
        val list = ArrayList<AskPriceTypeModel>(10)
        for (i in 0..10) {
            val model = AskPriceTypeModel()
            // Counts step from 0 to 1000 in hundreds against a fixed total of 999.
            model.count = 100 * i
            model.totalCount = 999
            model.startColor = "#00E0E5"
            model.endColor = "#0086FA"
            model.labelName = "兑换询价"
            list.add(model)
        }
        return list
    }

    override fun getLayoutResId(): Int {
        return R.layout.mars_fragment_recruit_student_daily
    }

    /**
     * type is the code sent to the API in onStartLoading.
     */
    enum class DailyType(var type: Int) {
        WEEK(1),
        MONTH(2),
        THREE_MONTH(3),
        HALF_YEAR(4)
    }

    companion object {
        /**
         * Shared key that newInstance writes and onInflated reads, so the two must stay in sync.
         */
        const val EXTRA_DAILY_TYPE = "__extra_daily_type__"
        fun newInstance(dailyType: DailyType): RecruitStudentDailyFragment {
            val fragment = RecruitStudentDailyFragment()
            val args = Bundle()
            args.putSerializable(EXTRA_DAILY_TYPE, dailyType)
            fragment.arguments = args
            return fragment
        }
    }
}
