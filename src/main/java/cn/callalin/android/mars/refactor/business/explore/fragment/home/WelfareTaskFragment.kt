/*
 * Runs a welfare page that shows a scrolling ticker of earn records, a money task list and a jifen
 * task list, plus the user's money and jifen counts. onInflated binds the views to their
 * presenters, loads the ticker data once and then calls reloadData, which fires three independent
 * requests whose results can arrive in any order. reloadData runs again whenever MarsUserManager
 * reports a login or a user change. A broadcast receiver, registered in onCreate and unregistered
 * in onDestroy, passes task refresh events to the jifen presenter. The ticker is a Runnable posted
 * on the ToastUtils handler that reposts itself every 5000 ms.
 */
package cn.callalin.android.mars.refactor.business.explore.fragment.home

import android.animation.Animator
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import base.BaseFragment
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.core.utils.ToastUtils
import cn.callalin.android.mars.R
import cn.callalin.android.mars.refactor.business.settings.http.MySettingJifenSummaryApi
import cn.callalin.android.mars.refactor.business.welfare.http.JifenTaskApi
import cn.callalin.android.mars.refactor.business.welfare.http.MoneyTaskApi
import cn.callalin.android.mars.refactor.business.welfare.http.WelfareEarnListApi
import cn.callalin.android.mars.refactor.business.welfare.mvp.presenter.JifenTaskContainerPresenter
import cn.callalin.android.mars.refactor.business.welfare.mvp.presenter.MoneyTaskContainerPresenter
import cn.callalin.android.mars.refactor.business.welfare.mvp.view.JifenTaskContainerView
import cn.callalin.android.mars.refactor.business.welfare.mvp.view.MoneyTaskContainerView
import cn.callalin.android.mars.refactor.common.listener.MarsUserListener
import cn.callalin.android.mars.refactor.common.manager.MarsUserManager
import cn.callalin.android.mars.refactor.common.model.MarsUser
import cn.callalin.android.mars.runInBackgroundWithError

class WelfareTaskFragment : BaseFragment() {

    private lateinit var dynamicMessageListView: FrameLayout
    private lateinit var moneyTaskContainerView: MoneyTaskContainerView
    private lateinit var jifenTaskContainerView: JifenTaskContainerView
    private lateinit var moneyTaskContainerPresenter: MoneyTaskContainerPresenter
    private lateinit var jifenTaskContainerPresenter: JifenTaskContainerPresenter

    /**
     * Replaced as a whole when the earn records arrive. Until then it is empty, and the ticker
     * only reschedules itself.
     */
    private var dynamicMessageList: List<String> = arrayListOf()
    /**
     * Kept as one instance so that removeCallbacks in onDestroy can find and drop its pending
     * posts.
     */
    private val rotateAnimRunnable = RotateAnimRunnable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        registerReceiver2()
    }

    override fun getLayoutResId() = R.layout.mars__fragment_welfare_task

    override fun onDestroy() {
        unregisterReceiver2()
        // Drops any queued run so the ticker stops reposting itself once the fragment is
        // destroyed.
        ToastUtils.getHandler().removeCallbacks(rotateAnimRunnable)
        super.onDestroy()
    }

    override fun onInflated(view: View?, savedInstanceState: Bundle?) {
        initView()
        initData()
        // Added here and removed in onDestroyView, so the listener exists only while the views and
        // presenters it reloads are bound.
        MarsUserManager.getInstance().addListener(userListener)
    }

    override fun onDestroyView() {
        MarsUserManager.getInstance().removeListener(userListener)
        super.onDestroyView()
    }

    fun initView() {
        // These casts require the layout to hold these ids with these exact view types.
        dynamicMessageListView = view?.findViewById<View>(R.id.dynamic_message_list) as FrameLayout
        moneyTaskContainerView = view?.findViewById<View>(R.id.money_task_container) as MoneyTaskContainerView
        jifenTaskContainerView = view?.findViewById<View>(R.id.jifen_task_container) as JifenTaskContainerView
        moneyTaskContainerPresenter = MoneyTaskContainerPresenter(moneyTaskContainerView)
        jifenTaskContainerPresenter = JifenTaskContainerPresenter(jifenTaskContainerView)
    }

    fun initData() {
        loadDynamicMessageData()
        // The ticker data is fetched once per view. Login and user changes rerun only reloadData.
        reloadData()
    }

    fun reloadData() {
        loadTabBarData()
        // 加载"赚钱任务"数据
        loadMoneyTaskData()
        // 加载"积分任务"数据
        loadJifenTaskData()
    }

    // 动态消息
    private fun loadDynamicMessageData() {
        // The first lambda does the fetch, the second receives its result and the third receives
        // an error type and message.
        runInBackgroundWithError(this, {
            // 调用"赚积分记录"api
            WelfareEarnListApi().fetchEarnInfoList()
        }, {
            // 获取到数据后开始轮播动态消息
            dynamicMessageList = it
            // Posting the runnable starts the ticker loop. From then on it keeps itself going
            // through postDelayed.
            ToastUtils.post(rotateAnimRunnable)
        }, { exceptionType, errorMsg ->
            ToastUtils.showToast(errorMsg)
        })
    }

    private fun loadMoneyTaskData() {
        runInBackgroundWithError(this, {
            // 调用"金钱任务列表"api
            MoneyTaskApi().fetchProductList()
        }, {
            // 获取到数据后填充到"金钱任务"列表里
            moneyTaskContainerPresenter.showMoneyTasks(it)
        }, { exceptionType, errorMsg ->
            ToastUtils.showToast(errorMsg)
        })
    }

    private fun loadJifenTaskData() {
        runInBackgroundWithError(this, {
            JifenTaskApi().fetchTasks()
        }, {
            // 获取到数据后填充到"积分任务"列表里
            jifenTaskContainerPresenter.renderJifenTasks(it)
        }, { exceptionType, errorMsg ->
            ToastUtils.showToast(errorMsg)
        })
    }

    /**
     * 金钱数、积分数
     */
    private fun loadTabBarData() {
        val marsUserManager = MarsUserManager.getInstance()
        // When logged out, the -9999 values are shown and the summary is cleared without any
        // request being made.
        if (!marsUserManager.isLoggedIn) {
            jifenTaskContainerPresenter.showJifenCount(RESET_VALUE_INT)              // -9999表示未登录
            moneyTaskContainerPresenter.showMoney(RESET_VALUE_FLOAT)            // -9999表示未登录
            jifenTaskContainerPresenter.bindSummary(null)
            return
        }
        runInBackgroundWithError(this, {
            // 调用"金钱数、积分数"api
            MySettingJifenSummaryApi().loadJifenSummary()
        }, {
            // 获取到数据后填充到UI里
            jifenTaskContainerPresenter.showJifenCount(it.coin)
            moneyTaskContainerPresenter.showMoney(it.money)
            jifenTaskContainerPresenter.bindSummary(it)
        }, { exceptionType, errorMsg ->
            jifenTaskContainerPresenter.showJifenCount(ERROR_VALUE_INT)
            moneyTaskContainerPresenter.showMoney(ERROR_VALUE_FLOAT)
            jifenTaskContainerPresenter.bindSummary(null)
            ToastUtils.showToast(errorMsg)
        })
    }

    private fun registerReceiver2() {
        val filter = IntentFilter()
        // This action string must match the one checked in onReceive.
        filter.addAction("MARS_REFRESH_COIN_TASK_LIST_CAST")
        // Registered on the application context, so it is not tied to a view. The presenter that
        // onReceive uses is only set in initView, which runs after onCreate.
        CallalinConfig.getContext().registerReceiver(receiver, filter)
    }

    private fun unregisterReceiver2() {
        CallalinConfig.getContext().unregisterReceiver(receiver)
    }

    private val userListener = object : MarsUserListener {
        override fun onUserLoggedIn(marsUser: MarsUser) {
            // Callbacks can arrive while the fragment is detached. Only an attached fragment
            // reloads.
            if (!isAdded) return

            // 当用户登录成功时，刷新当前页面数据
            reloadData()
        }

        override fun onUserUpdated(marsUser: MarsUser) {

        }

        override fun onUserChanged(marsUser: MarsUser?) {
            if (!isAdded) return

            // 当用户变更时，刷新当前页面数据
            reloadData()
        }

        override fun onLoginCancelled() {

        }
    }

    val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Ignores any intent whose action differs from the registered one.
            if ("MARS_REFRESH_COIN_TASK_LIST_CAST" != intent.action) {
                return
            }
            // getStringExtra gives null when the intent has no event_name extra, and that null is
            // passed on as is.
            jifenTaskContainerPresenter.refreshTaskList(intent.getStringExtra("event_name"))
        }
    }

    override fun getStatName(): String = "福利页面"

    /**
     * Uses the FrameLayout's first child as the line on screen and its last child as the incoming
     * line. The incoming line is moved below the frame, given the next message, and both lines
     * slide up over 1000 ms. When the animation ends, the old line is moved to the end of the
     * child list, so it becomes the incoming line next time.
     */
    private inner class RotateAnimRunnable : Runnable {
        private lateinit var oldView: View
        private lateinit var addingView: TextView

        /**
         * Grows by one on each run that has messages, and the modulo in run wraps it around. With
         * 3 messages the runs show indexes 0, 1, 2, 0, 1.
         */
        private var index = 0

        override fun run() {
            if (!isAdded) {
                return
            }

            if (CollectionUtils.isNotEmpty(dynamicMessageList)) {
                oldView = dynamicMessageListView.getChildAt(0)
                // Requires the last child to be a TextView, otherwise the cast or the !! throws.
                addingView = (dynamicMessageListView.getChildAt(dynamicMessageListView.childCount - 1) as TextView?)!!
                // Puts the incoming line one frame height below the top, out of view, before it
                // slides up to 0.
                addingView.translationY = dynamicMessageListView.height.toFloat()
                val text = dynamicMessageList[index++ % dynamicMessageList.size]
                addingView.text = text
                animateViews()
            }
            // Reposts every time, even with an empty list, until the fragment is detached or
            // destroyed.
            ToastUtils.postDelayed(this, 5000)
        }

        private fun animateViews() {
            val animator = oldView.animate().setDuration(1000)
            animator.translationY(-oldView.height.toFloat())
                    .setListener(object : Animator.AnimatorListener {
                        override fun onAnimationStart(animation: Animator) {

                        }

                        override fun onAnimationEnd(animation: Animator) {
                            // Removing and then re-adding the view moves it to the last index.
                            // With two children, the line just shown becomes index 0 and the old
                            // one becomes the next addingView.
                            dynamicMessageListView.removeView(oldView)
                            dynamicMessageListView.addView(oldView)
                        }

                        override fun onAnimationCancel(animation: Animator) {}
                        override fun onAnimationRepeat(animation: Animator) {}
                    })
                    .start()
            addingView.animate()
                    .setDuration(1000)
                    .translationY(0f)
                    .start()
        }
    }

    /**
     * Special values passed to the presenters in place of real counts.
     */
    companion object {
        // 未登录时显示的值
        const val RESET_VALUE_INT = -9999
        const val RESET_VALUE_FLOAT = -9999f
        // 错误值
        const val ERROR_VALUE_INT = -401
        const val ERROR_VALUE_FLOAT = -401f
    }
}
