/*
 * Shows the coin task list. On inflation it fetches task containers in the background, puts
 * containers that still have incomplete tasks first, and adds one container view per model to
 * taskGroup, each rendered by a JifenTaskContainerItemPresenter. A broadcast receiver, registered
 * on the application context from onCreate to onDestroy, listens for the refresh action and
 * fetches the tasks again. If the named task is now completed, the presenter registered for it in
 * WelfareTaskManager swaps in a fresh row. Both paths share the sortTasks ordering.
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
import cn.callalin.android.mars.runInBackground
import cn.callalin.android.mars.runInBackgroundWithError
import cn.callalin.android.mars.core.refactor.fragment.MarsAsyncLoadFragment
import cn.callalin.android.mars.refactor.business.welfare.WelfareTaskManager
import cn.callalin.android.mars.refactor.business.welfare.http.JifenTaskApi
import cn.callalin.android.mars.refactor.business.welfare.mvp.model.JifenTaskContainerItemModel
import cn.callalin.android.mars.refactor.business.welfare.mvp.model.JifenTaskItemModel
import cn.callalin.android.mars.refactor.business.welfare.mvp.presenter.JifenTaskContainerItemPresenter
import cn.callalin.android.mars.refactor.business.welfare.mvp.view.JifenTaskContainerItemView

class JifenTaskListFragment : MarsAsyncLoadFragment() {
    /**
     * Bound in initView. onInflated calls initView before loadData, so the success callback in
     * loadTaskGroup can add container views to it.
     */
    private lateinit var taskGroup: LinearLayout
    override fun getLayoutResId(): Int {
        return R.layout.mars__single_list_layout
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        registerCastReceiver()
    }

    override fun onDestroy() {
        super.onDestroy()
        unregisterCastReceiver()
    }

    override fun onInflated(view: View?, bundle: Bundle?) {
        initView()
        loadData()
    }

    fun initView() {
        taskGroup = view?.findViewById<View>(R.id.task_group) as LinearLayout
    }

    private fun loadData() {
        loadTaskGroup()
    }

    /**
     * The first lambda runs the fetch off the main thread, the second receives its result, and the
     * third shows the failure message as a toast. The result is cast to a mutable list because
     * sortTasks reorders it in place.
     */
    private fun loadTaskGroup() {
        runInBackgroundWithError(
            this,
            {
                JifenTaskApi().fetchTasks()
            },
            {
                val containers = sortTasks(it as MutableList<JifenTaskContainerItemModel>)
                containers?.forEach { model ->
                    val itemView = JifenTaskContainerItemView.inflateFromContext(context)
                    val presenter = JifenTaskContainerItemPresenter(itemView)
                    // The presenter keeps this page label and later passes it as the log name to
                    // rows it rebuilds in updateTask.
                    presenter.setFromPage("-我的-我的金币-金币任务列表")
                    presenter.renderModel(model)
                    taskGroup.addView(itemView)
                }
            },
            { errorCode, msg ->
                ToastUtils.showToast(msg)
            },
            true
        )
    }

    /**
     * Fetches every container again and flattens their tasks into one list, so the named task is
     * found whichever container holds it. Nothing changes unless that task is now completed. In
     * that case the presenter that WelfareTaskManager registered under the same name rebuilds the
     * row from the flattened list.
     */
    private fun refreshTaskList(eventName: String) {
        runInBackground(
            this,
            {
                JifenTaskApi().fetchTasks()
            },
            {
                val containers = sortTasks(it as MutableList<JifenTaskContainerItemModel>)
                val tasks = ArrayList<JifenTaskItemModel>()
                containers!!.forEach {
                    tasks.addAll(it.list)
                }
                tasks.find { task ->
                    task.name == eventName
                }?.let {
                    if (it.isCompleted) {
                        WelfareTaskManager.getInstance().getItemPresenter(eventName).updateTask(eventName, tasks)
                    }
                }
            }
        )
    }

    /**
     * Reorders containers in place: containers with at least one incomplete task come first and
     * fully completed ones after, each group keeping its original order. An empty list is returned
     * unchanged.
     */
    private fun sortTasks(containers: MutableList<JifenTaskContainerItemModel>): List<JifenTaskContainerItemModel>? {
        if (CollectionUtils.isEmpty(containers)) return containers
        val completeTaskContainers = ArrayList<JifenTaskContainerItemModel>()
        val uncompleteTaskContainers = ArrayList<JifenTaskContainerItemModel>()
        containers.forEach { container ->
            var isAllCompleted: String? = null
            container.list.forEach { item ->
                isAllCompleted += item.isCompleted
            }
            if (isAllCompleted?.contains("false") == true) {
                uncompleteTaskContainers.add(container)
            } else {
                completeTaskContainers.add(container)
            }
        }
        containers.clear()
        containers.addAll(uncompleteTaskContainers)
        containers.addAll(completeTaskContainers)
        return containers
    }

    /**
     * Only the refresh action is handled. Its event_name extra names the task whose state should
     * be rechecked.
     */
    val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                "MARS_REFRESH_COIN_TASK_LIST_CAST" -> {
                    val eventName = intent.getStringExtra("event_name")
                    refreshTaskList(eventName)
                }
            }
        }
    }

    private fun registerCastReceiver() {
        val intentFilter = IntentFilter()
        intentFilter.addAction("MARS_REFRESH_COIN_TASK_LIST_CAST")
        // Registered on the application context rather than the fragment's, so it has to be
        // removed in onDestroy. unregisterReceiver throws if the receiver was never registered.
        CallalinConfig.getContext().registerReceiver(receiver, intentFilter)
    }

    private fun unregisterCastReceiver() {
        CallalinConfig.getContext().unregisterReceiver(receiver)
    }
}
