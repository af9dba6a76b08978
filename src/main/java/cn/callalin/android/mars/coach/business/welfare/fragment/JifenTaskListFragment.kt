/*
 * Fragment that lists groups of reward tasks and reacts to refresh broadcasts. onInflated finds
 * the container and loads the groups from JifenTaskApi, sorted so that groups with any unfinished
 * task come first, and adds one presenter-bound view per group. A receiver, registered on the
 * application context from onCreate to onDestroy, refetches when the refresh action arrives. If
 * the named task is now completed, it reports that task together with the full flattened task list
 * to WelfareTaskManager. This refetch leaves the displayed views untouched.
 */
package cn.callalin.android.mars.coach.business.welfare.fragment

import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.core.utils.ToastUtils

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout

import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.mars.coach.R
import cn.callalin.android.mars.coach.business.welfare.WelfareTaskManager
import cn.callalin.android.mars.coach.business.welfare.http.JifenTaskApi
import cn.callalin.android.mars.coach.business.welfare.mvp.model.JifenTaskContainerItemModel
import cn.callalin.android.mars.coach.business.welfare.mvp.model.JifenTaskItemModel
import cn.callalin.android.mars.coach.business.welfare.mvp.presenter.JifenTaskContainerItemPresenter
import cn.callalin.android.mars.coach.business.welfare.mvp.view.JifenTaskContainerItemView
import cn.callalin.android.mars.core.kt.runInBackgroundFragment
import cn.callalin.android.mars.core.kt.runWithErrorCallbackFragment
import cn.callalin.android.mars.uicore.fragment.MarsNoneLoadFragment

class JifenTaskListFragment : MarsNoneLoadFragment() {

    private lateinit var taskGroup : LinearLayout

    /**
     * Handles only the refresh action and takes the task name from the event_name extra.
     */
    val receiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.action == "MARS_REFRESH_COIN_TASK_LIST_CAST") {
                refreshTaskList(intent.getStringExtra("event_name"))
            }
        }
    }

    /**
     * Stable partition that rewrites the given list in place and returns that same list, so the
     * result is never null. Each group's completion flags are concatenated onto a null string:
     * flags true and false give "nulltruefalse". Any "false" puts the group in the unfinished
     * half, and a group with a null or empty list counts as finished.
     */
    private fun sortTasksByCompletion(list: MutableList<JifenTaskContainerItemModel>) : List<JifenTaskContainerItemModel>? {
        if (CollectionUtils.isEmpty(list)) return list
        val unCompleteList : MutableList<JifenTaskContainerItemModel> = arrayListOf()
        val completeList : MutableList<JifenTaskContainerItemModel> = arrayListOf()
        list.onEach {
            var isContainUnCompleted: String? = null

            it.list?.onEach { task ->
                isContainUnCompleted += task.isCompleted
            }

            if (isContainUnCompleted?.contains("false") == true) {
                unCompleteList.add(it)
            } else {
                completeList.add(it)
            }
        }
        // Rewriting in place keeps the original order within each half.
        list.clear()
        list.addAll(unCompleteList)
        list.addAll(completeList)
        return list
    }

    private fun unregisterReceiver5() {
        // Must be paired with registerReceiver5 on the same application context. Android throws
        // IllegalArgumentException when unregistering a receiver that is not registered.
        CallalinConfig.getContext().unregisterReceiver(receiver)
    }

    private fun loadTaskGroup() {
        // The fetch runs first, then the success block builds views from the result. On failure,
        // the error message is shown as a toast.
        runWithErrorCallbackFragment(
                {
                    JifenTaskApi().fetchTasks()
                },
                {
                    sortTasksByCompletion(it as MutableList<JifenTaskContainerItemModel>)?.onEach { data ->
                        val view = JifenTaskContainerItemView.newInstance(context)
                        JifenTaskContainerItemPresenter(view).apply {
                            setFromPage("-我的-我的金币-金币任务列表")
                            bind(data)
                        }
                        // Views are appended after whatever the container already holds.
                        taskGroup.addView(view)
                    }
                },
                {_, msg -> ToastUtils.showToast(msg) },
                true
        )
    }

    private fun reloadTaskGroup() {
        loadTaskGroup()
    }

    private fun registerReceiver5() {
        val filter = IntentFilter()
        filter.addAction("MARS_REFRESH_COIN_TASK_LIST_CAST")
        // Registered on the application context rather than the activity, so broadcasts still
        // arrive while the fragment's view is destroyed, until onDestroy.
        CallalinConfig.getContext().registerReceiver(receiver, filter)
    }

    private fun refreshTaskList(eventName: String) {
        runInBackgroundFragment(
                {
                    JifenTaskApi().fetchTasks()
                },
                {
                    sortTasksByCompletion(it as MutableList<JifenTaskContainerItemModel>)!!.run {
                        val allTasks : MutableList<JifenTaskItemModel> = arrayListOf()
                        // Flattens every group's tasks so that both the lookup and the report see
                        // all tasks.
                        onEach {
                            it.list?.let { list -> allTasks.addAll(list) }
                        }
                        // Only the first task whose name equals eventName is checked. A task that
                        // is unfinished or not found reports nothing.
                        allTasks.find { eventName == it.name }?.let {
                            if (it.isCompleted) {
                                WelfareTaskManager.getInstance().getPresenter(eventName).addCompletedTask(eventName, allTasks)
                            }
                        }

                    }
                }
        )

    }

    override fun getContentLayout(): Int = R.layout.mars_coach__fragment_jifen_my_coin_task_list

    fun initView() {
        // Needs the content view to exist, which is why it runs from onInflated. taskGroup must be
        // set before any load result arrives.
        taskGroup = view?.findViewById<View>(R.id.ll_task_group) as LinearLayout
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        registerReceiver5()
    }

    override fun onDestroy() {
        super.onDestroy()
        unregisterReceiver5()
    }

    override fun onInflated(contentView: View, savedInstanceState: Bundle?) {
        super.onInflated(contentView, savedInstanceState)
        initView()
        reloadTaskGroup()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
