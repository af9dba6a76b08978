/*
 * Feeds a line chart with daily inquiry counts: bind turns each count record into a chart entity,
 * in list order, and hands the list to the chart view.
 */
package cn.callalin.android.mars.coach.business.main.mvp.presenter

import app.presenter.BasePresenter2

import cn.callalin.android.mars.coach.business.main.inquiry.daily.AskPriceCountModel
import cn.callalin.android.mars.coach.business.main.mvp.model.MainPageDailyModel
import cn.callalin.android.mars.coach.business.main.mvp.view.HomeDailyView
import cn.callalin.android.mars.uicore.view.chart.linechart.Description
import cn.callalin.android.mars.uicore.view.chart.linechart.Entity

class HomeDailyPresenter(view: HomeDailyView) : BasePresenter2<HomeDailyView, MainPageDailyModel>(view) {

    override fun bind(model: MainPageDailyModel?) {
        // Nothing is drawn when the model or its list is missing; the chart keeps whatever it last
        // showed.
        if (model == null || model.countModelList == null) return

        view.chartView.setData(model.countModelList!!.toEntities())
    }

    private fun List<AskPriceCountModel>.toEntities(): List<Entity> {
        val entities = ArrayList<Entity>()
        forEach {
            entities.add(Entity(it.offerCount, object : Description {
                override fun getDescription(): String = formatDateFor(it.date)
            }, it.offerCount.toString()))
        }

        return entities
    }

    private fun formatDateFor(model: AskPriceCountModel.DateModel): String {
        // No zero padding: month 3 and day 7 give "3.7" after the year and bar.
        return "${model.year}|${model.month}.${model.day}"
    }
}
