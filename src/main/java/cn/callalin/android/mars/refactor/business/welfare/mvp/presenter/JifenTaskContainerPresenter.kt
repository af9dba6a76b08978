/*
 * Drives the coin task page header and task section. renderJifenTasks clears the container and
 * adds one JifenTaskContainerItemView per container, incomplete groups first. showJifenCount
 * formats the coin balance, handling special negative codes, and bindSummary hands the summary
 * model to a JifenInfoContainerPresenter. refreshTaskList fetches tasks again after an event and,
 * once the named task is completed, routes the update to the group presenter registered for it in
 * WelfareTaskManager.
 */
package cn.callalin.android.mars.refactor.business.welfare.mvp.presenter

import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.mars.refactor.business.settings.model.MySettingJifenSummaryModel
import cn.callalin.android.mars.refactor.business.welfare.WelfareTaskManager
import cn.callalin.android.mars.refactor.business.welfare.http.JifenTaskApi
import cn.callalin.android.mars.refactor.business.welfare.mvp.model.JifenTaskContainerItemModel
import cn.callalin.android.mars.refactor.business.welfare.mvp.model.JifenTaskItemModel
import cn.callalin.android.mars.refactor.business.welfare.mvp.view.JifenTaskContainerItemView
import cn.callalin.android.mars.refactor.business.welfare.mvp.view.JifenTaskContainerView
import cn.callalin.android.mars.refactor.http.HttpApiHelper
import cn.callalin.android.mars.refactor.http.HttpCallback
import cn.callalin.android.ui.framework.mvp.BaseModel
import cn.callalin.android.ui.framework.mvp.BasePresenter

class JifenTaskContainerPresenter(view: JifenTaskContainerView): BasePresenter<JifenTaskContainerView, BaseModel>(view)  {
    /**
     * Rendering goes through the explicit methods below; this override does nothing.
     */
    override fun bind(model: BaseModel) {

    }

    /**
     * Reorders in place: a container with any incomplete child goes first, and one whose list is
     * null or fully completed goes last, with original order kept within each group. Null or empty
     * input is returned as is.
     */
    private fun sortContainers(containers: MutableList<JifenTaskContainerItemModel>?): MutableList<JifenTaskContainerItemModel>? {
        if (CollectionUtils.isEmpty(containers)) return containers
        val completeTaskContainers = ArrayList<JifenTaskContainerItemModel>()
        val uncompleteTaskContainers = ArrayList<JifenTaskContainerItemModel>()
        containers?.forEach {

            // Ends up holding one false entry per incomplete child, so only whether it is empty
            // matters below.
            val containerEleCompleted = ArrayList<Boolean>()
            it.list?.let {container->
                val uncompleteContainer = ArrayList<JifenTaskItemModel>()
                container.forEach {child->
                    if (!child.isCompleted) {
                        uncompleteContainer.add(child)
                    }
                }
                uncompleteContainer.forEach {
                    containerEleCompleted.add(it.isCompleted)
                }
            }

            if (CollectionUtils.isEmpty(containerEleCompleted)) {
                completeTaskContainers.add(it)
            } else {
                uncompleteTaskContainers.add(it)
            }

        }

        containers?.clear()
        containers?.addAll(uncompleteTaskContainers)
        containers?.addAll(completeTaskContainers)
        return containers
    }

    fun renderJifenTasks(jifenTasks: MutableList<JifenTaskContainerItemModel>) {
        if (CollectionUtils.isEmpty(jifenTasks)) return
        // Old container views are removed only when there is data, so an empty list leaves the
        // previous containers on screen.
        view.jifenTaskContainer.removeAllViews()
        val containers = sortContainers(jifenTasks)
        containers?.forEach {
            val containerItem = JifenTaskContainerItemView.inflateFromContext(view.context)
            val presenter = JifenTaskContainerItemPresenter(containerItem)
            presenter.setFromPage("-我的-我的金币-金币任务列表")
            presenter.renderModel(it)
            view.jifenTaskContainer.addView(containerItem)
        }
    }

    fun showJifenCount(count: Int) {
        // Example: -9999 shows the login prompt, -401 shows a dash, any other negative such as -5
        // shows "0个", and 12 shows "12个".
        when (count) {
            -9999 ->// 未登录
                view.jifenCount.text = "登录后查看"
            -401 ->
                view.jifenCount.text = "——"
            else -> {
                val leftCount = if (count < 0) {
                    0
                } else {
                    count
                }
                view.jifenCount.text = "${leftCount}个"
            }
        }
    }

    fun bindSummary(model: MySettingJifenSummaryModel?) {
        JifenInfoContainerPresenter(view.jifenTaskTitle).showSummary(model)
    }

    /**
     * Follows the fragment's refresh flow. Empty results are ignored, and tasks from all
     * containers are flattened so the named task is found in any group. The registered group
     * presenter rebuilds that row only when the task is completed. Containers with a null list
     * contribute no tasks.
     */
    fun refreshTaskList(eventName: String) {
        HttpApiHelper.execute(object : HttpCallback<List<JifenTaskContainerItemModel>>() {
            override fun request(): List<JifenTaskContainerItemModel> {
                return JifenTaskApi().fetchTasks()
            }

            override fun onSuccess(responseData: List<JifenTaskContainerItemModel>) {
                if (CollectionUtils.isEmpty(responseData)) return
                val containers = sortContainers(responseData as MutableList<JifenTaskContainerItemModel>)
                val tasks = ArrayList<JifenTaskItemModel>()
                if (CollectionUtils.isEmpty(containers)) return
                containers!!.forEach {
                    it.list?.let { list -> tasks.addAll(list) }
                }
                tasks.find {
                    it.name == eventName
                }?.let {
                    if (it.isCompleted) {
                        WelfareTaskManager.getInstance().getItemPresenter(eventName).updateTask(eventName, tasks)
                    }
                }

            }
        })
    }


}
