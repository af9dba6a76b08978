/*
 * Drives the coach's per-day course setting screen. request() fetches the course list, including
 * rest courses. onDataLoaded then either shows a status screen (no school id, service closed, no
 * dates) or binds the date strip and reselects the day that was shown. Picking a date stores it as
 * currentWeekData, and refreshDay shows its courses, or the empty view on a rest day, sliding the
 * list in from the side that matches the direction of travel. The rest checkbox sends the new
 * state to the server and, on success, patches the stored day and rebinds the strip. A
 * course-manager notification sets pendingRefresh, which onResume turns into a reload; a user
 * update reloads at once while attached.
 */
package cn.callalin.android.mars.coach.business.main.timetable.fragment

import util.H5Launcher
import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.core.utils.ToastUtils
import cn.callalin.android.core.utils.ViewInflater
import cn.callalin.android.core.utils.CollectionUtils
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import cn.callalin.android.mars.coach.H5PageLauncher
import cn.callalin.android.mars.coach.R
import cn.callalin.android.mars.coach.business.main.timetable.CourseManager
import cn.callalin.android.mars.coach.business.main.timetable.OnSingleCourseChangedListener
import cn.callalin.android.mars.coach.business.main.timetable.activity.BookingTemplateActivity
import cn.callalin.android.mars.coach.business.main.timetable.activity.TimeTableSettingActivity
import cn.callalin.android.mars.coach.business.main.timetable.adapter.CourseAdapter
import cn.callalin.android.mars.coach.business.main.timetable.http.GetCourseListApi
import cn.callalin.android.mars.coach.business.main.timetable.http.api.DayRestSettingApi
import cn.callalin.android.mars.coach.business.main.timetable.http.api.ReserveCourseApi
import cn.callalin.android.mars.coach.business.main.timetable.http.data.DayRestData
import cn.callalin.android.mars.coach.business.main.timetable.mvp.model.BaseCourseModel
import cn.callalin.android.mars.coach.business.main.timetable.mvp.model.BookingCourseModel
import cn.callalin.android.mars.coach.business.main.timetable.mvp.model.BookingCourseModelList
import cn.callalin.android.mars.coach.business.main.timetable.mvp.model.CourseDateListModel
import cn.callalin.android.mars.coach.business.main.timetable.widget.ReserveDatesContainerView
import cn.callalin.android.mars.coach.business.microschool.coach.activity.SelectDriveSchoolActivity
import cn.callalin.android.mars.coach.common.LogHelper
import cn.callalin.android.mars.coach.common.listener.SimpleMarsUserListener
import cn.callalin.android.mars.refactor.common.model.MarsUser
import cn.callalin.android.mars.coach.common.user.MarsUserManager
import cn.callalin.android.mars.coach.common.view.BogusCheckBox
import cn.callalin.android.mars.coach.common.view.TipsViewWithActionButton
import cn.callalin.android.mars.common.util.MarsUtils
import cn.callalin.android.mars.common.util.showAlertDialog
import cn.callalin.android.mars.core.kt.isFragmentActive
import cn.callalin.android.mars.core.kt.runInBackgroundFragment
import cn.callalin.android.mars.core.kt.runWithErrorCallbackFragment
import ui.onClick

/**
 * 练车设置
 */
class TimeTableSettingFragment : BaseTimeTableFragment<BookingCourseModelList>(), OnSingleCourseChangedListener {

    /**
     * Mirrors the selected day's rest flag; toggleRest flips it by hand before the server call and
     * flips it back when the call fails.
     */
    private lateinit var restCheckBox: BogusCheckBox

    /**
     * Last non-null load result; refreshDay and applyRestResult dereference it with !!, so they
     * rely on onDataLoaded having stored data first.
     */
    private var bookingList: BookingCourseModelList? = null

    /**
     * Set by markPendingRefresh and consumed once by onResume, so several course changes while
     * away cause a single reload.
     */
    private var pendingRefresh = false

    /** A course added or changed on another screen reloads the list when the coach comes back. */
    private val courseChangeListener = CourseManager.CourseChangeListener { markPendingRefresh() }

    /** The day shown, held as the base's course date so the add items carry its date. */
    private var currentWeekData: CourseDateListModel?
        get() = courseDateList
        set(value) {
            courseDateList = value
        }

    override fun getContentLayout(): Int =
            R.layout.mars__timetable_preparation_setting_fragment

    private lateinit var emptyView: View

    /**
     * While the fragment is attached, any user update restarts loading, which re-runs the
     * school-id check in onDataLoaded.
     */
    private val marsUserListener = object : SimpleMarsUserListener() {
        override fun onUserUpdated(marsUser: MarsUser) {
            if (isAdded) onStartLoading()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Called by the adapter for a single course: copies the new values into every course of the
     * shown day with the same id, then rebuilds the adapter data with the add items.
     */
    override fun onCourseChanged(course: BookingCourseModel?) {
        currentWeekData?.courseList?.let { courseList ->
            val changeItems = courseList.filter { it.courseId == course?.courseId }
            changeItems.forEach {
                it.from(course)
            }
        }
        // Needs a selected day, since currentWeekData is dereferenced with !!.
        adapter.data = withAddItems(currentWeekData!!.courseList, false, true)
    }

    /**
     * Asks for rest courses too, so days marked as rest still appear in the date strip and can be
     * switched back.
     */
    override fun request(): BookingCourseModelList? {
        val requestData = GetCourseListApi.GetCourseRequestData().apply {
            returnRestCourseList = true
        }
        return GetCourseListApi().getCourseList(requestData)
    }

    override fun onDataLoaded(data: BookingCourseModelList?) {
        // Checked before the data itself: without a school id the no-school tips are shown and the
        // loaded list is ignored.
        if (!MarsUserManager.getInstance().hasJiaxiaoId()) {
            showNoSchoolContainer()
            return
        }
        if (data != null) {
            bookingList = data
            // A closed service shows the reopen tips and stops here, so the date strip is not
            // bound, though bookingList is already stored.
            if (data.isClose) {
                handleServiceClosed()
                return
            }
            (view?.findViewById<View>(R.id.bottom_text) as View).visibility = View.GONE
            (view?.findViewById<View>(R.id.container) as View).visibility = View.VISIBLE
            (view?.findViewById<View>(R.id.dates_container) as View).visibility = View.VISIBLE

            // Stored in the base's isChewang, which also picks the analytics label of the invite
            // button.
            isChewang = data.isChewangCoach
            if (isChewang) {
                showChewangUI()
            }

            // No dates at all: a coach with a template, or a chewang coach, gets a tap-to-reload
            // tip; anyone else is sent to the template screen and this activity is closed.
            if (CollectionUtils.isEmpty(data.courseDateList)) {
                // 显示引导界面
                if (data.isHasTemplate || data.isChewangCoach) {
                    showEmptyTips(R.drawable.mars__place_holder_no_plan,
                            StringUtils.getString(R.string.mars__place_holder_no_plan_add_course),
                            View.OnClickListener {
                                // 重新加载
                                onStartLoading()
                            })
                } else {
                    BookingTemplateActivity.start(context)
                    activity?.finish()
                }

                return
            }

            // Keeps the shown day across reloads when it still exists: with currentIndex 3 and
            // seven dates the fourth day is taken; with currentIndex 9, currentWeekData keeps its
            // previous value.
            if (currentIndex < data.courseDateList.size) {
                currentWeekData = data.courseDateList[currentIndex]
            }
            // bindDates selects the first day, which resets currentIndex: the day shown is kept first.
            val shown = currentIndex
            datesContainer!!.bindDates(data.courseDateList, data.lastBookId, data.lastBookCourseDate, false)
            datesContainer!!.clickItem(shown)
        }
    }

    /**
     * Shows currentWeekData for the date at newIndex. A rest day only shows the empty view. A
     * working day marks each course as editable, gives it the booking list's kemu2TrainList and
     * slides the list in: moving from index 2 to 4, or staying on 2, uses switchDataFromLeft,
     * while moving from 4 to 2 uses switchDataFromRight.
     */
    private fun refreshDay(newIndex: Int) {
        restCheckBox.isChecked = currentWeekData!!.isRest
        if (currentWeekData!!.isRest) {
            emptyView.visibility = View.VISIBLE
            recyclerView.visibility = View.GONE
            currentIndex = newIndex
        } else {
            emptyView.visibility = View.GONE
            recyclerView.visibility = View.VISIBLE
            // When the fragment is not active the list is left as is and currentIndex is not
            // updated, so the next call compares against the old index.
            if (!isFragmentActive()) {
                return
            }
            currentWeekData!!.courseList.forEach {
                it.itemType = BaseCourseModel.ItemType.COURSE_EDIT
                it.kemu2TrainList = bookingList!!.kemu2TrainList
            }

            if (newIndex >= currentIndex)
                switchDataFromLeft(withAddItems(currentWeekData!!.courseList, false, true))
            else switchDataFromRight(withAddItems(currentWeekData!!.courseList, false, true))

            // Only reached for a non-rest day while the fragment is active. A rest day updates
            // currentIndex in its own branch.
            currentIndex = newIndex
        }
    }

    /**
     * Binds the views, the adapter and its course-change callback, then wires the invite button,
     * the rest checkbox and the date listener.
     */
    override fun onInflated(contentView: View, savedInstanceState: Bundle?) {
        super.onInflated(this.contentView, savedInstanceState)
        datesContainer = contentView.findViewById<View>(R.id.dates_container) as ReserveDatesContainerView
        restCheckBox = contentView.findViewById<View>(R.id.cb_cannot_reserve) as BogusCheckBox
        emptyView = contentView.findViewById<View>(R.id.empty_view) as View
        recyclerView = contentView.findViewById<View>(R.id.student_course_list) as RecyclerView
        adapter = CourseAdapter()
        adapter.singleCourseChangedListener = this@TimeTableSettingFragment
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter

        (contentView.findViewById<View>(R.id.invite_to_book) as View).onClick {
            // isCoach is the negation of the user's chewang flag; the user and that flag must be
            // present because of the !!.
            val isCoach = !MarsUserManager.getInstance().marsUser?.isChewangCoach!!
            H5PageLauncher.launchInviteStudents(context!!, isCoach,
                    MarsUserManager.getInstance().marsUser?.coachId,
                    MarsUserManager.getInstance().marsUser?.phone,
                    MarsUserManager.getInstance().marsUser?.name,
                    "我的约课")
            // The analytics label depends on isChewang, which is only set once onDataLoaded has
            // run.
            MarsUtils.onEvent(if (isChewang) "B端预约练车-分享给学员" else "在线课表-分享给学员")
        }

        toggleRest()

        datesContainer!!.setOnDateSelectedListener(object : ReserveDatesContainerView.OnDateSelectedListener {
            // Stores the tapped day before refreshDay, which reads it through currentWeekData.
            override fun onDateSelected(index: Int, item: CourseDateListModel) {
                currentWeekData = item
                refreshDay(index)
                MarsUtils.onEvent("课程设置-切换日期")
            }
        })
    }

    /**
     * For chewang coaches: configures the leave button when hosted in TimeTableSettingActivity,
     * shows the chewang area in place of the course container and makes the reservation row open
     * the booking details page.
     */
    private fun showChewangUI() {
        (activity as? TimeTableSettingActivity)?.configureLeaveButton()
        (contentView.findViewById<View>(R.id.chewang_function_area) as View).visibility = View.VISIBLE
        (contentView.findViewById<View>(R.id.container) as View).visibility = View.GONE
        (contentView.findViewById<View>(R.id.ll_reservation) as View).onClick {
            H5Launcher.openUrl(context, "https://share-m.example/booking/home.html?app=mobile!app%2Fcoach%2Fcalendar%2Flist&from=detail", "约课明细")
            LogHelper.logEvent("B端约课-约课明细")
        }
    }

    /**
     * Adds the no-school tips to the status container; its button opens school selection.
     */
    private fun showNoSchoolContainer() {
        val tipsView = TipsViewWithActionButton.createWithAction(context,
                R.drawable.mars__place_holder_no_comment,
                "您还有没添加自己的驾校，不能使用约课模块",
                "添加驾校",
                View.OnClickListener {
                    SelectDriveSchoolActivity.start(context)
                }
        )
        // Consume clicks on the tips view itself
        tipsView.onClick {
        }
        statusContainer.addView(tipsView)
        statusContainer.visibility = View.VISIBLE
    }

    /**
     * Installs the rest checkbox handler. Turning rest on is refused while the day has booked
     * students. Otherwise the box is flipped first and the request sends the flipped value; a
     * successful result applies it, while an unsuccessful result or an error flips it back. The
     * analytics events that follow the call read the flipped state.
     */
    private fun toggleRest() {
        restCheckBox.setOnClickListener { view ->
            if (!restCheckBox.isChecked && hasBookedCourse()) {
                showAlertDialog(context!!,
                        "当日已经有学员预约您的课程，不可设置为休息日")
                return@setOnClickListener
            }

            restCheckBox.isChecked = !restCheckBox.isChecked
            runWithErrorCallbackFragment({
                DayRestSettingApi().updateDayRest(currentWeekData!!.courseDate, restCheckBox.isChecked)
            }, {
            if (it != null && it.isSuccess) {
                applyRestResult(restCheckBox.isChecked, it)
                // Also reaches this fragment's own courseChangeListener, so pendingRefresh is set
                // and the next onResume reloads.
                CourseManager.getInstance().notifyListeners()
                ToastUtils.showToast("设置成功")
            } else {
                ToastUtils.showToast("设置失败，请稍后再试")
                restCheckBox.isChecked = !restCheckBox.isChecked
            }
        }, { _, errMsg ->
            ToastUtils.showToast(errMsg)
            restCheckBox.isChecked = !restCheckBox.isChecked
        },
                true,
                false,
                "正在设置中...")


            // Each label pair is chosen by status: status 1 picks the label marked as not-open
            // courses, and any other status, or no day, picks the open-courses one.
            if (restCheckBox.isChecked) {
                if (currentWeekData != null && currentWeekData!!.status == 1 ) {
                    MarsUtils.onEvent("打开-休息设置（未开放课程）")
                } else {
                    MarsUtils.onEvent("打开-休息设置（开放课程）")
                }
            } else {
                if (currentWeekData != null && currentWeekData!!.status == 1) {
                    MarsUtils.onEvent("关闭-休息设置（未开放课程）")
                } else {
                    MarsUtils.onEvent("关闭-休息设置（开放课程）")
                }            }

            MarsUtils.onEvent("约课设置-预约练车页-当天休息")
        }
    }

    /**
     * Any load error shows the generic tip with no image and the layout's default text; tapping it
     * reloads.
     */
    override fun onLoadError(code: Int, errorMsg: String?) {
        showEmptyTips(-1, null, View.OnClickListener {
            onStartLoading()
        })
    }

    /**
     * Hides the content and adds a tappable placeholder to the status container. An imageRes of 0
     * or below hides the image, as with -1 from onLoadError; a null or empty text keeps the
     * layout's own text.
     */
    private fun showEmptyTips(imageRes: Int, text: String?, listener: View.OnClickListener) {
        container.visibility = View.INVISIBLE
        statusContainer.visibility = View.VISIBLE
        val placeholder = ViewInflater.inflate(statusContainer, R.layout.mars__view_empty_tips)
        val imageView = placeholder.findViewById<View>(R.id.iv_empty_tips) as ImageView
        val textView = placeholder.findViewById<View>(R.id.tv_empty_tips) as TextView
        if (imageRes > 0) {
            imageView.setImageResource(imageRes)
        } else {
            imageView.visibility = View.GONE
        }
        if (StringUtils.isNotEmpty(text)) {
            textView.text = text
        }
        placeholder.setOnClickListener(listener)
        statusContainer.addView(placeholder)
    }

    private fun handleServiceClosed() {
        showClosedTips()
    }

    private fun showClosedTips() {
        val tipsView = TipsViewWithActionButton.createWithAction(context,
                R.drawable.mars__place_holder_no_comment,
                "您已关闭约课服务，学员不能继续向您预约课程！",
                "立即开启",
                View.OnClickListener {
                    open()
                })
        statusContainer.addView(tipsView)
        statusContainer.visibility = View.VISIBLE
    }

    /**
     * Reopens the service in the background; a true result reloads the screen, while a false one
     * shows nothing.
     */
    private fun open() {
        runInBackgroundFragment({
            ReserveCourseApi().open()
        }, {
            if (it) {
                onStartLoading()
                ToastUtils.showToast("已成功开启约课服务")
            }
        }, true)
    }

    /**
     * Called by courseChangeListener; it only flags the reload, which waits for onResume.
     */
    fun markPendingRefresh() {
        pendingRefresh = true
    }

    /**
     * Listeners are added here and removed in onDestroy, so they span the fragment's whole life,
     * not only its view.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        MarsUserManager.getInstance().addListener(marsUserListener)
        CourseManager.getInstance().addListener(courseChangeListener)
    }

    override fun onDestroy() {
        MarsUserManager.getInstance().removeListener(marsUserListener)
        CourseManager.getInstance().removeListener(courseChangeListener)
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()

        // The flag is cleared after lazyLoad, so one reload covers all changes seen in the
        // meantime.
        if (pendingRefresh) {
            lazyLoad()
            pendingRefresh = false
        }
    }
    /**
     * Copies the server's status and statusName into the shown day, and its rest flag into the day
     * and each of its courses, so refreshDay and the date strip see the new state.
     */
    private fun applyRestResult(isRest: Boolean, it: DayRestData) {
        currentWeekData!!.isRest = isRest
        currentWeekData!!.status = it.status
        currentWeekData!!.statusName = it.statusName
        currentWeekData!!.courseList.forEach {
            it.isRest = isRest
        }

        // Rebinds the date strip from the stored list so the new rest status shows up, and selects
        // the day shown again (bindDates selects the first). Needs a successful load first, because
        // bookingList is dereferenced with !!.
        val shown = bookingList!!.courseDateList.indexOf(currentWeekData)
        datesContainer!!.bindDates(bookingList!!.courseDateList, bookingList!!.lastBookId, bookingList!!.lastBookCourseDate, false)
        datesContainer!!.clickItem(shown)
    }

    /**
     * True only when a day is selected and at least one student has booked it.
     */
    private fun hasBookedCourse(): Boolean {
        return currentWeekData != null && currentWeekData!!.bookedNum > 0
    }

}
