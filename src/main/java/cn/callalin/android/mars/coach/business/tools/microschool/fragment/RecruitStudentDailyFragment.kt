/*
 * Shows one period's statistics screen, chosen by a DailyType. The DailyType reaches the fragment
 * through its arguments, set by newInstance and read back in onInflated. On each onResume,
 * requestLoad starts a load through the base class: request fetches an AskPriceDailyModel from
 * AskPriceDailyApi, and onDataLoaded passes it on to renderUI. renderUI fills three total
 * counters, a line chart built by transEntity, a source list, and either the label list or a
 * placeholder when there are no labels.
 */
package cn.callalin.android.mars.coach.business.tools.microschool.fragment

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.TextView
import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.core.utils.WebUtils
import cn.callalin.android.mars.R
import cn.callalin.android.mars.coach.business.main.inquiry.activity.InquiryActivity
import cn.callalin.android.mars.coach.business.main.inquiry.daily.AskPriceSourceAdapter
import cn.callalin.android.mars.coach.business.main.inquiry.daily.AskPriceTypeAdapter
import cn.callalin.android.mars.coach.business.tools.microschool.http.AskPriceDailyApi
import cn.callalin.android.mars.coach.business.main.inquiry.daily.AskPriceCountModel
import cn.callalin.android.mars.coach.business.tools.microschool.mvp.model.AskPriceDailyModel
import cn.callalin.android.mars.coach.business.main.inquiry.daily.AskPriceSourceModel
import cn.callalin.android.mars.coach.business.main.inquiry.daily.AskPriceTypeModel
import cn.callalin.android.mars.uicore.view.chart.linechart.Description
import cn.callalin.android.mars.uicore.view.chart.linechart.Entity
import cn.callalin.android.mars.uicore.view.chart.linechart.LineChartView
import cn.callalin.android.mars.coach.common.view.BogusListView
import cn.callalin.android.mars.common.util.MarsUtils
import cn.callalin.android.mars.uicore.fragment.MarsAsyncLoadFragment
import org.jetbrains.anko.onClick

class RecruitStudentDailyFragment : MarsAsyncLoadFragment<AskPriceDailyModel>() {
    private lateinit var chartView: LineChartView
    private lateinit var sourceListView: BogusListView
    private lateinit var typeListView: BogusListView

    private lateinit var receiveCountView: TextView
    private lateinit var forceCountView: TextView
    private lateinit var wantCountView: TextView

    private lateinit var sourceAdapter: AskPriceSourceAdapter
    private lateinit var typeAdapter: AskPriceTypeAdapter

    /**
     * WEEK is only the initial value; onInflated replaces it from the arguments, and both
     * loadDailyModel and buildDescription read it.
     */
    private var dailyType = DailyType.WEEK

    companion object {
        const val EXTRA_DAILY_TYPE = "__extra_daily_type__"

        /**
         * The enum is stored as a Serializable under EXTRA_DAILY_TYPE, which is the same key
         * onInflated reads back.
         */
        fun newInstance(dailyType: DailyType): RecruitStudentDailyFragment {
            val fragment = RecruitStudentDailyFragment()
            val bundle = Bundle()
            bundle.putSerializable(EXTRA_DAILY_TYPE, dailyType)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getContentLayout(): Int {
        return R.layout.mars_fragment_recruit_student_daily
    }

    override fun onInflated(contentView: View, savedInstanceState: Bundle?) {
        super.onInflated(contentView, savedInstanceState)

        // The fragment must be created through newInstance, because a missing argument yields null
        // and the cast to the non-null DailyType then throws.
        dailyType = arguments?.getSerializable(EXTRA_DAILY_TYPE) as DailyType

        // These lookups go through the fragment's view rather than contentView, so a null view
        // makes each cast throw.
        receiveCountView = view?.findViewById(R.id.receive_count) as TextView
        forceCountView = view?.findViewById(R.id.force_count) as TextView
        wantCountView = view?.findViewById(R.id.want_count) as TextView
        chartView = view?.findViewById(R.id.chart_view) as LineChartView
        sourceListView = view?.findViewById(R.id.source_list) as BogusListView
        typeListView = view?.findViewById(R.id.type_list) as BogusListView

        sourceAdapter = AskPriceSourceAdapter()
        typeAdapter = AskPriceTypeAdapter()

        sourceListView.dividerHeight = 0F
        typeListView.dividerHeight = 0F

        // Clicking the help view opens a fixed web page with WebUtils and records an analytics
        // event through MarsUtils.
        val helpView = view?.findViewById(R.id.help_improvement) as View
        helpView.onClick {
            WebUtils.openUrl(context!!, "http://share.m.example/activity.example/coachtalk/?shareProduct=coachapp&shareKey=coachapp-coachtalk&placeKey=coachapp-coachtalk")
            MarsUtils.onEvent("招生日报-教练学院")
        }
    }

    override fun onResume() {
        super.onResume()

        // Loading here rather than once in onInflated means the statistics are fetched again every
        // time the fragment returns to the foreground.
        requestLoad()
    }

    override fun request(): AskPriceDailyModel? {
        return loadDailyModel()
    }

    override fun onDataLoaded(data: AskPriceDailyModel?) {
        showDailyModel(data)
    }

    fun loadDailyModel(): AskPriceDailyModel? {
        // The enum's int code, such as 3 for THREE_MONTH, is the only parameter sent to
        // getDailyStat.
        return AskPriceDailyApi().getDailyStat(dailyType.type)
    }

    fun showDailyModel(model: AskPriceDailyModel?) {
        // A null result from the API leaves whatever was rendered before unchanged.
        if (model == null) return

        renderUI(model)
    }

    /**
     * 显示全部可用数据
     */
    private fun renderUI(model: AskPriceDailyModel) {
        receiveCountView.text = MarsUtils.formatCount(model.totalOfferCount)
        forceCountView.text = MarsUtils.formatCount(model.totalPaidCount)
        wantCountView.text = MarsUtils.formatCount(model.totalHasIntentionCount)

        // 背景色交替
        model.sourceStat?.forEachIndexed { index, askPriceSourceModel ->
            askPriceSourceModel.bgColor = if (index % 2 == 0) {
                // The colors alternate by index: 0, 2 and 4 get #FAFAFA while 1, 3 and 5 get
                // #FFFFFF. They are written onto the models before the models reach sourceAdapter
                // below.
                Color.parseColor("#FAFAFA")
            } else {
                Color.parseColor("#FFFFFF")
            }
        }

        val countStat = model.countStat

        // Each element of countStat becomes one chart point, in list order.
        chartView.setData(transEntity(countStat))

        // The adapter is reassigned on every render, so the list shows the latest sourceStat along
        // with the colors set above.
        sourceAdapter.data = model.sourceStat
        sourceListView.adapter = sourceAdapter

        // When labelStat has items, the none_ask_price placeholder is hidden, the layout under
        // fuck_layout is shown and typeAdapter is bound. When labelStat is empty, the reverse
        // happens and go_ask_price opens InquiryActivity.
        if (CollectionUtils.isNotEmpty(model.labelStat)) {
            val noneAskPrice = view?.findViewById(R.id.none_ask_price) as View
            noneAskPrice.visibility = View.GONE
            val fuckLayout = findViewById<View>(R.id.fuck_layout)
            fuckLayout.visibility = View.VISIBLE

            typeAdapter.data = model.labelStat
            typeListView.adapter = typeAdapter
        } else {
            val noneAskPrice = view?.findViewById(R.id.none_ask_price) as View
            noneAskPrice.visibility = View.VISIBLE
            val fuckLayout = findViewById<View>(R.id.fuck_layout)
            fuckLayout.visibility = View.GONE

            val goAskPrice = view?.findViewById(R.id.go_ask_price) as View
            // This listener is attached again on each render that has no labels, and each new
            // listener replaces the previous one.
            goAskPrice.onClick {
                InquiryActivity.start(context)
            }
        }
    }

    /**
     * Each Entity takes offerCount as its value and buildDescription's text as its label. Its
     * Description object formats the date only when getDescription is called.
     */
    private fun transEntity(list: List<AskPriceCountModel>) : List<Entity> {
        val tmpList = mutableListOf<Entity>()
        list.forEach { model: AskPriceCountModel ->
            tmpList.add(
                    Entity(model.offerCount, object : Description {
                        override fun getDescription(): String {
                            return formatDate(model.date)
                        }

                    }, buildDescription(model.offerCount)))
        }

        return tmpList
    }

    private fun formatDate(model: AskPriceCountModel.DateModel): String {
        // For example, year 2017, month 7 and day 3 give "2017|7.3".
        return "${model.year}|${model.month}.${model.day}"
    }

    private fun buildDescription(i: Int): String {
        // With i = 120, THREE_MONTH returns "周均120" and HALF_YEAR returns "月均120". WEEK and MONTH
        // return plain "120".
        if (dailyType == DailyType.THREE_MONTH) {
            return "周均$i"
        } else if (dailyType == DailyType.HALF_YEAR) {
            return "月均$i"
        } else {
            return i.toString()
        }
    }

    /***************************** Mock数据 *************************************************************************************************/
    private fun createMockModel(): AskPriceDailyModel {
        // The totals here are fixed numbers, while the three lists come from the generators below,
        // with the chart length depending on dailyType.
        val model = AskPriceDailyModel()
        model.totalOfferCount = 77777
        model.totalPaidCount = 66677
        model.totalHasIntentionCount = 555777
        model.sourceStat = createMockSources()
        model.labelStat = createMockLabels()
        model.countStat = createMockCountStat(dailyType)
        return model
    }

    // 生成折线图数据
    private fun createMockCountStat(type: DailyType): MutableList<AskPriceCountModel> {
        val list = mutableListOf<AskPriceCountModel>()
        // 周报7个，半年12个，季度13个，月度29个
        val largest = when (type) {
            DailyType.WEEK -> 7
            DailyType.MONTH -> 29
            DailyType.THREE_MONTH -> 13
            DailyType.HALF_YEAR -> 12
        }
        for (i in 0 until largest) {
            val countModel = AskPriceCountModel()
            // Math.random lies in [0, 1), so offerCount ranges from 0 to 99999.
            countModel.offerCount = (Math.random() * 100000).toInt()
            val dateModel = AskPriceCountModel.DateModel()
            // Indexes 0 to 9 get year 2017 and later ones get 2018. The day is i + 1 and the month
            // is fixed at 7, so MONTH yields 7.1 through 7.29.
            dateModel.year = if (i < 10) {
                2017
            } else {
                2018
            }
            dateModel.month = 7
            dateModel.day = i + 1
            countModel.date = dateModel

            list.add(countModel)
        }

        return list
    }

    // 生成 来源统计列表
    private fun createMockSources(): MutableList<AskPriceSourceModel> {
        val mockList = ArrayList<AskPriceSourceModel>(10)

        // The range 0..10 is inclusive, so it produces 11 items; the capacity of 10 passed to
        // ArrayList is only an initial size.
        for (i in 0..10) {
            val mock = AskPriceSourceModel()
            mock.actionName = "去认证"
            mock.actionUrl = "http://jiaxiao.nav.example/coach/my-gold-detail"
            mock.sourceName = "平台分配"
            mock.offerCount = 99
            mock.paidCount = 77
            mock.isActionEnabled = true
            // Here even indexes get #FFFFFF, the opposite of renderUI. renderUI overwrites bgColor
            // on every source row in any case.
            mock.bgColor = if (i % 2 == 0) Color.parseColor("#FFFFFF") else Color.parseColor("#FAFAFA")
            mockList.add(mock)
        }
        return mockList
    }

    // 生成标签列表
    private fun createMockLabels(): MutableList<AskPriceTypeModel> {
        val mockList = ArrayList<AskPriceTypeModel>(10)
        for (i in 0..10) {
            val mockModel = AskPriceTypeModel()
            // count runs 0, 100, up to 1000 against a totalCount of 999, so the last item exceeds
            // the total.
            mockModel.count = i * 100
            mockModel.totalCount = 999
            mockModel.startColor = "#00E0E5"
            mockModel.endColor = "#0086FA"
            mockModel.labelName = "兑换询价"

            mockList.add(mockModel)
        }
        return mockList
    }

    /**
     * The type value is the code that loadDailyModel sends to AskPriceDailyApi.
     */
    enum class DailyType(var type: Int) {
        WEEK(1), MONTH(2), THREE_MONTH(3), HALF_YEAR(4)
    }
}
