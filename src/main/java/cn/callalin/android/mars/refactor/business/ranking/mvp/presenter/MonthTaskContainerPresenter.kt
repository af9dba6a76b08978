/*
 * Fills the monthly task section of the ranking page. It shows the floating score total and
 * rebuilds the list of task rows. For each task it inflates a new MonthScoreTaskItemView and binds
 * it through its own MonthScoreTaskItemPresenter. Each row is numbered from 1 in list order before
 * being added to the container.
 */
package cn.callalin.android.mars.refactor.business.ranking.mvp.presenter

import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.mars.refactor.business.ranking.mvp.model.MyRankPageModel
import cn.callalin.android.mars.refactor.business.ranking.mvp.view.MonthScoreTaskItemView
import cn.callalin.android.mars.refactor.business.ranking.mvp.view.MonthTaskContainerView
import cn.callalin.android.ui.framework.mvp.BasePresenter

class MonthTaskContainerPresenter(view: MonthTaskContainerView) : BasePresenter<MonthTaskContainerView, MyRankPageModel>(view) {

    override fun bind(model: MyRankPageModel) {
        bindTasks(model)
    }

    fun bindTasks(model: MyRankPageModel?) {
        if (model == null) {
            return
        }
        view.monthlyScore.text = model.monthTaskScore.toString() + "浮动积分"
        // When the list is null or empty, the existing rows stay in place and only the score text
        // is updated.
        if (!CollectionUtils.isEmpty(model.monthTaskList)) {
            // Clearing first keeps a repeated bind from stacking duplicate rows.
            view.container.removeAllViews()
            // The list is non-null after the emptiness check.
            val list = model.monthTaskList!!
            for (i in 0 until list.size) {
                val itemView = MonthScoreTaskItemView.inflateFromContext(view.context)
                val itemPresenter = MonthScoreTaskItemPresenter(itemView)
                itemPresenter.bindTask(list[i])
                itemPresenter.setNumber(i + 1)
                view.container.addView(itemView)
            }
        }
    }

}
