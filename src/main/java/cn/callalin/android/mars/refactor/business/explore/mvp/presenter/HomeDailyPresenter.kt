/*
 * Converts daily ask-price counts into chart entries. Each AskPriceCountModel becomes an Entity
 * holding offerCount as its value, a lambda that builds the date label, and the count as text. A
 * null model or a null list returns early and leaves the chart's existing data in place.
 */
package cn.callalin.android.mars.refactor.business.explore.mvp.presenter

import cn.callalin.android.mars.refactor.business.explore.mvp.model.MainPageDailyModel
import cn.callalin.android.mars.refactor.business.explore.mvp.view.HomeDailyView
import cn.callalin.android.mars.refactor.business.microschool.mvp.model.AskPriceCountModel
import cn.callalin.android.mars.refactor.business.microschool.widget.chart.Entity
import cn.callalin.android.ui.framework.mvp.BasePresenter

class HomeDailyPresenter(view: HomeDailyView) : BasePresenter<HomeDailyView, MainPageDailyModel>(view) {

    override fun bind(model: MainPageDailyModel?) {
        bindModel(model)
    }

    fun bindModel(model: MainPageDailyModel?) {
        model ?: return
        if (model.countModelList != null) {
            view.chartView.setData(toEntities(model.countModelList!!))
        }
    }

    private fun toEntities(list: List<AskPriceCountModel>): List<Entity> {
        val entities = mutableListOf<Entity>()
        for (model in list) {
            // The label is passed as a lambda, so formatDate runs each time the lambda is invoked
            // instead of once here.
            entities.add(Entity(model.offerCount, { formatDate(model.date) }, "${model.offerCount}"))
        }
        return entities
    }

    private fun formatDate(model: AskPriceCountModel.DateModel): String {
        // Values are not zero-padded, so month 3 and day 7 end the label with "|3.7".
        return "${model.year}|${model.month}.${model.day}"
    }
}
