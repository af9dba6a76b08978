/*
 * Builds the rows of one task group. bind reorders the group's task list in place, then gives each
 * task its own JifenTaskItemView and JifenTaskItemPresenter and appends the row to taskList. It
 * also registers the task name with this presenter and that row in WelfareTaskManager. That
 * registration lets addCompletedTask later find the old row by event name and swap in a freshly
 * bound one. fromPage is copied into each row presenter when the row is created, so set it before
 * bind.
 */
package cn.callalin.android.mars.coach.business.welfare.mvp.presenter

import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.core.utils.ToastUtils

import app.presenter.BasePresenter2

import cn.callalin.android.mars.coach.business.welfare.WelfareTaskManager
import cn.callalin.android.mars.coach.business.welfare.mvp.model.JifenTaskContainerItemModel
import cn.callalin.android.mars.coach.business.welfare.mvp.model.JifenTaskItemModel
import cn.callalin.android.mars.coach.business.welfare.mvp.view.JifenTaskContainerItemView
import cn.callalin.android.mars.coach.business.welfare.mvp.view.JifenTaskItemView

/**
 * 积分任务容器Item - Presenter层 <br>
 *
 */
class JifenTaskContainerItemPresenter(itemView: JifenTaskContainerItemView) :
        BasePresenter2<JifenTaskContainerItemView, JifenTaskContainerItemModel>(itemView) {

    @JvmField
    var fromPage: String? = null

    override fun bind(model: JifenTaskContainerItemModel?) {
        model ?: return

        val list = model.list ?: return

        // The return value is ignored because sortTasks rewrites model.list itself, so the loop
        // below walks the filtered, reordered list.
        sortTasks(list)

        list.forEach {
            val taskItemView = JifenTaskItemView.newInstance(view.context)
            val presenter = JifenTaskItemPresenter(taskItemView)
            presenter.setFromPage(fromPage)
            presenter.bind(it)
            view.taskList.addView(taskItemView)
            WelfareTaskManager.getInstance().registerPresenterAndView(it.name, this, taskItemView)
        }
    }

    /**
     * 只保留启用的任务，未完成的排在前面，已完成的排在后面
     */
    private fun sortTasks(list: MutableList<JifenTaskItemModel>): List<JifenTaskItemModel> {
        if (CollectionUtils.isEmpty(list)) {
            return list
        }

        var notCompletedList = ArrayList<JifenTaskItemModel>()
        var completedList = ArrayList<JifenTaskItemModel>()
        var activeList = ArrayList<JifenTaskItemModel>()

        list.forEach {
            // Tasks whose name WelfareTaskManager does not report as active are dropped from the
            // list, not just moved.
            if (WelfareTaskManager.getInstance().isActiveTaskKey(it.name)) {
                activeList.add(it)
            }
        }

        //"jlbdqdxz"任务单独处理
        activeList.forEach {
            if (it.isCompleted) {
                // A completed task with actionName "jlbdqdxz" stays in the not-completed group
                // alongside the pending tasks.
                if ("jlbdqdxz" == it.actionName) {
                    notCompletedList.add(it)
                } else {
                    completedList.add(it)
                }
            } else {
                notCompletedList.add(it)
            }
        }


        // Clearing and refilling the same list, instead of building a new one, keeps the caller's
        // model.list in the new order. Example: active [A done, B pending, C done] becomes [B, A,
        // C].
        list.clear()

        list.addAll(notCompletedList)
        list.addAll(completedList)
        return list
    }


    /**
     * 完成任务后 动态添加任务
     */
    fun addCompletedTask(eventName: String, taskItemList: List<JifenTaskItemModel>) {
        val welfareTaskManager = WelfareTaskManager.getInstance()
        // This local shadows the presenter's view, hence the qualified this@ references below. It
        // is the row last registered for eventName.
        var view = welfareTaskManager.getView(eventName)
        //处理已完成任务
        this@JifenTaskContainerItemPresenter.view.taskList.removeView(view)
        taskItemList.forEach {

            // Only the first task with a matching name is rebuilt. Its new row goes to the end of
            // taskList and is registered again, so a later completion can find it. If no task
            // matches, the old row stays removed.
            if (eventName == it.name) {
                val newView = JifenTaskItemView.newInstance(this@JifenTaskContainerItemPresenter.view.context)
                val presenter = JifenTaskItemPresenter(newView)
                presenter.setFromPage(fromPage)
                presenter.bind(it)
                this@JifenTaskContainerItemPresenter.view.taskList.addView(newView)

                ToastUtils.show(it.title + "任务已完成")

                WelfareTaskManager.getInstance().registerPresenterAndView(it.name, this@JifenTaskContainerItemPresenter, newView)
                return
            }
        }
    }

    fun setFromPage(fromPage: String) {
        this.fromPage = fromPage
    }
}
