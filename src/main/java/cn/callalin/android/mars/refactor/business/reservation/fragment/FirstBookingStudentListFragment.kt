/*
 * Shows a coach's list of student course bookings, or a tips view when the user has no drive
 * school, the booking service is closed, or the list is empty. onCreate reads the expired-course
 * flag from the arguments and registers a local broadcast receiver and a user listener. initViews
 * builds the list. onStartLoading then fetches in the background and sends the result either to
 * the adapter or to a tips view inside loadingContainer. A user update or a successful open() runs
 * onStartLoading again, while the broadcast only redraws the rows already loaded.
 */
package cn.callalin.android.mars.refactor.business.reservation.fragment

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.os.Bundle
import android.support.v4.content.LocalBroadcastManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.core.utils.ToastUtils
import cn.callalin.android.mars.runInBackground
import cn.callalin.android.mars.R
import cn.callalin.android.mars.activity.SelectDriveSchoolActivity
import cn.callalin.android.mars.core.refactor.fragment.MarsAsyncLoadFragment
import cn.callalin.android.mars.refactor.business.reservation.activity.FirstBookingStudentListActivity
import cn.callalin.android.mars.refactor.business.reservation.adapter.FirstBookingAdapter
import cn.callalin.android.mars.refactor.business.reservation.http.api.ReserveCourseApi
import cn.callalin.android.mars.refactor.business.reservation.http.api.TBCCourseListApi
import cn.callalin.android.mars.refactor.common.listener.MarsUserListener
import cn.callalin.android.mars.refactor.common.manager.MarsUserManager
import cn.callalin.android.mars.refactor.common.model.MarsUser
import cn.callalin.android.mars.refactor.common.view.TipsViewWithActionButton

import org.jetbrains.anko.onClick

class FirstBookingStudentListFragment : MarsAsyncLoadFragment() {

    /**
     * When true, the fragment works in expired mode: the flag goes to the list request, is set on
     * every item, changes the tips banner and suppresses the overdue-course entry.
     */
    private var expiredCourse: Boolean = false

    private lateinit var recyclerView: RecyclerView
    private lateinit var loadingContainer: FrameLayout
    /**
     * Stays null until initViews runs; because it is called through ?., a result arriving before
     * then is not shown.
     */
    private var adapter: FirstBookingAdapter? = null
    private lateinit var receiver: InnerReceiver
    private lateinit var tips: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        // A missing arguments bundle or a missing key both leave expiredCourse false.
        this.arguments.let {
            expiredCourse = it?.getBoolean(getExpiredCourseExtraKey(), false) ?: false
        }
        super.onCreate(savedInstanceState)
        receiver = InnerReceiver()
        // The same receiver instance is unregistered in onDestroy, so it must be created here
        // before anything else uses it.
        LocalBroadcastManager.getInstance(context!!)
                .registerReceiver(receiver, IntentFilter(getBookableStudentChangedAction()))
        MarsUserManager.getInstance().addListener(marsUserListener)
    }

    override fun onStartLoading() {
        super.onStartLoading()
        // Without a drive school no request is made, and the page shows only the add-drive-school
        // tips.
        if (!MarsUserManager.getInstance().hasJiaxiao()){
            showNoDriveSchoolTips()
        } else {
            runInBackground({
                TBCCourseListApi().getTbcCourseList(expiredCourse)
            }, { data ->
                data?.let {
                    // Empty list with isClose set shows the closed-service tips. Otherwise
                    // showEmptyTips gets the server's isHasExpiredCourse, for example empty, not
                    // closed and true gives showEmptyTips(true).
                    if (CollectionUtils.isEmpty(it.itemList)) {
                        if (it.isClose) {
                            showServiceClosedTips()
                        } else {
                            showEmptyTips(it.isHasExpiredCourse)
                        }
                    } else {
                        // Removes any tips views added by an earlier load before the list is
                        // shown.
                        loadingContainer.removeAllViews()
                        loadingContainer.visibility = View.GONE
                        // Items are marked only in expired mode; in normal mode they keep whatever
                        // flag the response gave them.
                        if (expiredCourse) {
                            it.itemList.forEach {
                                it.setExpiredCourse(expiredCourse)
                            }
                        }
                        adapter?.setData(it.itemList)

                        // The link to the expired list appears only in normal mode and only when
                        // the server reports expired courses. Tapping it opens the activity in
                        // expired mode.
                        if (it.isHasExpiredCourse && !expiredCourse) {
                            contentView.findViewById<View>(R.id.overdue_course)
                                    .visibility = View.VISIBLE
                            contentView.findViewById<View>(R.id.overdue_course).onClick {
                                FirstBookingStudentListActivity.launchExpired(context, true)
                            }
                        }
                    }
                }
            }, true)
        }
    }

    private val marsUserListener = object : MarsUserListener {
        override fun onUserLoggedIn(user: MarsUser) {
        }

        override fun onUserUpdated(user: MarsUser) {
            // Reloads only while the fragment is attached, because onStartLoading touches its
            // views and context.
            if (isAdded) {
                onStartLoading()
            }
        }

        override fun onLoginCancelled() {
        }

        override fun onUserChanged(user: MarsUser?) {
        }
    }

    override fun initViews(contentView: View, bundle: Bundle?) {
        recyclerView = contentView.findViewById(R.id.recycler_view)
        loadingContainer = contentView.findViewById(R.id.page_status_container)
        tips = contentView.findViewById(R.id.tips)

        recyclerView.layoutManager = LinearLayoutManager(context)
        adapter = FirstBookingAdapter()
        recyclerView.adapter = adapter

        // In expired mode the banner explains that expired bookings can no longer be accepted or
        // rejected.
        if (expiredCourse) {
            tips.setBackgroundColor(Color.parseColor("#FFDADB"))
            tips.setText("课程已过期，不可同意或拒绝学员的约课信息")
        }
    }

    override fun getLayoutResId() = R.layout.mars__fragmetn_first_booking_student_list

    override fun onDestroy() {
        super.onDestroy()
        LocalBroadcastManager.getInstance(context!!).unregisterReceiver(receiver)
    }

    inner class InnerReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // Only redraws the current data; no new request is made.
            adapter?.notifyDataSetChanged()
        }
    }

    /**
     * The parameter shadows the field: it carries the server's isHasExpiredCourse, not this
     * fragment's mode.
     */
    private fun showEmptyTips(expiredCourse: Boolean) {
        loadingContainer.addView(TipsViewWithActionButton
                .createWithActionStyle(2,
                        expiredCourse,
                        context,
                        R.drawable.jl_bg_quesheng_dingdan,
                        "还没有新的学员约课申请",
                        "查看过期课程",
                        View.OnClickListener {
                            FirstBookingStudentListActivity.launchExpired(context, true)
                        })
        )
        loadingContainer.visibility = View.VISIBLE
    }

    private fun showServiceClosedTips() {
        loadingContainer.addView(TipsViewWithActionButton
                .createWithAction(context,
                        R.drawable.jl_bg_quesheng_shibai,
                        "您已关闭约课服务，学员不能继续向您预约课程！",
                        "立即开启",
                        View.OnClickListener {
                            // Tries to reopen the service. The page reloads only if that succeeds.
                            open()
                        })
        )
        loadingContainer.visibility = View.VISIBLE
    }

    private fun showNoDriveSchoolTips() {
        loadingContainer.addView(TipsViewWithActionButton
                .createWithAction(context,
                        R.drawable.jl_bg_quesheng_shibai,
                        "您还有没添加自己的驾校，不能使用约课模块",
                        "添加驾校",
                        View.OnClickListener {
                            SelectDriveSchoolActivity.startFromContext(context)
                        })
        )
        loadingContainer.visibility = View.VISIBLE
    }

    /**
     * Asks the server to open the course template. On success it reloads the list and shows a
     * toast; on failure nothing changes.
     */
    private fun open() {
        runInBackground({
            ReserveCourseApi().openCourseTemplate()
        }, { success ->
            if (success) {
                onStartLoading()
                ToastUtils.showToast("已成功开启约课服务")
            }
        }, true)
    }

    companion object {
        /**
         * Stores the mode under the same key that onCreate reads back.
         */
        fun newInstance(expiredCourse: Boolean): FirstBookingStudentListFragment {
            val fragment = FirstBookingStudentListFragment()
            val bundle = Bundle()
            bundle.putBoolean(getExpiredCourseExtraKey(), expiredCourse)
            fragment.arguments = bundle
            return fragment
        }

        fun getExpiredCourseExtraKey() = "__extra_expired_course__"

        /**
         * Action for the IntentFilter in onCreate; senders must use exactly this string for the
         * list to redraw.
         */
        fun getBookableStudentChangedAction() = "com.zenranix.jiakao.android.kehuo.ACTION_BOOKABLE_STUDENT_CHANGED"
    }

}
