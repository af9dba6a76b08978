/*
 * Shows the course bookings awaiting confirmation, either current or expired depending on a flag
 * passed in the arguments, as a list or as a status tip. onStartLoading first checks for a
 * driving-school id and shows a no-school tip if there is none; otherwise it hands off to the base
 * loader, whose request() fetches a TBCCourseData that onDataLoaded then renders. onDataLoaded
 * picks one of three outcomes: a closed-service tip, an empty tip, or filling the adapter. A user
 * listener and a local broadcast receiver are registered in onCreate and removed in onDestroy: a
 * user update reloads the data, while a broadcast only redraws the rows already shown.
 */
package cn.callalin.android.mars.coach.business.main.timetable.fragment

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.support.v4.content.LocalBroadcastManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import cn.callalin.android.mars.coach.H5PageLauncher
import cn.callalin.android.mars.coach.business.main.timetable.activity.FirstBookingStudentListActivity
import cn.callalin.android.mars.coach.business.main.timetable.adapter.FirstBookingAdapter
import cn.callalin.android.mars.coach.business.main.timetable.http.api.ReserveCourseApi
import cn.callalin.android.mars.coach.business.main.timetable.http.api.TBCCourseListApi
import cn.callalin.android.mars.coach.business.main.timetable.http.data.TBCCourseData
import cn.callalin.android.mars.coach.business.microschool.coach.activity.SelectDriveSchoolActivity
import cn.callalin.android.mars.coach.common.listener.SimpleMarsUserListener
import cn.callalin.android.mars.refactor.common.model.MarsUser
import cn.callalin.android.mars.coach.common.user.MarsUserManager
import cn.callalin.android.mars.coach.common.view.TipsViewWithActionButton
import cn.callalin.android.mars.coach.common.view.TipsWithActionButtonView
import cn.callalin.android.mars.common.util.MemoryCache
import cn.callalin.android.mars.core.kt.runInBackgroundFragment
import cn.callalin.android.mars.uicore.fragment.MarsAsyncLoadFragment
import ui.ViewClickBinder
import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.core.utils.ToastUtils
import cn.callalin.android.mars.R

class FirstBookingStudentListFragment : MarsAsyncLoadFragment<TBCCourseData>() {

    /**
     * True when this instance lists expired courses. It is read from the arguments in onCreate and
     * defaults to false. It changes the request, marks every item, and suppresses the WeChat tip
     * and the expired-course entry.
     */
    private var expiredCourse: Boolean = false
    private var adapter: FirstBookingAdapter? = null
    private lateinit var recycleView: RecyclerView
    private lateinit var tipsView: TipsWithActionButtonView

    private lateinit var receiver: InnerReceiver
    /**
     * Reloads on every user update, so a change such as adding a school is picked up. The isAdded
     * check skips reloading while the fragment is not attached.
     */
    private val marsUserListener = object : SimpleMarsUserListener() {
        override fun onUserUpdated(user: MarsUser) {
            if (!isAdded) {
                return
            }
            onStartLoading()
        }
    }

    companion object {
        const val EXTRA_EXPIRED_COURSE = "__extra_expired_course__"
        const val ACTION_BOOKABLE_STUDENT_CHANGED = "com.zenranix.jiakao.android.kehuo.ACTION_BOOKABLE_STUDENT_CHANGED"

        /**
         * The flag travels in the arguments Bundle rather than a field, so the framework restores
         * it when it recreates the fragment.
         */
        fun newInstance(expiredCourse: Boolean): FirstBookingStudentListFragment {
            return FirstBookingStudentListFragment().apply {
                arguments = Bundle().apply {
                    putBoolean(EXTRA_EXPIRED_COURSE, expiredCourse)
                }
            }
        }
    }

    private fun initTipsView() {
        // The cast throws if the view is null or lacks this id, so this must run after the view
        // exists, which is why initContentView calls it.
        tipsView = view?.findViewById<View>(R.id.tips_view) as TipsWithActionButtonView
        tipsView.setTips("关注教练宝典助手微信号，接收学员约课更及时！")
        tipsView.setAction("去关注")
        tipsView.setActionClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                H5PageLauncher.openWechatPage(context)
            }
        })
    }

    private fun showNoSchoolTips() {
        val view = TipsViewWithActionButton.createWithAction(
                context,
                R.drawable.mars__icon_no_schedule,
                "您还有没添加自己的驾校，不能使用约课模块",
                "添加驾校",
                object : View.OnClickListener {
                    override fun onClick(v: View) {
                        SelectDriveSchoolActivity.start(context)
                    }
                }
        )
        // Clearing first keeps a single tip visible. The three show methods use the same
        // replace-and-show pattern on statusContainer.
        statusContainer.removeAllViews()
        statusContainer.addView(view)
        statusContainer.visibility = View.VISIBLE
    }

    /**
     * Opens the service in the background. Only a true result reloads the list and shows a success
     * toast; false leaves the screen unchanged.
     */
    private fun openService() {
        runInBackgroundFragment(
                {
                    ReserveCourseApi().open()
                },
                {
                    if (it) {
                        onStartLoading()
                        ToastUtils.showToast("已成功开启约课服务")
                    }
                },
                true
        )
    }

    private fun showServiceClosedTips() {
        val tipsView = TipsViewWithActionButton.createWithAction(
                context,
                R.drawable.mars__icon_no_schedule,
                "您已关闭约课服务，学员不能继续向您预约课程！",
                "立即开启",
                object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        openService()
                    }
                }
        )
        statusContainer.removeAllViews()
        statusContainer.addView(tipsView)
        statusContainer.visibility = View.VISIBLE
    }

    /**
     * hasExpiredCourse goes to createWithActionStyle with style 2; the button reopens the list in
     * expired mode.
     */
    private fun showEmptyTips(hasExpiredCourse: Boolean) {
        val view = TipsViewWithActionButton.createWithActionStyle(
                2,
                hasExpiredCourse,
                context,
                R.drawable.mars__icon_no_student,
                "还没有新的学员约课申请",
                "查看过期课程",
                object : View.OnClickListener {
                    override fun onClick(v: View) {
                        FirstBookingStudentListActivity.start(context, true)
                    }
                }
        )
        statusContainer.removeAllViews()
        statusContainer.addView(view)
        statusContainer.visibility = View.VISIBLE
    }

    override fun getContentLayout(): Int {
        return R.layout.mars__fragment_first_booking
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Read before super.onCreate so the flag is already set when any base-class code runs from
        // there.
        arguments?.apply {
            expiredCourse = getBoolean(EXTRA_EXPIRED_COURSE, false)
        }
        super.onCreate(savedInstanceState)
        // Resets the cached value under this key to false each time the fragment is created.
        MemoryCache.getInstance().put("OL_BOOKING_ACCEPT_TOAST", false)
        receiver = InnerReceiver()
        // The context!! throws if the fragment is not attached. This registration is paired with
        // the unregistration in onDestroy.
        val instance = LocalBroadcastManager.getInstance(context!!)
        instance.registerReceiver(receiver,
                IntentFilter(ACTION_BOOKABLE_STUDENT_CHANGED))
        MarsUserManager.getInstance().addListener(marsUserListener)
    }

    private inner class InnerReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // Redraws the existing items without fetching again. It does nothing before
            // initContentView creates the adapter.
            adapter?.apply {
                notifyDataSetChanged()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The same LocalBroadcastManager instance, with the same receiver object, must be used
        // here, or the receiver stays registered.
        val instance = LocalBroadcastManager.getInstance(context!!)
        instance.unregisterReceiver(receiver)
        MarsUserManager.getInstance().removeListener(marsUserListener)
    }

    override fun onStartLoading() {
        // Without a driving-school id, no request is made and the no-school tip replaces the
        // content.
        if (!MarsUserManager.getInstance().hasJiaxiaoId()) {
            showNoSchoolTips()
            return
        }
        super.onStartLoading()
    }

    override fun request(): TBCCourseData? {
        return TBCCourseListApi().getWaitConfirmCourseList(expiredCourse)
    }

    override fun onDataLoaded(data: TBCCourseData?) {
        // Null data leaves whatever is currently shown in place.
        data ?: return
        // Example: an empty list with isClose true gives the closed-service tip; an empty list
        // with isClose false gives the empty tip, which is told whether expired courses exist.
        if (CollectionUtils.isEmpty(data.itemList)) {
            if (data.isClose) {
                showServiceClosedTips()
            } else {
                showEmptyTips(data.isHasExpiredCourse)
            }
        } else {
            // Shown only in current mode when WeChat is not bound. Nothing here hides it again on
            // a later load.
            if (!data.isBindWeixin && !expiredCourse) {
                tipsView.visibility = View.VISIBLE
            }
            // In expired mode, every item gets isExpiredCourse = true before being handed to the
            // adapter, so each item carries the mode.
            if (expiredCourse) {
                data.itemList.forEach { model ->
                    model.isExpiredCourse = expiredCourse
                }
            }
            adapter?.data = data.itemList
            // The expired-course entry appears only on the current list; tapping it opens the list
            // again in expired mode.
            if (data.isHasExpiredCourse && !expiredCourse) {
                val textView = (contentView.findViewById<View>(R.id.tv_expired_course) as View).apply {
                    visibility = View.VISIBLE
                }
                ViewClickBinder.setClickListener(textView) {
                    FirstBookingStudentListActivity.start(context, true)
                }
            }
        }
    }

    override fun initContentView(contentView: View, savedInstanceState: Bundle?) {
        super.initContentView(contentView, savedInstanceState)
        initTipsView()
        // The adapter is created here. If onDataLoaded ran before this, the adapter?.data
        // assignment would be skipped and the items dropped.
        recycleView = contentView.findViewById<View>(R.id.recycle_first_booking_student) as RecyclerView
        recycleView.layoutManager = LinearLayoutManager(context)
        adapter = FirstBookingAdapter()
        recycleView.adapter = adapter
    }

}
