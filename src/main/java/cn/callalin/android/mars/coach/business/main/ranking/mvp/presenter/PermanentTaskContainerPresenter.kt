/*
 * Shows the permanent-score total and rebuilds the container with one numbered task row for each
 * entry in permanentTaskList. Each row gets a freshly created item view, driven by its own
 * PermanentScoreTaskItemPresenter.
 */
package cn.callalin.android.mars.coach.business.main.ranking.mvp.presenter

import cn.callalin.android.core.utils.CollectionUtils
import app.presenter.BasePresenter2
import cn.callalin.android.mars.coach.business.main.ranking.mvp.model.MyRankPageModel
import cn.callalin.android.mars.coach.business.main.ranking.mvp.view.PermanentScoreTaskItemView
import cn.callalin.android.mars.coach.business.main.ranking.mvp.view.PermanentTaskContainerView

class PermanentTaskContainerPresenter(view: PermanentTaskContainerView) :
    BasePresenter2<PermanentTaskContainerView, MyRankPageModel>(view) {
    override fun bind(model: MyRankPageModel?) {
        model ?: return
        view.permanentScore.text = "${model.permanentTaskScore}永久积分"
        // The total is written first, so it updates even when the list is null or empty; that case
        // returns before the container is cleared.
        if (CollectionUtils.isEmpty(model.permanentTaskList)) {
            return
        }
        view.container.removeAllViews()
        // Rows are numbered as the list index plus one, so three tasks show 1, 2 and 3.
        model.permanentTaskList?.forEachIndexed { index: Int, permanentTask: MyRankPageModel.PermanentTask ->
            val itemView = PermanentScoreTaskItemView.newInstance(view.context)
            val itemPresenter = PermanentScoreTaskItemPresenter(itemView).apply {
                bind(permanentTask)
                setItemNumber(index + 1)
            }
            view.container.addView(itemView)
        }
    }
}
