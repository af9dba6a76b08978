/*
 * Shows a coach's course timetable using the base fragment's load cycle. onStartLoading checks for
 * a school, request() fetches a TimeTableModel, and onDataLoaded sends it to a closed-service
 * view, an empty view or the date strip. Picking a date in the strip calls renderCourses, which
 * tags that day's courses with model data and slides them into the list to the left or right,
 * depending on the last day shown. Course changes reported by CourseManager only set a flag, and
 * the reload happens on the next onResume. Students waiting for confirmation are drawn as stacked
 * avatars, with a red dot once there are more than six.
 */
package cn.callalin.android.mars.coach.business.main.timetable.fragment

import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.core.utils.DensityUtils
import util.H5Launcher
import cn.callalin.android.core.utils.ToastUtils

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup

import cn.callalin.android.mars.coach.H5PageLauncher
import cn.callalin.android.mars.coach.R
import cn.callalin.android.mars.coach.business.home.reddot.HomePageRedDotManager
import cn.callalin.android.mars.coach.business.home.reddot.RedDotItem
import cn.callalin.android.mars.coach.business.main.lessons.LessonsStatisticsActivity
import cn.callalin.android.mars.coach.business.main.timetable.CourseManager
import cn.callalin.android.mars.coach.business.main.timetable.activity.FirstBookingStudentListActivity
import cn.callalin.android.mars.coach.business.main.timetable.adapter.CourseAdapter
import cn.callalin.android.mars.coach.business.main.timetable.http.GetCourseListApi
import cn.callalin.android.mars.coach.business.main.timetable.http.api.ReserveCourseApi
import cn.callalin.android.mars.coach.business.main.timetable.mvp.model.CourseDateListModel
import cn.callalin.android.mars.coach.business.main.timetable.mvp.model.TimeTableModel
import cn.callalin.android.mars.coach.business.main.timetable.widget.ReserveDatesContainerView
import cn.callalin.android.mars.coach.business.microschool.coach.activity.SelectDriveSchoolActivity
import cn.callalin.android.mars.coach.common.LogHelper
import cn.callalin.android.mars.coach.common.user.MarsUserManager
import cn.callalin.android.mars.coach.common.utils.MarsImageUtils
import cn.callalin.android.mars.coach.common.view.PileLayout
import cn.callalin.android.mars.coach.common.view.TipsViewWithActionButton
import cn.callalin.android.mars.coach.common.view.TipsWithActionButtonView
import cn.callalin.android.mars.common.util.MarsUtils
import cn.callalin.android.mars.core.kt.runInBackgroundFragment
import cn.callalin.android.mars.uicore.view.MarsCircleImageView
import ui.onClick as bindOnClickListener

/**
 * Extends the generic base with TimeTableModel as the loaded data type; currentIndex,
 * courseDateList, datesContainer, recyclerView and statusContainer are used here but not declared
 * here.
 */
class TimeTableFragment : BaseTimeTableFragment<TimeTableModel>() {

    private lateinit var avatarLayout: PileLayout

    /**
     * Holds the last model passed to onDataLoaded. renderCourses and the date listener dereference
     * it with !!, so they rely on a load having finished before any date is picked.
     */
    private var timeTableModel: TimeTableModel? = null
    /**
     * Set by courseChangeListener and consumed once in onResume, so any number of changes made
     * while the fragment is in the background lead to a single reload.
     */
    private var pendingReload = false
    /** The day picked last, kept for a reload: currentIndex stays on the last day with courses. */
    private var pickedIndex = 0
    /**
     * Registered in onInflated and removed in onDestroyView; it only sets a flag instead of
     * reloading directly.
     */
    private val courseChangeListener: CourseManager.CourseChangeListener = object : CourseManager.CourseChangeListener {
        override fun onChange() {
            pendingReload = true
        }
    }


    private lateinit var emptyView: View

    private lateinit var tipsView: TipsWithActionButtonView

    /**
     * Draws the waiting students' avatars into the pile layout, clearing and rebuilding it on
     * every load.
     */
    private fun showAvatars(list: List<String>) {
        avatarLayout.removeAllViews()
        // An empty list clears the home red dot, hides the student button and returns.
        if (CollectionUtils.isEmpty(list)) {
            (view?.findViewById<View>(R.id.btn_line_student) as View).visibility = View.GONE
            HomePageRedDotManager.removeCoachDot(RedDotItem.YKQR.title)
            return
        }

        (view?.findViewById<View>(R.id.btn_line_student) as View).visibility = View.VISIBLE
        (view?.findViewById<View>(R.id.red_dot) as View).visibility = View.INVISIBLE

        // Indices 0 to 5 get an avatar, and any later index shows the red dot instead. For
        // example, 8 paths give six avatars and a visible red dot, while exactly 6 paths leave the
        // dot invisible.
        list.forEachIndexed { index, path ->
            if (index > 5) {
                (view?.findViewById<View>(R.id.red_dot) as View).visibility = View.VISIBLE
            } else {
                val image = MarsCircleImageView(context)
                // -0x1 is the ARGB int 0xFFFFFFFF, an opaque white border.
                image.borderColor = -0x1
                image.borderWidth = DensityUtils.dip2px(1f)
                image.layoutParams = ViewGroup.MarginLayoutParams(DensityUtils.dip2px(30f), DensityUtils.dip2px(30f))
                MarsImageUtils.loadPlaceholderImage(image, path)

                avatarLayout.addView(image)
            }
        }
        (contentView.findViewById<View>(R.id.layout_new_booking) as View).bindOnClickListener {
            FirstBookingStudentListActivity.start(context, false)
            MarsUtils.onEvent("约课设置-去确认-新约课记录-在线课表页")
        }
        MarsUtils.onEvent("约课设置-出现新约课信息记录-在线课表页")
        // Reached only with a non-empty list, so the home red dot tracks whether any student is
        // waiting.
        HomePageRedDotManager.addCoachDot(RedDotItem.YKQR.title)
    }

    /**
     * Replaces the status area with a tip whose click calls onStartLoading, so a tap retries the
     * whole fetch, school check included.
     */
    private fun showEmptyView(message: String) {
        statusContainer.removeAllViews()
        TipsViewWithActionButton.createWithTitle(context, R.drawable.ic_ap, message, "").also { view ->
            view.bindOnClickListener { onStartLoading() }
            statusContainer.addView(view)
        }
        statusContainer.visibility = View.VISIBLE
    }

    /**
     * Called by the base loading cycle. A null result makes onDataLoaded return without changing
     * the screen.
     */
    override fun request(): TimeTableModel? {
        return GetCourseListApi().timeTable
    }

    /**
     * Stores the model before branching, so later date picks read the newest flags.
     */
    override fun onDataLoaded(model: TimeTableModel?) {
        if (model == null) return

        timeTableModel = model

        // A closed service stops here. showCloseStatus chooses between the read-only timetable and
        // the reopen prompt, and the tips and avatar setup below is skipped.
        if (model.isClose) {

            showCloseStatus(model)
            return
        }

        (view?.findViewById<View>(R.id.tips_close_service) as View).visibility = View.GONE
        (view?.findViewById<View>(R.id.container_dates) as View).visibility = View.VISIBLE

        // The tip is shown while the account is not bound, and hidden once it is.
        if (!model.isBindWeixin) tipsView.visibility = View.VISIBLE
        else tipsView.visibility = View.GONE

        // Copies the flag into the base field and shows the extra entry UI when it is set.
        isChewang = model.isChewangCoach
        if (isChewang) showChewangUI()

        // An empty date list replaces the status area and skips binding the strip and the avatars.
        if (CollectionUtils.isEmpty(model.courseDateList)) {
            showEmptyView("空空如也")
            return
        }

        // An out-of-range currentIndex leaves courseDateList at its earlier value. For example,
        // with 7 days and currentIndex 7, the old day stays until the strip's click replaces it.
        if (currentIndex < model.courseDateList.size)
            courseDateList = model.courseDateList.get(currentIndex)
        // bindDates selects the first day, which resets pickedIndex: the day shown is kept first.
        val shown = pickedIndex
        datesContainer.bindDates(model.courseDateList, model.lastBookId, model.lastBookCourseDate, true)
        datesContainer.clickItem(shown)

        //显示接学员头像
        val waitConfirmAvatarList = model.waitConfirmAvatarList
        showAvatars(waitConfirmAvatarList)

    }

    /**
     * Shows the extra entry bar, raises the list's bottom margin to 48dp and binds the bar's two
     * links.
     */
    private fun showChewangUI() {
        (recyclerView.layoutParams as ViewGroup.MarginLayoutParams).apply {
            bottomMargin = DensityUtils.dip2px(48f)
        }
        (contentView.findViewById<View>(R.id.layout_chewang_entry) as View).visibility = View.VISIBLE
        (contentView.findViewById<View>(R.id.tvCheWangAllCourse) as View).bindOnClickListener {
            H5Launcher.openUrl(this@TimeTableFragment.context,
                    "https://share.example/booking/home.html?app=mobile!app%2Fcoach%2Fcalendar%2Flist&from=detail",
                    "约课明细")
            LogHelper.logMessage("B端约课-约课明细")

        }
        (contentView.findViewById<View>(R.id.ll_share_to_student) as View).bindOnClickListener {
            // The first flag passed is the negation of the signed-in user's own isChewangCoach
            // value, which is read from MarsUserManager rather than from the loaded model.
            H5PageLauncher.launchInviteStudents(
                    context!!, !MarsUserManager.getInstance().marsUser?.isChewangCoach!!,
                    MarsUserManager.getInstance().marsUser?.coachId,
                    MarsUserManager.getInstance().marsUser?.phone,
                    MarsUserManager.getInstance().marsUser?.name,
                    "我的约课")
            MarsUtils.onEvent("B端预约练车-分享给学员")
        }
    }

    /**
     * Shown instead of loading when the user has no school id; its button opens school selection.
     */
    private fun showAddSchoolUI() {
        statusContainer.removeAllViews()
        TipsViewWithActionButton.createWithAction(context, R.drawable.ic_ap, "您还有没添加自己的驾校，不能使用约课模块", "添加驾校",
                View.OnClickListener {
                    SelectDriveSchoolActivity.start(context);
                }
        ).also {
            statusContainer.addView(it);
        };
        statusContainer.visibility = View.VISIBLE;
    }

    /**
     * Runs the open request in the background. Only a true result reloads the timetable and shows
     * the success toast; a false result changes nothing.
     */
    private fun open() {
        this.runInBackgroundFragment({
            ReserveCourseApi().open()
        }, {
            if (it) {
                onStartLoading()
                ToastUtils.showToast("已成功开启约课服务")
            }
        }, true)
    }

    /**
     * Full-screen prompt for a closed service with no booked students; its button calls open().
     */
    private fun showOpenServiceUI() {
        statusContainer.removeAllViews()
        TipsViewWithActionButton.createWithAction(context, R.drawable.ic_ap, "您已关闭约课服务，学员不能继续向您预约课程！", "立即开启",
                View.OnClickListener {
                    open()
                }
        ).also {
            statusContainer.addView(it)
        }
        statusContainer.visibility = View.VISIBLE
    }

    /**
     * Neither branch runs the regular tips and avatar handling of onDataLoaded.
     */
    private fun showCloseStatus(model: TimeTableModel) {

        // Keep the closed timetable visible only while some course still has booked students
        if (model.courseDateList?.any { CollectionUtils.isNotEmpty(it.courseList) && it.courseList.any { CollectionUtils.isNotEmpty(it.bookedStudentList) } }
                        ?: false) {
            // Mirrors onDataLoaded, so a closed service still lets the coach browse days with
            // booked students, and the picked day is restored the same way.
            if (currentIndex < model.courseDateList.size)
                courseDateList = model.courseDateList.get(currentIndex)
            val shown = pickedIndex
            datesContainer.bindDates(model.courseDateList, model.lastBookId, model.lastBookCourseDate, true)
            datesContainer.clickItem(shown)

            (view?.findViewById<View>(R.id.btn_open) as View).bindOnClickListener { open() }
            (view?.findViewById<View>(R.id.tips_close_service) as View).visibility = View.VISIBLE
            (view?.findViewById<View>(R.id.tipsView) as View).visibility = View.GONE
            (view?.findViewById<View>(R.id.btn_line_student) as View).visibility = View.GONE
        } else {
            showOpenServiceUI()
        }
    }


    override fun getContentLayout(): Int {
        return R.layout.mars__fragment_main_timetable
    }

    /**
     * Reloads once after returning if a course change arrived meanwhile; the flag is cleared after
     * the call.
     */
    override fun onResume() {
        super.onResume()
        if (pendingReload) {
            onStartLoading()
            pendingReload = false
        }
    }

    /**
     * Without a school id the base load never starts, so request() and onDataLoaded are not called
     * and the add-school prompt stays.
     */
    override fun onStartLoading() {
        if (!MarsUserManager.getInstance().hasJiaxiaoId()) {
            showAddSchoolUI()
            return
        }
        super.onStartLoading();
    }

    /**
     * Shows one day's courses. index is that day's position in the strip and decides the slide
     * direction.
     */
    private fun renderCourses(index: Int, iSchoolBindWeixin: Boolean) {
        // A rest day or a day with no courses shows the empty view and leaves currentIndex
        // unchanged.
        if (courseDateList!!.isRest || CollectionUtils.isEmpty(courseDateList!!.courseList)) {
            emptyView.visibility = View.VISIBLE
            recyclerView.visibility = View.GONE
        } else {
            emptyView.visibility = View.GONE
            recyclerView.visibility = View.VISIBLE
            if (timeTableModel!!.isChewangCoach) {
                courseDateList!!.courseList.forEach { courseModel -> courseModel.isChewang = true }
            }
            // Copies the model's kemu2TrainList and the day's courseDate onto every course before
            // the list is built.
            courseDateList!!.courseList.forEach { courseModel ->
                courseModel.kemu2TrainList = timeTableModel!!.kemu2TrainList
                courseModel.courseDate = courseDateList!!.courseDate
            }
            // Moving to the same or a later day calls switchDataFromLeft, and an earlier day calls
            // switchDataFromRight. For example, from day 2, picking day 4 or day 2 goes left, and
            // picking day 1 goes right.
            if (index >= currentIndex) {
                switchDataFromLeft(withAddItems(courseDateList!!.courseList, iSchoolBindWeixin))
            } else {
                switchDataFromRight(withAddItems(courseDateList!!.courseList, iSchoolBindWeixin))
            }
            // Only days with courses update currentIndex, which is why pickedIndex is kept
            // separately.
            currentIndex = index
        }
    }

    /**
     * Binds the follow tip and the lessons-statistics entry. tipsView must be set here before
     * onDataLoaded toggles its visibility.
     */
    private fun initTipsView() {
        tipsView = view?.findViewById<View>(R.id.tipsView) as TipsWithActionButtonView

        tipsView.setTips("关注教练宝典助手微信号，接收学员约课更及时！")
        tipsView.setAction("去关注")
        tipsView.setActionClickListener(View.OnClickListener {
            H5PageLauncher.openWechatPage(context)
            MarsUtils.onEvent("公众号-去关注-我的课表页")
        })

        (view?.findViewById<View>(R.id.layout_course_lessons) as View).bindOnClickListener {
            LessonsStatisticsActivity.start(context)
            MarsUtils.onEvent("约课设置-课时统计-在线课表页")
        }
    }

    /**
     * Looks up the views, attaches a CourseAdapter with a LinearLayoutManager and wires the date
     * strip. Views are found through view, so this relies on the fragment's view being available
     * at this point.
     */
    override fun onInflated(contentView: View, savedInstanceState: Bundle?) {
        super.onInflated(contentView, savedInstanceState)

        initTipsView()

        emptyView = view?.findViewById<View>(R.id.emptyView) as View
        datesContainer = view?.findViewById<View>(R.id.container_dates) as ReserveDatesContainerView
        recyclerView = view?.findViewById<View>(R.id.recyclerView) as RecyclerView
        avatarLayout = view?.findViewById<View>(R.id.pile_layout) as PileLayout

        adapter = CourseAdapter()
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter

        // Every date pick goes through this listener, including the one made by clickItem after a
        // load.
        datesContainer.setOnDateSelectedListener(object : ReserveDatesContainerView.OnDateSelectedListener {
            override fun onDateSelected(index: Int, dateListModel: CourseDateListModel) {
                courseDateList = dateListModel
                pickedIndex = index
                // The flag passed on to withAddItems is true only when the service is open and the
                // coach is not a Chewang coach; closed or isChewangCoach true gives false.
                val iSchoolBindWeixin = !(timeTableModel!!.isClose || timeTableModel!!.isChewangCoach)
                renderCourses(index, iSchoolBindWeixin)
                MarsUtils.onEvent("在线课表-切换日期")
            }
        })

        // Paired with removeListener in onDestroyView, so each inflated view registers the
        // listener once.
        CourseManager.getInstance().addListener(courseChangeListener)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        CourseManager.getInstance().removeListener(courseChangeListener)
    }

    companion object {

        /**
         * Creates the fragment with no arguments.
         */
        fun newInstance(): TimeTableFragment {
            val fragment = TimeTableFragment()
            return fragment
        }
    }

}
