/*
 * Renders one titled group of coin tasks. renderModel filters and orders the group's tasks, adds a
 * JifenTaskItemView per task, and registers each task name with this presenter and its row in
 * WelfareTaskManager. updateTask relies on that registration later to find and replace a single
 * row when a task finishes, using the stored fromPage as the rebuilt row's log name.
 */
package cn.callalin.android.mars.refactor.business.welfare.mvp.presenter

import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.core.utils.ToastUtils
import cn.callalin.android.mars.refactor.business.welfare.WelfareTaskManager
import cn.callalin.android.mars.refactor.business.welfare.mvp.model.JifenTaskContainerItemModel
import cn.callalin.android.mars.refactor.business.welfare.mvp.model.JifenTaskItemModel
import cn.callalin.android.mars.refactor.business.welfare.mvp.view.JifenTaskContainerItemView
import cn.callalin.android.mars.refactor.business.welfare.mvp.view.JifenTaskItemView
import cn.callalin.android.ui.framework.mvp.BaseModel
import cn.callalin.android.ui.framework.mvp.BasePresenter

class JifenTaskContainerItemPresenter(itemView: JifenTaskContainerItemView) : BasePresenter<JifenTaskContainerItemView, BaseModel>(itemView) {
    private var fromPage: String? = null
    override fun bind(model: BaseModel?) {
        renderModel(model as JifenTaskContainerItemModel?)
    }

     fun renderModel(model: JifenTaskContainerItemModel?) {
         model?.let {
             view.taskTitle.text = it.title
             // sortTaskItems rewrites it.list in place, so the model itself ends up holding only
             // the filtered, reordered tasks.
             val tasks = sortTaskItems(it.list)
             tasks!!.forEach {task ->
                 val taskItemView = JifenTaskItemView.inflateFromContext(view.context)
                 val taskItemPresenter = JifenTaskItemPresenter(taskItemView)
                 taskItemPresenter.renderItem(task)
                 view.taskList.addView(taskItemView)
                 // Registering by task name lets a refresh that names this task look up both this
                 // presenter and the row.
                 WelfareTaskManager.getInstance().registerItemViews(task.name, this@JifenTaskContainerItemPresenter, taskItemView)
             }
         }
    }

    fun setFromPage(fromPage:String){
        this.fromPage = fromPage
    }

    /**
     * Removes the row registered for eventName, then builds a new row from the first task with
     * that name and appends it to the end of the list, so the rebuilt row moves to the bottom. The
     * new row replaces the old one in WelfareTaskManager. If no task matches, the old row is
     * removed and nothing is added.
     */
    fun updateTask(eventName: String, taskItemList: List<JifenTaskItemModel>) {
        val welfareTaskManager = WelfareTaskManager.getInstance()
        view.taskList.removeView(welfareTaskManager.getItemView(eventName))
        for (taskItem in taskItemList) {
            if (eventName == taskItem.name) {
                val itemView = JifenTaskItemView.inflateFromContext(view.context)
                val presenter = JifenTaskItemPresenter(itemView)
                presenter.setLogName(fromPage)
                presenter.renderItem(taskItem)
                view.taskList.addView(itemView)
                ToastUtils.showToast(taskItem.title + "任务已完成")
                WelfareTaskManager.getInstance().registerItemViews(taskItem.name, this, itemView)
                break
            }
        }
    }
    /**
     * Keeps only tasks that WelfareTaskManager reports as pending; the rest are dropped from the
     * list. Incomplete tasks, and completed ones whose actionName is "jlbdqdxz", come first,
     * followed by the other completed tasks, each in original order. Example: pending [A done, B
     * not done, C done with that action] becomes [B, C, A].
     */
    private fun sortTaskItems(taskList: MutableList<JifenTaskItemModel>): List<JifenTaskItemModel>? {
        if (CollectionUtils.isEmpty(taskList)) return taskList
        val completed = ArrayList<JifenTaskItemModel>()
        val completedSpecial = ArrayList<JifenTaskItemModel>()
        val uncompleted = ArrayList<JifenTaskItemModel>()
        taskList.forEach {
            val workMarsTaskManager = WelfareTaskManager.getInstance()
            if (workMarsTaskManager.isPendingTask(it.name)) {
                uncompleted.add(it)
            }
        }

        uncompleted.forEach {
            if (it.isCompleted) {
                if ("jlbdqdxz" == it.actionName) {
                    completedSpecial.add(it)
                } else {
                    completed.add(it)
                }
            } else {
                completedSpecial.add(it)
            }
        }
        taskList.clear()
        taskList.addAll(completedSpecial)
        taskList.addAll(completed)
        return taskList

    }
}
