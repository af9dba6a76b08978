/*
 * Shows inquiry statistics for one period (week, month, three months or half year): three totals,
 * a line chart of counts per date, a source list and a label list. The period is stored as a
 * serialized argument by newInstance and read back in onInflated. onInflated also binds every view
 * and creates both adapters, so it must run before renderUI touches them. request passes the
 * period's numeric type to InquiryDailyApi, and onDataLoaded renders any non-null result through
 * renderUI. The sample builders produce a model with the same shape as that result, filled with
 * generated values.
 */
package cn.callalin.android.mars.coach.business.main.inquiry.daily

import cn.callalin.android.core.utils.CollectionUtils
import util.H5Launcher
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.TextView
import cn.callalin.android.mars.coach.business.main.inquiry.activity.InquiryActivity
import cn.callalin.android.mars.coach.common.view.BogusListView
import cn.callalin.android.mars.common.util.MarsUtils
import cn.callalin.android.mars.uicore.fragment.MarsAsyncLoadFragment
import cn.callalin.android.mars.uicore.view.chart.linechart.Description
import cn.callalin.android.mars.uicore.view.chart.linechart.Entity
import cn.callalin.android.mars.uicore.view.chart.linechart.LineChartView
import ui.ViewClickBinder
import cn.callalin.android.mars.R

class InquiryDailyFragment : MarsAsyncLoadFragment<InquiryDailyModel>() {
    companion object {
        const val EXTRA_DAILY_TYPE = "__extra_daily_type__"
        /**
         * The period is stored under EXTRA_DAILY_TYPE, where onInflated expects to find it.
         */
        fun newInstance(dailyType: InquiryDailyFragment.DailyType): InquiryDailyFragment {
            val itemVisibility = InquiryDailyFragment()
            val bundle = Bundle()
            bundle.putSerializable(EXTRA_DAILY_TYPE, dailyType)
            itemVisibility.arguments = bundle
            return itemVisibility
        }
    }
    private lateinit var receiveCount: TextView
    private lateinit var forceCount: TextView
    private lateinit var wantCount: TextView

    private lateinit var chartView: LineChartView
    private lateinit var srcListView: BogusListView
    private lateinit var typeListView: BogusListView

    private lateinit var srcAdapter: AskPriceSourceAdapter
    private lateinit var typeAdapter: AskPriceTypeAdapter

    /**
     * WEEK holds only until onInflated replaces it with the argument value.
     */
    private var dailyType = DailyType.WEEK
    override fun getContentLayout(): Int {
        return R.layout.mars__inquiry_daily_fragment
    }

    /**
     * MONTH has no branch of its own, so it falls into else and shows the bare number. THREE_MONTH
     * and HALF_YEAR put their own prefix in front of the count.
     */
    private fun formatCountLabel(count: Int): String {
        return when (dailyType) {
            DailyType.WEEK -> "" + count
            DailyType.THREE_MONTH -> "周均" + count
            DailyType.HALF_YEAR -> "月均" + count
            else -> "" + count
        }
    }

    /**
     * Each count model becomes one Entity, in list order. formatDate runs only when the chart
     * calls getDescription, not during this conversion.
     */
    private fun transEntity(stat: List<AskPriceCountModel>): List<Entity> {
        val list = ArrayList<Entity>()
        for (model in stat) {
            list.add(Entity(model.offerCount, object : Description {
                override fun getDescription(): String {
                    return formatDate(model.date)
                }
            }, formatCountLabel(model.offerCount)))
        }
        return list
    }

    /**
     * For example, year 2017, month 7 and day 3 give "2017|7.3".
     */
    private fun formatDate(dateModel: AskPriceCountModel.DateModel): String {
        return dateModel.year.toString() + "|" + dateModel.month.toString() + "." + dateModel.day.toString()
    }

    override fun onResume() {
        super.onResume()
        lazyLoad()
    }

    override fun onInflated(contentView: View, savedInstanceState: Bundle?) {
        super.onInflated(contentView, savedInstanceState)
        // The non-null cast requires the argument that newInstance sets. A fragment built any
        // other way fails here.
        dailyType = arguments?.getSerializable(InquiryDailyFragment.Companion.EXTRA_DAILY_TYPE) as InquiryDailyFragment.DailyType
        receiveCount = view?.findViewById<View>(R.id.receiveCount) as TextView
        forceCount = view?.findViewById<View>(R.id.forceCount) as TextView
        wantCount = view?.findViewById<View>(R.id.wantCount) as TextView

        chartView = view?.findViewById<View>(R.id.chartView) as LineChartView
        srcListView = view?.findViewById<View>(R.id.srcListView) as BogusListView
        typeListView = view?.findViewById<View>(R.id.typeListView) as BogusListView

        srcAdapter = AskPriceSourceAdapter()
        typeAdapter = AskPriceTypeAdapter()
        // Both lists are given zero-height dividers.
        srcListView.setDividerHeight(0F)
        typeListView.setDividerHeight(0F)
        // The click handler uses context!!, so it must only fire while the fragment is attached.
        // It opens the page and logs the event.
        ViewClickBinder.onClick(view?.findViewById<View>(R.id.tv_educational_academy) as View) {
            H5Launcher.open(context!!, "https://share.example/activity/coach-talk/?shareProduct=coach-app&shareKey=coach-talk&placeKey=coach-talk")
            MarsUtils.onEvent("招生日报-教练学院")
        }
    }

    // Builds a model filled with sample data.
    private fun makeSampleModel(): InquiryDailyModel {
        val inquiryDailyModel = InquiryDailyModel()
        inquiryDailyModel.setTotalOfferCount(77777)
        inquiryDailyModel.setTotalPaidCount(66677)
        inquiryDailyModel.setTotalHasIntentionCount(555777)
        inquiryDailyModel.setSourceStat(makeSampleSources())
        inquiryDailyModel.setLabelStat(makeSampleTypes())
        // This uses the current dailyType, so the chart's point count depends on whether
        // onInflated has already run.
        inquiryDailyModel.setCountStat(makeSampleCounts(dailyType))
        return inquiryDailyModel
    }

    private fun makeSampleSources(): List<AskPriceSourceModel> {
        val list = ArrayList<AskPriceSourceModel>(10)
        for (k in 0..10) {
            val askPriceSourceModel = AskPriceSourceModel()
            askPriceSourceModel.setActionName("去认证")
            askPriceSourceModel.setActionUrl("http://nav.example/coach/my-gold-detail")
            askPriceSourceModel.setSourceName("驾考宝典分配")
            askPriceSourceModel.setOfferCount(99)
            askPriceSourceModel.setPaidCount(77)
            askPriceSourceModel.setActionEnabled(true)
            // Even indices get white and odd indices get the light gray.
            askPriceSourceModel.setBgColor(Color.parseColor(if (k % 2 == 0) "#FFFFFF" else "#FAFAFA"))
            list.add(askPriceSourceModel)
        }
        return list
    }

    private fun makeSampleTypes(): List<AskPriceTypeModel> {
        val list = ArrayList<AskPriceTypeModel>(10)
        for (k in 0..10) {
            val askPriceTypeModel = AskPriceTypeModel()
            // Counts step by 100 from 0, each paired with a fixed total of 999.
            askPriceTypeModel.setCount(k * 100)
            askPriceTypeModel.setTotalCount(999)
            askPriceTypeModel.setStartColor("#00E0E5")
            askPriceTypeModel.setEndColor("#0086FA")
            askPriceTypeModel.setLabelName("兑换询价")
            list.add(askPriceTypeModel)
        }
        return list
    }

    private fun makeSampleCounts(dailyType: InquiryDailyFragment.DailyType): List<AskPriceCountModel> {
        val list = ArrayList<AskPriceCountModel>()
        // The when covers all four enum values, so no else branch is needed. WEEK yields 7 points
        // and MONTH yields 29.
        val itemCount = (when (dailyType) {
            DailyType.WEEK -> 7
            DailyType.MONTH -> 29
            DailyType.THREE_MONTH -> 13
            DailyType.HALF_YEAR -> 12
        })
        for (index in 0 until itemCount) {
            val askPriceCountModel = AskPriceCountModel()
            // Values fall in the range 0 to 99999, because the product is truncated by toInt.
            askPriceCountModel.setOfferCount((Math.random() * 100000).toInt())
            val dateModel = AskPriceCountModel.DateModel()
            // Index 9 gives 2017 with day 10, and index 10 gives 2018 with day 11. Every day is
            // index + 1.
            dateModel.year = if (index < 10) 2017 else 2018
            dateModel.month = 7
            dateModel.day = index + 1
            askPriceCountModel.setDate(dateModel)
            list.add(askPriceCountModel)
        }
        return list
    }

    private fun renderUI(inquiryDailyModel: InquiryDailyModel) {
        // Each total is formatted with a unit by MarsUtils before display.
        receiveCount.setText(MarsUtils.formatCountWithUnit(inquiryDailyModel.getTotalOfferCount()))
        forceCount.setText(MarsUtils.formatCountWithUnit(inquiryDailyModel.getTotalPaidCount()))
        wantCount.setText(MarsUtils.formatCountWithUnit(inquiryDailyModel.getTotalHasIntentionCount()))

        // This recolors the source items in place before they reach the adapter, overwriting any
        // color they already had. Here even indices get the light gray. If the source list is
        // null, this step is skipped.
        inquiryDailyModel.getSourceStat()?.forEachIndexed { index, item ->
            item.setBgColor(Color.parseColor(if (index % 2 == 0) "#FAFAFA" else "#FFFFFF"))
        }

        // The chart receives one point per count model, with its label built by formatCountLabel.
        chartView.setData(transEntity(inquiryDailyModel.getCountStat()))
        srcAdapter.setData(inquiryDailyModel.getSourceStat())
        srcListView.setAdapter(srcAdapter)

        // A non-empty label list hides rl_type_root and shows the list layout. An empty or null
        // list does the reverse and offers a tap into InquiryActivity instead.
        if (CollectionUtils.isNotEmpty(inquiryDailyModel.getLabelStat())) {
            (view?.findViewById<View>(R.id.rl_type_root) as View).setVisibility(View.GONE)
            findViewById<View>(R.id.fuck_layout).setVisibility(View.VISIBLE)
            typeAdapter.setData(inquiryDailyModel.getLabelStat())
            typeListView.setAdapter(typeAdapter)
        } else {
            (view?.findViewById<View>(R.id.rl_type_root) as View).setVisibility(View.VISIBLE)
            findViewById<View>(R.id.fuck_layout).setVisibility(View.GONE)
            // This runs on every render that has an empty label list, so the click handler is
            // bound again each time.
            ViewClickBinder.onClick(view?.findViewById<View>(R.id.tv_tianxuebdo) as View) {
                InquiryActivity.start(context)
            }
        }
    }

    /**
     * type is the integer that request sends to the API. For example, WEEK sends 1.
     */
    enum class DailyType constructor(var type: Int) {
        WEEK(1),
        MONTH(2),
        THREE_MONTH(3),
        HALF_YEAR(4)
    }

    /**
     * The current dailyType decides which period is requested.
     */
    override fun request(): InquiryDailyModel? {
        return InquiryDailyApi().getDailyStat(dailyType.type)
    }

    /**
     * A null result leaves the views exactly as they were.
     */
    override fun onDataLoaded(data: InquiryDailyModel?) {
        data?.let {
            renderUI(it)
        }
    }
}
