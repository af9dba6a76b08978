/*
 * Shows cash tasks, coin tasks and a rotating ticker of earning messages. onInflated binds the
 * views, builds one presenter per task container, and registers a user listener and a local
 * broadcast receiver. onStartLoading fetches the ticker messages and the task data through
 * error-callback wrappers, then hands the results to the presenters. Login and logout reload all
 * tasks, while a refresh broadcast reloads only the coin tasks. The ticker runnable reposts itself
 * after each animation; onDestroy cancels it, and onDestroyView unregisters the listener and the
 * receiver.
 */
package cn.callalin.android.mars.coach.business.main.fragment.home

import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.core.utils.ToastUtils

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.mars.coach.R
import cn.callalin.android.mars.coach.business.my.settings.http.MySettingApi
import cn.callalin.android.mars.coach.business.welfare.WelfareModel
import cn.callalin.android.mars.coach.business.welfare.http.JifenTaskApi
import cn.callalin.android.mars.coach.business.welfare.http.MoneyTaskApi
import cn.callalin.android.mars.coach.business.welfare.http.WelfareEarnListApi
import cn.callalin.android.mars.coach.business.welfare.mvp.presenter.JifenTaskContainerPresenter
import cn.callalin.android.mars.coach.business.welfare.mvp.presenter.MoneyTaskContainerPresenter
import cn.callalin.android.mars.coach.business.welfare.mvp.view.JifenTaskContainerView
import cn.callalin.android.mars.coach.business.welfare.mvp.view.MoneyTaskContainerView
import cn.callalin.android.mars.refactor.common.model.MarsUser
import cn.callalin.android.mars.coach.common.user.MarsUserListener
import cn.callalin.android.mars.coach.common.user.MarsUserManager
import cn.callalin.android.mars.core.kt.isFragmentActive
import cn.callalin.android.mars.core.kt.runWithErrorCallbackFragment
import cn.callalin.android.mars.uicore.fragment.MarsNoneLoadFragment
import cn.callalin.android.ui.framework.widget.loading.ProgressWheelLoadingView

class WelfareTaskFragment : MarsNoneLoadFragment() {

    companion object {
        const val INVALID_INT_VALUE = -9999
        const val INVALID_FLOAT_VALUE = -9999f
        /**
         * Sentinels passed to the presenters in place of a real coin count or money amount when no
         * summary is available.
         */
        const val NOT_LOGGED_IN_INT = -401
        const val NOT_LOGGED_IN_FLOAT = -401f
    }

    private lateinit var dynamicMessageListView: FrameLayout
    private lateinit var moneyTaskContainerView: MoneyTaskContainerView
    private lateinit var jifenTaskContainerView: JifenTaskContainerView

    private lateinit var moneyTaskContainerPresenter: MoneyTaskContainerPresenter
    private lateinit var jifenTaskContainerPresenter: JifenTaskContainerPresenter
    /**
     * Created on first use by getCachedView, maps view id to view and is emptied by
     * clearViewCache.
     */
    private var viewCache: HashMap<Int, View>? = null
    private lateinit var loadingView: ProgressWheelLoadingView
    /**
     * Starts empty, so the ticker runnable returns at once until loadDynamicMessageData replaces
     * it.
     */
    private var dynamicMessageList: List<String> = ArrayList()
    private val rotateAnimRunnable = RotateAnimRunnable()

    /**
     * Both handlers check isAdded because loadTaskData renders into presenters and views that
     * exist only while the fragment is attached.
     */
    private val userListener = object : MarsUserListener {
        override fun onLoginSucceed(user: MarsUser) {
            if (isAdded) {
                loadTaskData()
            }
        }

        override fun onLogout(user: MarsUser?) {
            if (isAdded) {
                loadTaskData()
            }
        }

        override fun onLoginFailed() {}

        override fun onUserUpdated(user: MarsUser) {}
    }

    /**
     * Treats the FrameLayout's children as a rotating stack: the first child slides up and out
     * while the last child gets the next message and slides in from below.
     */
    private inner class RotateAnimRunnable : Runnable {
        private lateinit var oldView: View
        private lateinit var addingView: TextView
        /**
         * Never reset; the modulo in run turns it into a position in the message list.
         */
        private var index = 0

        private fun playAnimation() {
            // 移动上一个View
            oldView.animate().setDuration(500)
                    ?.translationY(-oldView.height.toFloat())
                    ?.setListener(object : AnimatorListenerAdapter() {
                        // Re-adding moves the finished view to the end, so it becomes the next
                        // run's addingView, and the view that just slid in becomes child 0.
                        override fun onAnimationEnd(animation: Animator?) {
                            // 移动后，将上一个View移动到底部
                            dynamicMessageListView.removeView(oldView)
                            dynamicMessageListView.addView(oldView)
                        }
                    })
                    ?.start()
            // 移动当前被添加的View
            addingView.animate().setDuration(500)?.translationY(0f)
                    ?.setListener(object : AnimatorListenerAdapter() {
                        // The next run is scheduled only after the incoming view finishes, so each
                        // cycle is 500 ms of motion plus 3000 ms of waiting.
                        override fun onAnimationEnd(animation: Animator?) {
                            // 动画执行完毕，发送下一个动画的倒计时
                            ToastUtils.postDelayed(rotateAnimRunnable, 3000)
                        }
                    })
                    ?.start()
        }

        override fun run() {
            // Returning here without reposting ends the rotation for good until something posts
            // the runnable again.
            if (!isFragmentActive(this@WelfareTaskFragment) || CollectionUtils.isEmpty(dynamicMessageList)) {
                return
            }
            // 循环添加动态展示信息
            oldView = dynamicMessageListView.getChildAt(0)
            addingView = dynamicMessageListView.getChildAt(dynamicMessageListView.childCount - 1)
                    as TextView
            // Places the view just below the frame's bottom edge, so translating it to 0 slides it
            // into view from below.
            addingView.translationY = dynamicMessageListView.height.toFloat()

            // index++ yields the old value, so with 3 messages successive runs show items 0, 1, 2,
            // 0, 1 and so on.
            addingView.text = dynamicMessageList[index++ % dynamicMessageList.size]
            playAnimation()
        }
    }

    // 接收刷新列表广播
    val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.action == "MARS_REFRESH_COIN_TASK_LIST_CAST" &&
                    isFragmentActive(this@WelfareTaskFragment)) {
                jifenTaskContainerPresenter.loadTasks(intent.getStringExtra("event_name"))
            }
        }
    }

    private fun loadDynamicMessageData() {
        // Fetches in the first block; on success it swaps in the list and posts the ticker once.
        // Errors are ignored, so the ticker stays idle.
        runWithErrorCallbackFragment(
                {
                    WelfareEarnListApi().fetchEarnInfoList()
                },
                { model: List<String> ->
                    dynamicMessageList = model
                    // 动态信息滚动展示
                    ToastUtils.post(rotateAnimRunnable)
                },
                { _, _ ->
                },
                false
        )
    }

    private fun unregisterReceiver2() {
        CallalinConfig.getLocalBroadcastManager().unregisterReceiver(receiver)
    }

    private fun registerReceiver2() {
        val filter = IntentFilter()
        filter.addAction("MARS_REFRESH_COIN_TASK_LIST_CAST")
        CallalinConfig.getLocalBroadcastManager().registerReceiver(receiver, filter)
    }

    fun initView() {
        // Needs the root view to be present; if it is null, or an id is missing, the cast throws,
        // so this runs only from onInflated.
        dynamicMessageListView = view?.findViewById<View>(R.id.dynamic_message_list_view) as FrameLayout
        moneyTaskContainerView = view?.findViewById<View>(R.id.money_task_container_view) as MoneyTaskContainerView
        jifenTaskContainerView = view?.findViewById<View>(R.id.jifen_task_container_view) as JifenTaskContainerView
        loadingView = view?.findViewById<View>(R.id.loading_view) as ProgressWheelLoadingView

        moneyTaskContainerPresenter = MoneyTaskContainerPresenter(moneyTaskContainerView)
        jifenTaskContainerPresenter = JifenTaskContainerPresenter(jifenTaskContainerView)
    }

    override fun onDestroy() {
        // Drops any pending ticker run so it cannot touch views after the fragment is destroyed.
        ToastUtils.getHandler().removeCallbacks(rotateAnimRunnable)
        super.onDestroy()
    }

    override fun onStartLoading() {
        loadDynamicMessageData()
        loadTaskData()
    }

    fun loadTaskData() {
        // Read once before the background work, so the fetch and the render agree even if login
        // state changes in between.
        val isLoggedIn = MarsUserManager.getInstance().isLoggedIn
        runWithErrorCallbackFragment(
                {
                    var welfareModel = WelfareModel()
                    welfareModel.taskItemModelList = MoneyTaskApi().fetchProductList()
                    welfareModel.containerItemModelList = JifenTaskApi().fetchTasks()

                    if (isLoggedIn) {
                        // The summary is fetched only when logged in; otherwise it stays unset,
                        // and the render step falls back to the sentinels.
                        welfareModel.jifenSummaryModel = MySettingApi().getJifenSummary()
                    }
                    welfareModel
                },
                { welfareModel ->
                    moneyTaskContainerPresenter.renderMoneyTasks(welfareModel.taskItemModelList)
                    jifenTaskContainerPresenter.renderTasks(welfareModel.containerItemModelList)

                    // A summary is bound only when logged in and present; any other case shows the
                    // not-logged-in sentinels and a null summary.
                    if (isLoggedIn && welfareModel.jifenSummaryModel != null) {
                        // 设置当前登录的金币数
                        jifenTaskContainerPresenter.setJifenCount(welfareModel.jifenSummaryModel.coin)
                        moneyTaskContainerPresenter.setMoney(welfareModel.jifenSummaryModel.money)
                        jifenTaskContainerPresenter.bindSummary(welfareModel.jifenSummaryModel)
                    } else {
                        // 设置未登录状态
                        moneyTaskContainerPresenter.setMoney(NOT_LOGGED_IN_FLOAT)
                        jifenTaskContainerPresenter.setJifenCount(NOT_LOGGED_IN_INT)
                        jifenTaskContainerPresenter.bindSummary(null)
                    }
                    loadingView.visibility = View.INVISIBLE
                },
                { _, _ ->
                    loadingView.visibility = View.INVISIBLE
                },
                false
        )
    }

    override fun onInflated(contentView: View, bundle: Bundle?) {
        super.onInflated(contentView, bundle)
        initView()
        MarsUserManager.getInstance().addListener(userListener)
        registerReceiver2()
    }

    override fun getContentLayout() = R.layout.fragment_welfare_task

    override fun getStatName(): String {
        return "福利页面"
    }

    /**
     * A miss, whether from no root view or an unknown id, returns null without caching, so a later
     * call looks the id up again.
     */
    override fun getCachedView(i: Int): View? {
        if (viewCache == null)
            viewCache = hashMapOf()
        var v = viewCache!![i]
        if (v == null) {
            v = view?.findViewById(i) ?: return null
            viewCache!![i] = v
        }
        return v
    }

    override fun clearViewCache() {
        viewCache?.clear()
    }

    override fun onDestroyView() {
        // Listener and receiver are detached before super so that no login event or broadcast
        // reaches presenters whose views are gone; the cache is cleared afterward.
        MarsUserManager.getInstance().removeListener(userListener)
        unregisterReceiver2()
        super.onDestroyView()
        clearViewCache()
    }
}
