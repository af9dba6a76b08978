/*
 * Shows coin task groups, with groups that still have unfinished tasks placed first. When the
 * layout is inflated, the task groups are fetched once, sorted, and each group gets its own view
 * and presenter, appended to a LinearLayout. A local broadcast receiver, registered in onCreate
 * and removed in onDestroy, listens for a refresh action. On that action it fetches the groups
 * again in the background and, if the named task is now completed, reports it to
 * WelfareTaskManager. The refresh does not rebuild the views.
 */
package cn.callalin.android.mars.refactor.business.welfare.fragment

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout

import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.core.utils.ToastUtils
import cn.callalin.android.mars.R
import cn.callalin.android.mars.coach.business.welfare.WelfareTaskManager
import cn.callalin.android.mars.refactor.business.welfare.http.WelfareCoinsTaskGroupApi
import cn.callalin.android.mars.coach.business.welfare.mvp.model.JifenTaskContainerItemModel
import cn.callalin.android.mars.coach.business.welfare.mvp.model.JifenTaskItemModel
import cn.callalin.android.mars.coach.business.welfare.mvp.presenter.JifenTaskContainerItemPresenter
import cn.callalin.android.mars.coach.business.welfare.mvp.view.JifenTaskContainerItemView
import cn.callalin.android.mars.core.kt.runInBackgroundFragment
import cn.callalin.android.mars.core.kt.runWithErrorCallbackFragment
import fragment.BaseFragment

/**
@Description 领金币任务列表
 */
class CoinTaskListFragment : BaseFragment() {

    /**
     * Set in initView and read in the load callback, so initView must run before loadTaskGroup.
     */
    private lateinit var taskGroup: LinearLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registering in onCreate and unregistering in onDestroy keeps the receiver active for the
        // fragment's whole life.
        registerCastReceiver()
    }

    override fun onDestroy() {
        super.onDestroy()
        unregisterCastReceiver()
    }

    override fun getLayoutResId(): Int {
        return R.layout.mars__single_list_layout
    }

    override fun onInflated(view: View?, savedInstanceState: Bundle?) {
        initView()
        // This order matters because the load callback adds views to taskGroup.
        loadTasks()
    }

    fun initView() {
        // Reads the fragment's root view, which exists only once inflation is done.
        taskGroup = view?.findViewById<View>(R.id.task_group) as LinearLayout
    }

    private fun loadTasks() {
        loadTaskGroup()
    }

    private fun loadTaskGroup() {
        runWithErrorCallbackFragment(this,
                { WelfareCoinsTaskGroupApi().data },
                {
                    // Each group gets a new view and presenter, and fromPage is set before bind so
                    // the bound data can use it.
                    sortByCompletion(it as MutableList<JifenTaskContainerItemModel>)?.forEach {
                        val taskContainerView = JifenTaskContainerItemView.newInstance(context)
                        JifenTaskContainerItemPresenter(taskContainerView).apply {
                            fromPage = "-我的-我的金币-金币任务列表"
                            bind(it)
                        }
                        taskGroup.addView(taskContainerView)
                    }
                },
                { _, msg ->
                    ToastUtils.toast(msg)
                },
                true)
    }

    private fun refreshTaskList(eventName: String) {
        // Unlike the first load, this fetch has no error callback and only checks completion.
        runInBackgroundFragment(this,
                { WelfareCoinsTaskGroupApi().data },
                {
                    val containerList = sortByCompletion(it as MutableList<JifenTaskContainerItemModel>)
                    // Flattens the tasks of all groups into one list, skipping groups whose list
                    // is null.
                    val taskList = ArrayList<JifenTaskItemModel>().apply {
                        containerList!!.forEach {
                            it.list?.let { list -> addAll(list) }
                        }
                    }
                    // The first task whose name equals the event name is checked, and a missing
                    // task counts as not completed.
                    val model = taskList.find { eventName == it.name }
                    if (model?.isCompleted ?: false) {
                        WelfareTaskManager.getInstance().getPresenter(eventName)
                                .addCompletedTask(eventName, taskList)
                    }
                })
    }

    /**
     * 任务列表按完成状态排序（未完成在前）
     */
    private fun sortByCompletion(list: MutableList<JifenTaskContainerItemModel>): List<JifenTaskContainerItemModel>? {
        // An empty list is returned as it is.
        if (CollectionUtils.isEmpty(list)) {
            return list
        }

        val unfinishedList = ArrayList<JifenTaskContainerItemModel>()
        val finishedList = ArrayList<JifenTaskContainerItemModel>()
        list.forEach {
            var finished: String? = null
            // Appends every task's completed flag as text, so tasks [true, false] give text
            // containing "false".
            it.list?.forEach {
                finished += it.isCompleted.toString()
            }
            // A group with any unfinished task goes into the unfinished list. A group with no
            // tasks leaves finished null and counts as finished.
            if (finished?.contains("false") == true) {
                unfinishedList.add(it)
            } else {
                finishedList.add(it)
            }
        }
        // Sorts in place and returns the same list that was passed in. Each half keeps its
        // original order, so groups A(done), B(undone), C(undone) become B, C, A.
        list.clear()
        list.apply {
            addAll(unfinishedList)
            addAll(finishedList)
        }
        return list
    }

    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // The action string must match the one added in registerCastReceiver.
            if (intent.action == "MARS_REFRESH_COIN_TASK_LIST_CAST") {
                refreshTaskList(intent.getStringExtra("event_name"))
            }
        }
    }

    private fun registerCastReceiver() {
        var filter = IntentFilter()
        filter.addAction("MARS_REFRESH_COIN_TASK_LIST_CAST")
        CallalinConfig.getLocalBroadcastManager().registerReceiver(receiver, filter)
    }

    private fun unregisterCastReceiver() {
        CallalinConfig.getLocalBroadcastManager().unregisterReceiver(receiver)
    }
}
