/*
 * Binds one permanent score task row: its name, current and full score, optional progress bar, and
 * an action that routes to the task's URL and logs an event.
 */
package cn.callalin.android.mars.coach.business.main.ranking.mvp.presenter

import android.view.View
import app.presenter.BasePresenter2
import cn.callalin.android.mars.coach.business.main.ranking.mvp.model.MyRankPageModel
import cn.callalin.android.mars.coach.business.main.ranking.mvp.view.PermanentScoreTaskItemView
import cn.callalin.android.mars.common.util.MarsUtils
import views.ViewBackgroundUtils
import cn.callalin.android.core.activity.UrlRouter

class PermanentScoreTaskItemPresenter(view: PermanentScoreTaskItemView) :
    BasePresenter2<PermanentScoreTaskItemView, MyRankPageModel.PermanentTask>(view) {
    override fun bind(task: MyRankPageModel.PermanentTask?) {
        task ?: return
        // The whole row and its button share this listener, so a tap on either navigates to
        // actionUrl and logs an event named after the task.
        val actionListener = View.OnClickListener {
            UrlRouter.navigate(task.actionUrl)
            MarsUtils.onEvent("${task.taskName}-我的排名详情-领积分")
        }
        view.taskName.text = task.taskName
        view.taskCurrentScore.text = "${task.score}分"
        if (task.isShowProgress) {
            view.taskProgressBar.visibility = View.VISIBLE
            view.taskProgressBar.progress = task.progress
        } else {
            // INVISIBLE rather than GONE keeps the bar's space in the layout when progress is
            // hidden.
            view.taskProgressBar.visibility = View.INVISIBLE
        }
        view.taskAllScore.text = "满分:${task.fullScore}"
        view.actionButton.text = task.actionName

        // A finished task gets a disabled button and returns before the listeners are attached, so
        // this call gives it no click action.
        if (task.isFinished) {
            ViewBackgroundUtils.setEnabledState(view.actionButton, false)
            return
        }

        view.setOnClickListener(actionListener)
        view.actionButton.setOnClickListener(actionListener)
    }

    /**
     * The container calls this after bind, with the row's 1-based position.
     */
    fun setItemNumber(number: Int) {
        view.number.text = "$number"
    }
}
