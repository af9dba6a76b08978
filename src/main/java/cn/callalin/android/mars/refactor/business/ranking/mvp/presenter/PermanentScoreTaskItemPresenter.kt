/*
 * Renders one permanent-score task row: its name, current and full score, optional progress bar
 * and action button. Clicking an unfinished task routes to its actionUrl and logs an analytics
 * event. setNumber is separate from showTask, so the row index is supplied by the caller.
 */
package cn.callalin.android.mars.refactor.business.ranking.mvp.presenter

import android.view.View
import cn.callalin.android.core.activity.UrlRouter
import cn.callalin.android.mars.refactor.business.ranking.mvp.model.MyRankPageModel.PermanentTask
import cn.callalin.android.mars.refactor.business.ranking.mvp.view.PermanentScoreTaskItemView
import cn.callalin.android.mars.util.MarsUtils
import cn.callalin.android.ui.framework.mvp.BaseModel
import cn.callalin.android.ui.framework.mvp.BasePresenter

class PermanentScoreTaskItemPresenter(view: PermanentScoreTaskItemView) : BasePresenter<PermanentScoreTaskItemView, BaseModel>(view) {



    override fun bind(model: BaseModel?) {
        showTask(model as PermanentTask?)
    }

    fun showTask(task: PermanentTask?){
        task?.let {
            // One listener is shared by the whole row and the button, so both take the same
            // action.
            val listener = View.OnClickListener {
                UrlRouter.navigate(task.actionUrl)
                // The event name is the task name joined with a fixed suffix.
                MarsUtils.onEvent(task.taskName.plus("-我的排名详情-领积分"))
            }
            view.taskName.text = task.taskName
            view.taskCurrentScore.text = task.score.toString().plus("分")
            if (task.isShowProgress){
                view.taskProgressBar.visibility = View.VISIBLE
                view.taskProgressBar.progress = task.progress
            }else{
                // INVISIBLE keeps the bar's space, so rows with and without progress keep the same
                // layout.
                view.taskProgressBar.visibility = View.INVISIBLE
            }
            view.taskAllScore.text = "满分:".plus(task.fullScore)
            view.actionButton.text = task.actionName
            // A finished task only has its button disabled and gets no click listener here.
            if(task.isFinished){
                view.actionButton.setEnabled(false)
            }else{
                view.setOnClickListener(listener)
                view.actionButton.setOnClickListener(listener)
            }

        }
    }

    /**
     * Shows the number exactly as given; the container passes a 1-based index.
     */
    fun setNumber(number: Int) {
        view.number.text = number.toString()
    }

}
