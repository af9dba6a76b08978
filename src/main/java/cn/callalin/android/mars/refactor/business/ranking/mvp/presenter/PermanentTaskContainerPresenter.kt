/*
 * Shows the permanent score total and fills a container with one inflated task row per permanent
 * task. Each row gets its own PermanentScoreTaskItemPresenter, which fills it and numbers it
 * before it is added. The presenters are not kept after the loop.
 */
package cn.callalin.android.mars.refactor.business.ranking.mvp.presenter

import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.mars.refactor.business.ranking.mvp.model.MyRankPageModel
import cn.callalin.android.mars.refactor.business.ranking.mvp.view.PermanentScoreTaskItemView
import cn.callalin.android.mars.refactor.business.ranking.mvp.view.PermanentTaskContainerView
import cn.callalin.android.ui.framework.mvp.BaseModel
import cn.callalin.android.ui.framework.mvp.BasePresenter

class PermanentTaskContainerPresenter(view: PermanentTaskContainerView) : BasePresenter<PermanentTaskContainerView, BaseModel>(view){

    override fun bind(model: BaseModel?) {
        showTasks(model as MyRankPageModel?)
    }

    fun showTasks(model: MyRankPageModel?){
        model?.let {
            view.permanentScore.text = it.permanentTaskScore.toString().plus("永久积分")
            // Rows are cleared only when the list has items, so a null or empty list leaves any
            // earlier rows in place.
            if(!CollectionUtils.isEmpty(it.permanentTaskList)){
                // Clearing first stops repeated binds from stacking duplicate rows.
                view.container.removeAllViews()
                model.permanentTaskList?.let {
                    for (i in 0 until it.size){
                        // Each row is inflated from the container view's context.
                        val itemView = PermanentScoreTaskItemView.inflateFromContext(view.context)
                        val presenter = PermanentScoreTaskItemPresenter(itemView)
                        presenter.showTask(it.get(i))
                        // The loop index starts at 0, so i + 1 makes the first row show 1.
                        presenter.setNumber(i.plus(1))
                        view.container.addView(itemView)
                    }
                }
            }
        }
    }

}
