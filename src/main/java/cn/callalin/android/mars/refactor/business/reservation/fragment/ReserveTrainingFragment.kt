/*
 * Runs a coach's day-by-day course booking screen. Each resume, and each user update, first checks
 * for a school id, then fetches the course list in the background. The result shows one of three
 * things: a closed-service view, an empty view, or the dates strip, whose selection callback
 * redraws one day's time-range rows. The fields currentIndex, currentWeekData and courseModelList
 * are shared by the dates strip, the rest toggle and the guides, so those parts expect a
 * successful load to have set them first. The loading flag blocks overlapping loads, and
 * loadingContainer hosts the loading, empty, no-school and closed views in turn. The two guide
 * overlays are gated by MarsPreferences keys and by the touching flag so each appears only until
 * it has been recorded as shown.
 */
package cn.callalin.android.mars.refactor.business.reservation.fragment

import android.annotation.SuppressLint
import android.graphics.Rect
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView

import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.core.utils.DisplayUtils
import cn.callalin.android.core.utils.ViewUtils
import cn.callalin.android.core.utils.WebViewUtils
import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.core.utils.ToastUtils
import cn.callalin.android.mars.R
import cn.callalin.android.mars.coach.business.microschool.coach.activity.SelectDriveSchoolActivity
import cn.callalin.android.mars.core.refactor.MarsPreferences
import cn.callalin.android.mars.core.refactor.fragment.MarsAsyncLoadFragment
import cn.callalin.android.mars.coach.H5PageLauncher
import cn.callalin.android.mars.refactor.business.home.RedPointManager
import cn.callalin.android.mars.refactor.business.reservation.OnSingleCourseChangedListener
import cn.callalin.android.mars.coach.business.main.timetable.activity.BookingTemplateActivity
import cn.callalin.android.mars.coach.business.main.timetable.activity.EditCourseActivity
import cn.callalin.android.mars.coach.business.main.timetable.activity.FirstBookingStudentListActivity
import cn.callalin.android.mars.refactor.business.reservation.activity.ReserveTrainingActivity
import cn.callalin.android.mars.coach.business.main.timetable.activity.SelectStudentActivity
import cn.callalin.android.mars.coach.business.main.timetable.http.GetCourseListApi
import cn.callalin.android.mars.coach.business.main.timetable.http.api.DayRestSettingApi
import cn.callalin.android.mars.coach.business.main.timetable.http.api.ReserveCourseApi
import cn.callalin.android.mars.coach.business.main.timetable.http.data.DayRestData
import cn.callalin.android.mars.coach.business.main.timetable.mvp.model.BookingCourseModel
import cn.callalin.android.mars.coach.business.main.timetable.mvp.model.BookingCourseModelList
import cn.callalin.android.mars.coach.business.main.timetable.mvp.model.CourseDateListModel
import cn.callalin.android.mars.coach.business.main.timetable.widget.ReserveDatesContainerView
import cn.callalin.android.mars.refactor.business.reservation.widget.ReserveTimeRangeView
import cn.callalin.android.mars.refactor.business.reservation.widget.ReserveUserItemView
import cn.callalin.android.mars.refactor.common.LogHelper
import cn.callalin.android.mars.coach.common.user.MarsUserListener
import cn.callalin.android.mars.coach.common.user.MarsUserManager
import cn.callalin.android.mars.refactor.common.model.MarsUser
import cn.callalin.android.mars.coach.common.view.BogusCheckBox
import cn.callalin.android.mars.coach.common.view.TipsViewWithActionButton
import cn.callalin.android.mars.util.DialogHelper
import cn.callalin.android.mars.common.util.MarsUtils
import cn.callalin.android.mars.view.guide.GuideView
import cn.callalin.android.mars.core.kt.runInBackgroundFragment
import cn.callalin.android.mars.core.kt.runWithErrorCallbackFragment as runInBackgroundWithError
import cn.callalin.android.mars.core.kt.isFragmentAlive

import org.jetbrains.anko.onClick

/**
 * 预约练车
 */
class ReserveTrainingFragment : MarsAsyncLoadFragment() {

    /**
     * Calling clickItem on this strip fires the date-selected listener set in onInflated, and that
     * listener is the only place the rows for a day get rebuilt.
     */
    private lateinit var datesContainer: ReserveDatesContainerView
    private lateinit var timeContainer: LinearLayout
    private lateinit var loadingContainer: FrameLayout
    private lateinit var contentLayout: View
    private lateinit var restCheckBox: BogusCheckBox
    /**
     * True while a course-list request is in flight; onStartLoading starts no second request until
     * the result or error callback clears it.
     */
    private var loading = false
    private lateinit var timeScrollView: ScrollView
    /**
     * True between ACTION_DOWN and ACTION_UP on the time scroll view, so the cancel-course guide
     * is never started while a finger is on the list.
     */
    private var touching = false
    /**
     * Position of the selected day in courseDateList; it survives reloads, so a refresh reselects
     * the same position if it is still in range.
     */
    private var currentIndex: Int = 0

    /**
     * Day currently shown; the rest toggle, row binding and invite button read it, and it stays
     * null until a load or a date selection sets it.
     */
    private var currentWeekData: CourseDateListModel? = null

    /**
     * Copied from each successful load; when true the page shows the alternate button set, hides
     * the rest switch and never shows the cancel-course guide.
     */
    private var chewangCoach: Boolean = false
    /**
     * Last successful response, kept so applyRestResult can rebind the dates strip and each row
     * can be given its kemu2TrainList.
     */
    private var courseModelList: BookingCourseModelList? = null

    private lateinit var emptyView: View

    private val marsUserListener = object : MarsUserListener {
        override fun onLogout(user: MarsUser?) {
        }

        override fun onLoginFailed() {
        }

        override fun onLoginSucceed(user: MarsUser) {
        }

        // Only user updates matter here: they reload the page while the fragment is attached, so
        // changed profile data such as a new school is picked up.
        override fun onUserUpdated(user: MarsUser) {
            if (isAdded) {
                onStartLoading()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered here so onUserUpdated above can trigger reloads for the rest of the
        // fragment's life.
        MarsUserManager.getInstance().addListener(marsUserListener)
    }

    override fun onStartLoading() {
        // Without a school id the no-school tips replace the page and no request is made.
        if (MarsUserManager.getInstance().hasJiaxiaoId().not()) {
            showNoSchoolContainer()
            return
        }

        // A call that arrives mid-load is dropped rather than queued; onResume and onUserUpdated
        // can both land here.
        if (loading.not()) {
            loading = true

            showLoadingView()

            // The first lambda runs off the main thread and returns the list, the second consumes
            // it, and the third turns any error into a tap-to-retry empty view.
            runInBackgroundWithError(
                    {
                        val getCourseRequestData = GetCourseListApi.GetCourseRequestData()
                        // Requests that rest-day courses be included as well, so rest days still
                        // list their rows.
                        getCourseRequestData.returnRestCourseList = true
                        GetCourseListApi().getCourseList(getCourseRequestData)
                    },
                    { courseModelList ->
                        this@ReserveTrainingFragment.courseModelList = courseModelList
                        hideLoadingView()
                        // A closed service either shows the reopen tips alone or read-only rows
                        // with a reopen bar; either way the loading flag is cleared here.
                        if (courseModelList.isClose) {
                            showReserveCloseUI(courseModelList)
                            loading = false
                        } else {
                            (view?.findViewById(R.id.reserve_off_layout) as View).visibility = View.GONE
                            (view?.findViewById(R.id.rest_layout) as View).visibility = View.VISIBLE
                            (view?.findViewById(R.id.reserve_dates) as View).visibility = View.VISIBLE
                            (view?.findViewById(R.id.bottom_button_layout) as View).visibility = View.VISIBLE

                            // Set before the empty-list check, so even an empty response updates
                            // which button set is visible.
                            chewangCoach = courseModelList.isChewangCoach
                            if (chewangCoach) {
                                showChewangUI()
                            } else {
                                (activity as? ReserveTrainingActivity)?.showGuideIfNeeded()
                            }

                            // With no dates the retry view is shown. A coach with neither a
                            // template nor the alternate flag is then sent to template setup, and
                            // this activity finishes.
                            if (isAdded && CollectionUtils.isEmpty(courseModelList.courseDateList)) {
                                showEmptyView(
                                        R.drawable.mars__load_no_data,
                                        StringUtils.getString(R.string.ui_framework__loading_empty_data_message)
                                ) { onStartLoading() }

                                // 没有预约模板的用户进入页面时自动跳转到预约安排页面
                                if (courseModelList.isHasTemplate.not() && courseModelList.isChewangCoach.not()) {
                                    BookingTemplateActivity.start(context)
                                    activity?.finish()
                                }
                                loading = false
                                // Leaves only this result lambda, skipping the binding below,
                                // after the loading flag has been cleared.
                                return@runInBackgroundWithError
                            }

                            // Keeps the old day when the index is out of range, for example
                            // currentIndex 6 with only 5 dates leaves currentWeekData unchanged.
                            if (CollectionUtils.isNotEmpty(courseModelList.courseDateList)
                                    && currentIndex < courseModelList.courseDateList.size) {
                                currentWeekData = courseModelList.courseDateList[currentIndex]
                            }

                            // Visibility depends on confirmStudentCount but the badge text shows
                            // confirmCourseCount; the red-point entrance is added or removed to
                            // match.
                            if (courseModelList.confirmStudentCount > 0) {
                                with(contentView) {
                                    (findViewById(R.id.student_first_booking) as View).visibility = View.VISIBLE
                                    (findViewById(R.id.red_dot) as TextView).text = courseModelList.confirmCourseCount.toString()
                                }
                                RedPointManager.instance.addEntrance(RedPointManager.RedPointEntrance.CONFIRM_COURSE)
                            } else {
                                (contentView.findViewById(R.id.student_first_booking) as View).visibility = View.GONE
                                RedPointManager.instance.removeEntrance(RedPointManager.RedPointEntrance.CONFIRM_COURSE)
                            }

                            // Rebinding replaces the strip's items with the fresh list, along with
                            // the last booking id and date.
                            datesContainer.setCourseDates(
                                    courseModelList.courseDateList,
                                    courseModelList.lastBookId,
                                    courseModelList.lastBookCourseDate
                            )

                            // Reselects the remembered day, which fires onDateSelected and
                            // rebuilds the rows from the fresh data.
                            datesContainer.clickItem(currentIndex)

                            loading = false
                        }
                    },
                    { _, _ ->
                        hideLoadingView()
                        showEmptyView(-1, null) { onStartLoading() }
                        loading = false
                    }
            )
        }
    }

    /**
     * With no courses only the closed tips show; otherwise the open layout parts are hidden and
     * the courses are drawn read-only under a reopen bar.
     */
    private fun showReserveCloseUI(courseModelList: BookingCourseModelList) {
        if (CollectionUtils.isEmpty(courseModelList.courseList)) {
            showClosedView()
        } else {
            (view?.findViewById(R.id.open_server) as View).onClick { open() }

            (view?.findViewById(R.id.reserve_off_layout) as View).visibility = View.VISIBLE
            (view?.findViewById(R.id.rest_layout) as View).visibility = View.GONE
            (view?.findViewById(R.id.reserve_dates) as View).visibility = View.GONE
            (view?.findViewById(R.id.bottom_button_layout) as View).visibility = View.GONE
            (contentView.findViewById(R.id.student_first_booking) as View).visibility = View.GONE
            // Rows are filled through setCourse rather than bind, so they get no change listener
            // and edits cannot flow back into the models.
            renderCourses(courseModelList.courseList)
        }
    }

    /**
     * Reopens the booking service; on success it reloads, so the normal layout replaces the closed
     * one, and a false result changes nothing.
     */
    private fun open() {
        runInBackgroundFragment(this,
                { ReserveCourseApi().open() },
                { success ->
                    if (success) {
                        onStartLoading()
                        ToastUtils.showToast("已成功开启约课服务")
                    }
                },
                null, true
        )
    }

    /**
     * Swaps the normal button bar for the alternate one, hides the rest switch and wires the
     * details link; the leave button lives on the host activity.
     */
    private fun showChewangUI() {
        (activity as? ReserveTrainingActivity)?.setupLeaveButton()
        (contentView.findViewById(R.id.chewang_button) as View).visibility = View.VISIBLE
        (contentView.findViewById(R.id.common_button) as View).visibility = View.GONE
        (contentView.findViewById(R.id.rest_layout) as View).visibility = View.GONE
        (contentView.findViewById(R.id.reservation_info) as View).onClick {
            // Opens the booking details page held in the companion, with its own title, and logs
            // the tap.
            WebViewUtils.openUrl(
                    context,
                    reserveUrl,
                    "约课明细"
            )
            LogHelper.logWithDefaultGroup("B端约课-约课明细")
        }
    }

    /**
     * Rebuilds the rows for one day. The rest flag comes from currentWeekData, not the parameter,
     * which holds because onDateSelected sets both to the same object first. A rest day or a day
     * without courses shows only the empty view.
     */
    private fun updateUIByWeek(courseDataListModel: CourseDateListModel) {
        timeContainer.removeAllViews()
        restCheckBox.isChecked = currentWeekData!!.isRest
        if (!currentWeekData!!.isRest && CollectionUtils.isEmpty(courseDataListModel.courseList).not()) {
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT; every row gets a 10dp bottom gap.
            val courseLayoutParams = LinearLayout.LayoutParams(-1, -2)
            courseLayoutParams.setMargins(0, 0, 0, DisplayUtils.dip2px(10f))
            emptyView.visibility = View.GONE
            // Rows are inflated against the activity, so nothing is built once the fragment is
            // detached.
            if (isFragmentAlive(this)) {
                for (courseModel in courseDataListModel.courseList) {
                    val timeRange = ReserveTimeRangeView.inflate(activity)
                    // Each course receives the response-wide kemu2TrainList before binding, so
                    // this reads courseModelList and expects a load to have finished.
                    courseModel.setKemu2TrainList(courseModelList!!.kemu2TrainList)
                    timeRange.bind(courseDataListModel.courseDate, courseModel, chewangCoach, currentWeekData!!.status, object : OnSingleCourseChangedListener {
                        // Copies the edited fields into the matching model in place, so a later
                        // redraw without a reload still shows the edit.
                        override fun onCourseUpdated(newCourseModel: BookingCourseModel) {
                            for (bookingCourseModel in courseDataListModel.courseList) {
                                if (bookingCourseModel.courseId == newCourseModel.courseId) {
                                    bookingCourseModel.from(newCourseModel)
                                }
                            }
                        }

                        // Deleting a course reloads the whole list instead of removing one row.
                        override fun onCourseDeleted() {
                            onStartLoading()
                        }
                    })
                    timeContainer.addView(timeRange, courseLayoutParams)
                }
                // The trailing add row opens the editor with a one-booking course from 08:00 to
                // 09:00 on the current day.
                val add = View.inflate(context, R.layout.mars__view_add_course, null)
                val addParams = LinearLayout.LayoutParams(-1, DisplayUtils.dip2px(50f))
                addParams.bottomMargin = DisplayUtils.dip2px(10f)
                add.onClick {
                    val bookingCourseModel = BookingCourseModel()
                    bookingCourseModel.startTime = "08:00"
                    bookingCourseModel.endTime = "09:00"
                    bookingCourseModel.setTrainType(0)
                    bookingCourseModel.setTrainTypeName("科三/科二")
                    bookingCourseModel.setBookingNum(1)
                    EditCourseActivity.startWithOptions(activity, bookingCourseModel, currentWeekData?.courseDate, true)
                }
                timeContainer.addView(add, addParams)

                // Hidden for logged-in alternate coaches; the flag is forced non-null, so a
                // logged-in user object must exist here.
                if (MarsUserManager.getInstance().isLoggedIn && MarsUserManager.getInstance().user?.isChewangCoach!!) {
                    add.visibility = View.GONE
                }

            }
        } else {
            emptyView.visibility = View.VISIBLE
        }
    }

    /**
     * Used only for the closed-service state; it clears the container and adds one read-only row
     * per course, with the same 10dp gap as bound rows.
     */
    private fun renderCourses(courseList: List<BookingCourseModel>) {
        val courseLayoutParams = LinearLayout.LayoutParams(-1, -2)
        courseLayoutParams.setMargins(0, 0, 0, DisplayUtils.dip2px(10f))
        timeContainer.removeAllViews()
        for (course in courseList) {
            val timeRange = ReserveTimeRangeView.inflate(activity)
            timeRange.setCourse(course)
            timeContainer.addView(timeRange, courseLayoutParams)
        }

    }

    override fun onResume() {
        super.onResume()
        // Reloads on every resume, so coming back from the editor, template or student pages shows
        // fresh data.
        onStartLoading()
    }

    override fun onInflated(view: View, savedInstanceState: Bundle?) {
        // These views are bound before any listener below is set, because toggleRest and the
        // scroll listener use them right away.
        datesContainer = view.findViewById(R.id.reserve_dates) as ReserveDatesContainerView
        timeContainer = view.findViewById(R.id.times_container) as LinearLayout
        restCheckBox = view.findViewById(R.id.rest) as BogusCheckBox
        contentLayout = view.findViewById(R.id.content_layout) as View
        loadingContainer = view.findViewById(R.id.loading_container) as FrameLayout
        timeScrollView = view.findViewById(R.id.times_container_root) as ScrollView
        emptyView = view.findViewById(R.id.empty_view) as View
        emptyView.visibility = View.GONE

        val inviteStudent = view.findViewById(R.id.invite_student) as View
        inviteStudent.onClick {
            // The invite button does nothing until a day has been loaded or selected.
            if (currentWeekData != null) {
                H5PageLauncher.launchInviteStudents(
                        context!!,
                        MarsUserManager.getInstance().user?.isChewangCoach!!.not(),
                        MarsUserManager.getInstance().user?.coachId,
                        MarsUserManager.getInstance().user?.phone,
                        MarsUserManager.getInstance().user?.name,
                        "我的约课"
                )
                MarsUtils.onEvent("邀请学员约课-预约练车")
            }
        }

        val helpInviteStudent = view.findViewById(R.id.help_invite_student) as View
        helpInviteStudent.onClick {
            // Opens student selection for booking on a student's behalf; the positional arguments
            // are passed as they stand.
            SelectStudentActivity.start(view.context, 0, 1, false, null, null, null, true)
            MarsUtils.onEvent("帮学员约课-预约练车")
        }

        val share = view.findViewById(R.id.share) as View
        share.onClick {
            H5PageLauncher.launchInviteStudents(
                    context!!,
                    MarsUserManager.getInstance().user?.isChewangCoach!!.not(),
                    MarsUserManager.getInstance().user?.coachId,
                    MarsUserManager.getInstance().user?.phone,
                    MarsUserManager.getInstance().user?.name,
                    "我的约课"
            )
            // The same invite page as above, but with no day check, and the event name depends on
            // which button set is showing.
            MarsUtils.onEvent(if (chewangCoach) "B端预约练车-分享给学员" else "预约练车-分享给学员")
        }

        val firstBooking = view.findViewById(R.id.student_first_booking) as View
        firstBooking.onClick {
            FirstBookingStudentListActivity.start(context, false)
            MarsUtils.onEvent("学员首次约课-预约练车")
        }

        toggleRest()
        setupTimeScrollListener()
        // Besides loading, this is the only place currentIndex and currentWeekData change. After
        // the rows are redrawn, the cancel-course guide is tried 500 ms later so the new rows have
        // been laid out before findGuideTargetView measures them.
        datesContainer.setOnDateSelectedListener(object : ReserveDatesContainerView.OnDateSelectedListener {
            override fun onDateSelected(index: Int, courseDataListModel: CourseDateListModel) {
                currentIndex = index
                currentWeekData = courseDataListModel
                updateUIByWeek(courseDataListModel)
                ToastUtils.postDelayed(Runnable {
                    showCancelCourseGuide()
                }, 500)
                MarsUtils.onEvent("预约练车-切换日期")
            }
        })

    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setupTimeScrollListener() {
        // Installed only while the cancel-course guide is unseen; returning false leaves the
        // scroll view's own touch handling intact.
        if (MarsPreferences.isGuideShowed("Reserve_Page_Guide_Cancel_Course_Showed").not()) {
            timeScrollView.setOnTouchListener { _, event ->
                if (event.action == MotionEvent.ACTION_UP) {
                    touching = false
                    // Lifting the finger schedules another try at the cancel-course guide, which
                    // targets a booked-student item now in view.
                    showCancelCourseGuideDelayed()
                }
                if (event.action == MotionEvent.ACTION_DOWN) {
                    touching = true
                }
                return@setOnTouchListener false
            }
        }
    }

    private fun showCancelCourseGuideDelayed() {
        // Delays 700 ms after a lift; touching is checked both here and again in
        // showCancelCourseGuide, so a new touch within the delay stops it.
        if (MarsPreferences.isGuideShowed("Reserve_Page_Guide_Cancel_Course_Showed").not() && touching.not()) {
            ToastUtils.postDelayed(Runnable {
                showCancelCourseGuide()
            }, 700)
        }
    }

    private fun toggleRest() {
        // Before the flip, an unchecked box means the day is open, so turning rest on is refused
        // while bookedNum is above 0.
        restCheckBox.setOnClickListener {
            if (!restCheckBox.isChecked && hasBookedStudents()) {
                DialogHelper.showTipsDialog(context!!, "当日已经有学员预约您的课程，不可设置为休息日")
                return@setOnClickListener
            }
            // The box is flipped first, and the request sends the flipped value; any failure path
            // flips it back.
            restCheckBox.isChecked = restCheckBox.isChecked.not()
            // The request needs a non-null current day. The trailing arguments are passed as they
            // stand to the helper, together with the progress text.
            runInBackgroundWithError(
                    { DayRestSettingApi().updateDayRest(currentWeekData!!.courseDate, restCheckBox.isChecked) },
                    { dayRestData ->
                        if (dayRestData != null && dayRestData.isSuccess) {
                            applyRestResult(restCheckBox.isChecked, dayRestData)
                            ToastUtils.showToast("设置成功")
                        } else {
                            ToastUtils.showToast("设置失败，请稍后再试")
                            restCheckBox.isChecked = !restCheckBox.isChecked
                        }
                    },
                    { _, msg ->
                        ToastUtils.showToast(msg)
                        restCheckBox.isChecked = !restCheckBox.isChecked
                    },
                    true,
                    false,
                    "正在设置中..."
            )
            // These events fire at once from the new state, before the request returns; status 1
            // picks one pair of event names, any other status the other.
            if (restCheckBox.isChecked) {
                if (currentWeekData != null && currentWeekData!!.status == 1)
                    MarsUtils.onEvent("打开-休息设置（未开放课程）")
                else
                    MarsUtils.onEvent("打开-休息设置（开放课程）")
            } else {
                if (currentWeekData != null && currentWeekData!!.status == 1)
                    MarsUtils.onEvent("关闭-休息设置（未开放课程）")
                else
                    MarsUtils.onEvent("关闭-休息设置（开放课程）")
            }
            MarsUtils.onEvent("约课设置-预约练车页-当天休息")
        }
    }

    /**
     * Writes the rest flag into the day and every course, takes status from the server, then
     * rebinds the strip and reselects the day so rows redraw.
     */
    private fun applyRestResult(rest: Boolean, dayRestData: DayRestData) {
        currentWeekData!!.isRest = rest
        currentWeekData!!.status = dayRestData.status
        currentWeekData!!.statusName = dayRestData.statusName
        for (bookingCourseModel in currentWeekData!!.courseList) {
            bookingCourseModel.isRest = rest
        }
        datesContainer.setCourseDates(
                courseModelList!!.courseDateList,
                courseModelList!!.lastBookId,
                courseModelList!!.lastBookCourseDate
        )
        datesContainer.clickItem(currentIndex)
    }

    private fun hasBookedStudents(): Boolean {
        // A null day or a null count both count as 0, so nothing is booked.
        return (currentWeekData?.bookedNum ?: 0) > 0
    }

    fun showReserveGuide() {
        // Each tap advances one step: i indexes the texts and j picks the target type, starting at
        // the rest switch.
        val guideView = GuideView(context)
        val guideTexts = arrayOf(
                "打开开关即将当天课程设置为休息，学员就不能预约今天的课程了",
                "点击“编辑”按钮可更改课程时间、类型、是否休息等",
                "点击“加号”按钮可以帮学员预约本节课程"
        )
        guideView.show(activity, restCheckBox, guideTexts[0], DisplayUtils.dip2px(5f))
        var i = 1
        var j = 0
        // Trace: tap 1 points at an edit button with text 1 (i=2, j=1); tap 2 at an add button
        // with text 2 (i=3, j=2); tap 3 fails j<2 and dismisses. A missing target or an empty date
        // list dismisses early.
        guideView.setOnClickListener {
            if (i <= guideTexts.size && CollectionUtils.isEmpty(courseModelList?.courseDateList).not()) {
                val targetView = findGuideTargetView(j)
                if (targetView != null && j < 2) {
                    guideView.refresh(targetView, guideTexts[i], DisplayUtils.dip2px(2f))
                    i++
                    j++
                } else {
                    guideView.dismiss()
                }
            } else {
                guideView.dismiss()
            }
        }
        // Dismissal chains straight into the cancel-course guide, which still checks its own
        // conditions.
        guideView.setOnDismissListener { showCancelCourseGuide() }

        // The key is stored as soon as the guide opens, whether or not the user finishes it.
        MarsPreferences.setGuideShowed("Reserve_Page_Guide_Showed", true)
    }

    private fun showCancelCourseGuide() {
        // The key is saved only when a booked-student item is found, so with none in view the
        // guide keeps waiting for a later touch or date change.
        if (chewangCoach.not() && MarsPreferences.isGuideShowed("Reserve_Page_Guide_Cancel_Course_Showed").not() && touching.not()) {
            val cancelCourseGuideView = GuideView(context)
            cancelCourseGuideView.setType(1)

            val targetView = findGuideTargetView(2)
            if (targetView != null) {
                cancelCourseGuideView.show(activity, targetView, "长按学员约课信息可以取消学员约课哦！")
                MarsPreferences.setGuideShowed("Reserve_Page_Guide_Cancel_Course_Showed", true)
            }
        }
    }

    /**
     * 0: visible edit button, 1: visible add button, otherwise: a visible booked student item
     */
    private fun findGuideTargetView(targetViewType: Int): View? {
        // Walks rows top to bottom, skipping children that are not ReserveTimeRangeView such as
        // the add row, and returns the first match or null.
        var i = 0
        val childCount = timeContainer.childCount
        val rect = Rect()
        while (i < childCount) {
            if (timeContainer.getChildAt(i) !is ReserveTimeRangeView) {
                i++
                continue
            }
            // The rect is refilled from the scroll view's hit rect on each row because
            // getLocalVisibleRect below writes into it.
            timeScrollView.getHitRect(rect)
            val timeRangeView = timeContainer.getChildAt(i) as ReserveTimeRangeView
            when (targetViewType) {
                0 -> {
                    if (timeRangeView.getLocalVisibleRect(rect) && timeRangeView.edit.visibility == View.VISIBLE) {
                        return timeRangeView.edit
                    }
                }
                1 -> {
                    if (timeRangeView.getLocalVisibleRect(rect) && timeRangeView.add.visibility == View.VISIBLE) {
                        return timeRangeView.add
                    }
                }
                else -> {
                    val location = intArrayOf(0, 0)
                    val userContainer = timeRangeView.users
                    var j = 0
                    while (j < userContainer.childCount) {
                        // Only student items that are partly visible qualify; other children of
                        // the user container are skipped.
                        if (timeRangeView.users.getChildAt(j) is ReserveUserItemView && timeRangeView.users.getChildAt(j).getLocalVisibleRect(rect)) {
                            timeRangeView.users.getChildAt(j).getLocationInWindow(location)
                            // Compares the item's window y against the scroll view's bottom, and
                            // that y minus the item's own bottom against its top, before returning
                            // the item.
                            if (location[1] <= timeScrollView.bottom && location[1] - timeRangeView.users.getChildAt(j).bottom >= timeScrollView.top) {
                                return timeRangeView.users.getChildAt(j)
                            }
                        }
                        j++
                    }
                }
            }
            i++
        }
        return null
    }

    override fun getLayoutResId(): Int {
        return R.layout.mars__fragment_reserve_training
    }

    private fun showLoadingView() {
        // Each call adds one more loading view; hideLoadingView removes them all at once.
        if (loadingContainer != null && contentLayout != null) {
            contentLayout.visibility = View.INVISIBLE
            loadingContainer.visibility = View.VISIBLE
            val loadingView = ViewUtils.inflate(loadingContainer, R.layout.ui_framework__view_loading)
            loadingContainer.addView(loadingView)
        }
    }

    private fun showNoSchoolContainer() {
        // Tapping the action opens school selection; the layout fills the loading container
        // instead of the content.
        val tipsView = TipsViewWithActionButton.createWithAction(
                context,
                R.drawable.jl_bg_quesheng_shibai,
                "您还有没添加自己的驾校，不能使用约课模块",
                "添加驾校",
                View.OnClickListener { SelectDriveSchoolActivity.start(context) }
        )
        // Setting an empty listener makes the tips view clickable, so taps on it stop there and do
        // not reach what lies beneath.
        tipsView.onClick {  }
        loadingContainer.removeAllViews()
        loadingContainer.addView(tipsView)
        loadingContainer.visibility = View.VISIBLE
    }

    private fun showEmptyView(imageId: Int, message: String?, onClickListener: View.OnClickListener) {
        // The content is made invisible rather than gone, so the layout keeps its size while the
        // empty view covers it.
        if (loadingContainer != null && contentLayout != null) {
            contentLayout.visibility = View.INVISIBLE
            loadingContainer.visibility = View.VISIBLE
            val emptyView = ViewUtils.inflate(loadingContainer, R.layout.ui_framework__empty)
            val imageView = emptyView.findViewById(R.id.ui_framework__empty_view_image) as ImageView
            val textView = emptyView.findViewById(R.id.ui_framework__empty_view_text) as TextView
            // Only a positive id sets an image; the error path passes -1 and the image is hidden.
            if (imageId > 0) {
                imageView.setImageResource(imageId)
            } else {
                imageView.visibility = View.GONE
            }
            // A null or empty message keeps the layout's default text.
            if (StringUtils.isNotEmpty(message)) {
                textView.text = message
            }
            // The whole empty view is the retry target; both callers pass a listener that calls
            // onStartLoading.
            emptyView.setOnClickListener(onClickListener)
            loadingContainer.addView(emptyView)
        }
    }

    private fun showClosedView() {
        // Added without clearing the container, relying on hideLoadingView having just emptied it;
        // its button reopens the service through open().
        val tipsView = TipsViewWithActionButton.createWithAction(
                context,
                R.drawable.jl_bg_quesheng_shibai,
                "您已关闭约课服务，学员不能继续向您预约课程！",
                "立即开启",
                View.OnClickListener { open() }
        )
        loadingContainer.addView(tipsView)
        loadingContainer.visibility = View.VISIBLE
    }


    private fun hideLoadingView() {
        if (loadingContainer != null && contentLayout != null) {
            // Removes every view the container holds, including the empty, no-school and closed
            // views added earlier.
            loadingContainer.removeAllViews()
            loadingContainer.visibility = View.GONE
            contentLayout.visibility = View.VISIBLE
        }
    }

    companion object {

        /**
         * Booking details page opened from the alternate coach's details link.
         */
        private var reserveUrl = "http://share.example/booking/home.html?app=mobile!app%2Fcoach%2Fcalendar%2Flist&from=detail"
    }
}
