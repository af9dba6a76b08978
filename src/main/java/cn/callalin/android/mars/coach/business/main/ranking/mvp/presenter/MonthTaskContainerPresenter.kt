/*
 * Renders the monthly task section. It shows the floating score total, then rebuilds the container
 * with one MonthScoreTaskItemView per task, each bound by its own MonthScoreTaskItemPresenter and
 * numbered from 1 in list order.
 */
package cn.callalin.android.mars.coach.business.main.ranking.mvp.presenter

import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.ui.framework.mvp.BasePresenter
import cn.callalin.android.mars.coach.business.main.ranking.mvp.model.MyRankPageModel
import cn.callalin.android.mars.coach.business.main.ranking.mvp.view.MonthScoreTaskItemView
import cn.callalin.android.mars.coach.business.main.ranking.mvp.view.MonthTaskContainerView

class MonthTaskContainerPresenter(view: MonthTaskContainerView) : BasePresenter<MonthTaskContainerView, MyRankPageModel>(view) {

    override fun bind(model: MyRankPageModel?) {
        if (model == null) {
            return
        }
        view.monthlyScore.text = model.monthTaskScore.toString() + "浮动积分"

        // With a null or empty list, the header score is still updated but earlier rows stay in
        // place, because removeAllViews is only reached after this check.
        if (CollectionUtils.isEmpty(model.monthTaskList)) {
            return
        }

        view.container.removeAllViews()
        val monthTaskList = model.monthTaskList ?: return
        for (i in monthTaskList.indices) {
            val task = monthTaskList[i]
            val itemView = MonthScoreTaskItemView.newInstance(view.context)
            val presenter = MonthScoreTaskItemPresenter(itemView)
            presenter.bind(task)
            presenter.showNumber(i + 1)
            view.container.addView(itemView)
        }
    }
}
