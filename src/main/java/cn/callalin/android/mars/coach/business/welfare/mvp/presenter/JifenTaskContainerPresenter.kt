/*
 * Drives the points task screen. renderTasks picks the daily and newcomer groups, orders them, and
 * hands each group to a JifenTaskContainerItemPresenter that builds its rows, while setJifenCount
 * and bindSummary fill the header. loadTasks refetches every group through HttpApiHelper. When the
 * named task now reports completed, it asks the group presenter registered for that name in
 * WelfareTaskManager to swap in the completed row. That lookup works only after renderTasks has
 * bound the groups and registered their tasks.
 */
package cn.callalin.android.mars.coach.business.welfare.mvp.presenter

import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.core.utils.Logger

import app.presenter.BasePresenter2

import android.view.View

import cn.callalin.android.mars.coach.business.my.settings.model.MySettingJifenSummaryModel
import cn.callalin.android.mars.coach.business.welfare.WelfareTaskManager
import cn.callalin.android.mars.coach.business.welfare.http.JifenTaskApi
import cn.callalin.android.mars.coach.business.welfare.mvp.model.JifenTaskContainerItemModel
import cn.callalin.android.mars.coach.business.welfare.mvp.model.JifenTaskItemModel
import cn.callalin.android.mars.coach.business.welfare.mvp.view.JifenTaskContainerItemView
import cn.callalin.android.mars.coach.business.welfare.mvp.view.JifenTaskContainerView
import cn.callalin.android.mars.core.MarsPreferences
import cn.callalin.android.mars.core.http.HttpApiHelper
import cn.callalin.android.mars.core.http.HttpCallback
import cn.callalin.android.ui.framework.mvp.BaseModel

/**
 * 积分任务容器 - Presenter层 <br>
 *
 */
class JifenTaskContainerPresenter(view: JifenTaskContainerView) : BasePresenter2<JifenTaskContainerView, BaseModel>(view) {

    /**
     * Moves groups by whether they still hold a pending task. states gets one false per incomplete
     * task, so it is empty only when the group's list is null or every task is done. Groups with
     * pending work go first, and fully done or null-list groups go last, each keeping its relative
     * order. Example: [A all done, B one pending, C null] becomes [B, A, C].
     */
    private fun sortByCompletion(list: MutableList<JifenTaskContainerItemModel>?): List<JifenTaskContainerItemModel>? {
        if (CollectionUtils.isEmpty(list)) {
            return list
        }

        //列表优先级移动规则：将完成的任务类型后置；
        var nocompleted = ArrayList<JifenTaskContainerItemModel>()
        var completed = ArrayList<JifenTaskContainerItemModel>()
        list?.forEach { container ->
            var states = ArrayList<Boolean>()
            var innerList = container.list
            if (innerList != null) {
                var copy = ArrayList<JifenTaskItemModel>()
                innerList.forEach {
                    if (!it.isCompleted) {
                        copy.add(it)
                    }
                }
                copy.forEach {
                    states.add(it.isCompleted)
                }
            }
            if (CollectionUtils.isEmpty(states)) {
                nocompleted.add(container)
            } else {
                completed.add(container)
            }
        }
        list?.clear()
        list?.addAll(completed)
        list?.addAll(nocompleted)
        return list
    }

    override fun bind(model: BaseModel) {
        //不需要
    }

    fun setJifenCount(jifenCount: Int) {
        // Only the exact values -9999 and -401 get fixed texts. Any other negative shows as zero,
        // so -5 gives "0个" while 12 gives "12个".
        val count = when (jifenCount) {
            -9999 -> {
                "登录后查看"
            }
            -401 -> {
                "——"
            }
            else -> {
                (if (jifenCount < 0) 0 else jifenCount).toString() + "个"
            }
        }
        view.jifenCount.text = count
    }

    fun renderTasks(jifenTasks: List<JifenTaskContainerItemModel>) {
        // An empty input returns before removeAllViews, so the rows already on screen stay.
        if (CollectionUtils.isEmpty(jifenTasks)) {
            return
        }

        view.jifenTaskContainer.removeAllViews()

        val tvTitles = listOf(view.tvTodayTask, view.tvNewcomerTask)
        val jifenData = ArrayList<JifenTaskContainerItemModel>()

        // findLast keeps the last matching group if the response repeats a title.
        val todayTask = jifenTasks.findLast { listOf("今日任务", "每日任务").contains(it.title) }
        if (todayTask != null) jifenData.add(todayTask)

        val beginnerTask = jifenTasks.findLast { it.title == "新手任务" }
        if (beginnerTask != null) jifenData.add(beginnerTask)

        // Unless both a daily and a newcomer group were found, every group is rendered in the
        // order received instead.
        if (jifenData.size != 2) {
            Logger.e("JifenTaskContainerPresenter", "福利页面的任务不合法！！！,不手动排序了")
            jifenData.clear()
            jifenData.addAll(jifenTasks)
        }

        //列表优先级移动规则：将完成的任务类型后置；
        sortByCompletion(jifenData)

        // Titles are assigned by position after sorting, so the first title view shows whichever
        // group sorted first. A third group is rendered without a title view, and groups past the
        // third are not shown.
        for (i in 0 until jifenData.size) {
            val jifenTaskContainerItem = jifenData[i]
            // 最多显示前三个任务容器
            if (i <= 2) {
                val itemView = JifenTaskContainerItemView.newInstance(view.context)
                val presenter = JifenTaskContainerItemPresenter(itemView)
                presenter.setFromPage("-我的-我的金币-金币任务列表")
                presenter.bind(jifenTaskContainerItem)

                view.jifenTaskContainer.addView(itemView)

                if (i < tvTitles.size) {
                    val tv = tvTitles[i]
                    tv?.text = jifenTaskContainerItem.title
                }
            }
        }

        view.tvTodayTask?.setOnClickListener {
            view.showTodayTab()
        }

        view.tvNewcomerTask?.setOnClickListener {
            view.showNewcomerTab()
            MarsPreferences.setNewcomerClickTime()
        }

        // Whether the newcomer red dot shows is decided by MarsPreferences from the time stored on
        // the last newcomer tab click.
        if (MarsPreferences.isNewcomerClickExpired()) {
            view.ivNewcomerRedDot?.visibility = View.VISIBLE
        } else {
            view.ivNewcomerRedDot?.visibility = View.GONE
        }

        // The daily tab is selected on every render, whatever tab was showing before.
        view.showTodayTab()
    }

    fun bindSummary(summary: MySettingJifenSummaryModel?) {
        // A new JifenInfoContainerPresenter is created on each call, and summary is passed through
        // even when null.
        val jifenTaskInfoContainerPresenter = JifenInfoContainerPresenter(view.jifenTaskTitle)
        jifenTaskInfoContainerPresenter.bind(summary)
    }

    /**
     * 加载任务
     */
    fun loadTasks(eventName: String) {

        HttpApiHelper.executeAsync(object : HttpCallback<List<JifenTaskContainerItemModel>>() {
            override fun request(): List<JifenTaskContainerItemModel> {
                return JifenTaskApi().fetchTasks()
            }

            override fun onSuccess(responseData: List<JifenTaskContainerItemModel>?) {
                if (CollectionUtils.isEmpty(responseData)) {
                    return
                }

                // The cast assumes the parsed list is mutable, since sortByCompletion clears and
                // refills it in place.
                val data = responseData as MutableList<JifenTaskContainerItemModel>
                //列表优先级移动规则：将完成的任务类型后置；
                sortByCompletion(data)

                val taskItemList = ArrayList<JifenTaskItemModel>()
                if (CollectionUtils.isEmpty(data)) return
                data.forEach {
                    it.list?.let { inner -> taskItemList.addAll(inner) }
                }
                // The first task with this name across all groups decides. Nothing happens if it
                // is missing or still pending.
                val model = taskItemList.firstOrNull { it.name == eventName }
                if (model != null && model.isCompleted) {
                    // This is the group presenter that bind or addCompletedTask last registered
                    // for this name.
                    val presenter = WelfareTaskManager.getInstance().getPresenter(eventName)
                    presenter.addCompletedTask(eventName, taskItemList)
                }
            }
        })
    }

}
