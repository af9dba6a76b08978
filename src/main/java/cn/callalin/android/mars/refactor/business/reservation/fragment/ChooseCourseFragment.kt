/*
 * Loads a coach's course schedule in the background and shows it as date tabs, each with time-slot
 * rows the user can select from. The selected courses then either go to a student-picker screen or
 * are reserved straight away for one student passed in the arguments. Each resume calls
 * onStartLoading, which fills datesContainer and re-selects the date at currentIndex. The date
 * listener then calls renderTimeSlots, which rebuilds timeViews, and the invite button reads
 * selected course ids back from those views. The loading flag keeps a second request from starting
 * while one is in flight, and currentIndex carries the chosen date across reloads.
 */
package cn.callalin.android.mars.refactor.business.reservation.fragment

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import cn.callalin.android.core.api.ApiResponse
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.core.utils.DimensionUtils
import cn.callalin.android.core.utils.ViewUtils
import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.core.utils.ToastUtils
import cn.callalin.android.mars.R
import cn.callalin.android.mars.runInBackgroundWithError
import cn.callalin.android.mars.isFragmentAlive
import cn.callalin.android.mars.core.refactor.fragment.MarsAsyncLoadFragment
import cn.callalin.android.mars.refactor.business.reservation.activity.BookingTemplateActivity
import cn.callalin.android.mars.refactor.business.reservation.activity.ReserveStudentSelectActivity
import cn.callalin.android.mars.refactor.business.reservation.http.GetCourseListApi
import cn.callalin.android.mars.refactor.business.reservation.http.api.HelpReserveApi
import cn.callalin.android.mars.refactor.business.reservation.http.data.HelpReserveSuccessData
import cn.callalin.android.mars.refactor.business.reservation.model.BookingCourseModelList
import cn.callalin.android.mars.refactor.business.reservation.widget.ReserveDatesContainerView
import cn.callalin.android.mars.refactor.business.reservation.widget.ReserveHelpTimeRangeView
import cn.callalin.android.mars.refactor.common.utils.MessageUtils
import cn.callalin.android.mars.refactor.http.HttpApiHelper
import cn.callalin.android.mars.refactor.http.HttpCallback
import cn.callalin.android.mars.util.MarsUtils

import com.alibaba.fastjson.JSON

import clipboard.ClipboardUtils
import org.jetbrains.anko.onClick

class ChooseCourseFragment : MarsAsyncLoadFragment() {
    private lateinit var contentLayout: View
    private lateinit var loadingContainer: FrameLayout
    /**
     * Holds the most recent successful response; replaced on every successful load.
     */
    private var courseModelList: BookingCourseModelList? = null
    private var selectedDate: BookingCourseModelList.CourseDataListModel? = null
    /**
     * Set before the request starts and cleared in every callback branch, so an onResume during a
     * pending request returns early instead of starting a second fetch.
     */
    private var loading: Boolean = false
    /**
     * Limits the jump to the template screen to once per fragment instance; a later empty result
     * takes the else branch and finishes the activity.
     */
    private var templateRedirected: Boolean = false
    private lateinit var datesContainer: ReserveDatesContainerView
    private lateinit var timeContainer: LinearLayout
    private lateinit var emptyView: View
    /**
     * 0 means invite mode (pick students next); any other value means reserve directly for this
     * one student.
     */
    private var studentId: Long = 0
    private var currentIndex: Int = 0 // 当前选择的日期角标index
    /**
     * Rebuilt on every renderTimeSlots call and is the only source of selected course ids for the
     * invite button.
     */
    private val timeViews = mutableListOf<ReserveHelpTimeRangeView>()
    private val emptyStudentIds = setOf<Long>()

    override fun onCreate(savedInstanceState: Bundle?) {
        // Bundle.getLong returns 0 for a missing key, so a missing id falls into invite mode; the
        // !! only throws when arguments themselves are null.
        studentId = arguments?.getLong("__extra_student_id__")!!
        super.onCreate(savedInstanceState)
    }

    override fun getLayoutResId(): Int {
        return R.layout.mars__fragment_choose_course
    }

    override fun onStartLoading() {
        if (loading) {
            return
        }
        loading = true
        showLoadingView()
        runInBackgroundWithError({
            val requestData = GetCourseListApi.GetCourseRequestData()
            // Rest days are requested too; renderTimeSlots shows the empty view for them through
            // isRest.
            requestData.returnRestCourseList = true
            GetCourseListApi().getCourseList(requestData)
        }, { result: BookingCourseModelList ->
            hideLoadingView()
            courseModelList = result
            // For example, a first empty result with no template and isChewangCoach false opens
            // the template screen and sets the flag. After returning, onResume reloads, and if it
            // is still empty the activity is finished.
            if (CollectionUtils.isEmpty(result.courseDateList)) {
                showEmptyView(R.drawable.mars__load_no_data, StringUtils.getString(R.string.ui_framework__loading_empty_data_message), View.OnClickListener {
                    onStartLoading()
                })
                // 没有课程的情况下且未设置模板，直接跳转到「预约课程模板设置」页面
                if (!templateRedirected && !result.isHasTemplate && !result.isChewangCoach) {
                    BookingTemplateActivity.launch(context)
                    templateRedirected = true
                } else {
                    activity?.finish()
                }
                loading = false
            } else {
                // Keeps currentIndex from running past a shorter list after a reload; when out of
                // range, selectedDate keeps its previous value.
                if (CollectionUtils.isNotEmpty(result.courseDateList) && currentIndex < result.courseDateList!!.size) {
                    selectedDate = result.courseDateList!![currentIndex]
                }
                // A count of 3 shows the student_first_booking entry with "3" in red_dot; 0 hides
                // it.
                if (result.confirmStudentCount > 0) {
                    contentView.findViewById<View>(R.id.student_first_booking).visibility = View.VISIBLE
                    contentView.findViewById<TextView>(R.id.red_dot).text = result.confirmStudentCount.toString()
                } else {
                    contentView.findViewById<View>(R.id.student_first_booking).visibility = View.GONE
                }
                // Only dates whose status is not 1 reach the tabs, then the tab at currentIndex is
                // clicked again so the previously chosen date is restored after the list is
                // replaced.
                datesContainer.setCourseDates(filterAvailableCourses(result.courseDateList), -1L, null)
                datesContainer.clickDateAt(currentIndex)
                loading = false
            }
        }, { it, _ ->
            hideLoadingView()
            // -1 hides the image and null leaves the layout's default text; tapping the view
            // retries the load.
            showEmptyView(-1, null, View.OnClickListener {
                onStartLoading()
            })
            loading = false
        })
    }

    /**
     * 过滤掉不可用的课程
     */
    private fun filterAvailableCourses(list: List<BookingCourseModelList.CourseDataListModel>): List<BookingCourseModelList.CourseDataListModel> {
        // Keeps every entry whose status is anything other than 1, e.g. statuses [0, 1, 2] give
        // two entries.
        return list.filter { it.status != 1 }
    }

    override fun onResume() {
        super.onResume()
        // Every resume reloads, so coming back from the template or student-selection screen shows
        // fresh data; the loading flag absorbs overlapping calls.
        onStartLoading()
    }

    override fun onInflated(view: View, savedInstanceState: Bundle?) {
        datesContainer = view.findViewById(R.id.reserve_dates)
        timeContainer = view.findViewById(R.id.times_container)
        contentLayout = view.findViewById(R.id.content_layout)
        loadingContainer = view.findViewById(R.id.loading_container)
        emptyView = view.findViewById(R.id.empty_view)
        // Stays hidden until a date is rendered and turns out to have no slots.
        emptyView.visibility = View.GONE
        view.findViewById<View>(R.id.help_invite_student).onClick {
            // Only the rows of the currently shown date are read, because renderTimeSlots replaces
            // timeViews on every date change.
            val list = getSelectedCourseIdList()
            if (CollectionUtils.isEmpty(list)) {
                ToastUtils.showToast("请先选择课程")
            } else if (studentId == 0L) {
                // 邀请学员
                ReserveStudentSelectActivity.start(context, list.toLongArray(), null, false, 1)
            } else {
                // 帮学员约
                val students = mutableListOf<Long>()
                students.add(studentId)
                val courseIds = mutableListOf<Long>()
                courseIds.addAll(list)
                submitHelpReserve(students, courseIds)
            }
        }
        // 时间选项区域
        datesContainer.setOnDateSelectedListener(object : ReserveDatesContainerView.OnDateSelectedListener {
            override fun onDateSelected(index: Int, date: BookingCourseModelList.CourseDataListModel) {
                // Stored so the next reload re-selects this same tab.
                currentIndex = index
                selectedDate = date
                renderTimeSlots(date)
                MarsUtils.onEvent("预约练车-切换日期")
            }
        })
    }

    /**
     * 渲染时间细节的 UI
     */
    private fun renderTimeSlots(date: BookingCourseModelList.CourseDataListModel) {
        // Old rows are removed before rebuilding so slots from the previous date never remain on
        // screen.
        timeContainer.removeAllViews()
        // isRest is read from selectedDate, which onDateSelected sets just before calling here,
        // while the slot list comes from the date argument.
        if (selectedDate!!.isRest || CollectionUtils.isEmpty(date.courseList)) {
            emptyView.visibility = View.VISIBLE
        } else {
            // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height; each row gets a 10dp
            // bottom margin.
            val layoutParams = LinearLayout.LayoutParams(-1, -2)
            layoutParams.setMargins(0, 0, 0, DimensionUtils.dip2px(10F))
            emptyView.visibility = View.GONE
            // Rows are only created while the fragment is alive, since each one is built from the
            // host activity.
            if (isFragmentAlive(this)) {
                timeViews.clear()
                for (timeRange in date.courseList) {
                    val timeRangeView = ReserveHelpTimeRangeView.newInstance(activity)
                    // Each row receives the date, its slot, the date's status and studentId.
                    timeRangeView.bind(date, timeRange, selectedDate!!.status, studentId)
                    timeViews.add(timeRangeView)
                    timeContainer.addView(timeRangeView, layoutParams)
                }
            }
        }
    }

    private fun submitHelpReserve(studentIds: List<Long>, courseIds: List<Long>) {
        // Shows a progress dialog with the given message while request() runs; both id lists are
        // sent as JSON arrays, e.g. courseIds [12, 15] becomes "[12,15]".
        HttpApiHelper.executeWithDialog(true, "正在帮学员约课...", object : HttpCallback<HelpReserveSuccessData>() {
            override fun request(): HelpReserveSuccessData {
                val api = HelpReserveApi()
                return api.helpReserve(JSON.toJSONString(courseIds), JSON.toJSONString(studentIds))
            }

            override fun onSuccess(data: HelpReserveSuccessData) {
                // The host activity finishes first, so the dialog is shown 1000 ms later on
                // CallalinConfig.getCurrentActivity(), whichever activity is then in front.
                activity!!.finish()
                ToastUtils.postDelayed(Runnable {
                    showSuccessDialog(data)
                }, 1000L)
            }

            override fun onError(errorCode: Int, errorMsg: String, res: ApiResponse) {
                super.onError(errorCode, errorMsg, res)
            }

            override fun onException(e: Exception) {
                super.onException(e)
            }

            override fun onFinish() {
                super.onFinish()
            }
        })
    }

    private fun showSuccessDialog(data: HelpReserveSuccessData) {
        MarsUtils.onEvent("帮学员约课-弹窗呼出-约课成功")
        val dialog = Dialog(CallalinConfig.getCurrentActivity(), R.style.core__base_dialog)
        val container = View.inflate(CallalinConfig.getCurrentActivity(), R.layout.mars_dialog_help_reserve_success, null)

        initContentView(dialog, container, data)

        dialog.setContentView(container)
        dialog.show()
    }

    private fun initContentView(dialog: Dialog, container: View, data: HelpReserveSuccessData) {
        // The close button only dismisses; nothing else is sent.
        container.findViewById<View>(R.id.close).setOnClickListener { dialog.dismiss() }

        val titleView = container.findViewById<TextView>(R.id.title)
        val messageView = container.findViewById<TextView>(R.id.message)
        val sucMessageView = container.findViewById<TextView>(R.id.suc_message)

        // The success text is always shown, while fail and title replace the layout's defaults
        // only when non-empty.
        sucMessageView.text = data.success
        if (StringUtils.isNotEmpty(data.fail)) {
            messageView.text = data.fail
        }
        if (StringUtils.isNotEmpty(data.title)) {
            titleView.text = data.title
        }

        // Collects the phone number of every successfully reserved student, so one SMS action can
        // address them all; stays empty when successList is empty.
        val phoneList = mutableListOf<String>()
        if (CollectionUtils.isNotEmpty(data.successList)) {
            data.successList.forEach {
                phoneList.add(it.phone)
            }
        }

        // A long press copies the success text as an SMS template and returns true to consume the
        // press.
        sucMessageView.setOnLongClickListener {
            ClipboardUtils.copyText(data.success)
            ToastUtils.showToast("复制短信模板成功")
            true
        }

        container.findViewById<View>(R.id.send_sms).setOnClickListener {
            // Opens an SMS with the success text to all collected phones, then closes the dialog.
            MessageUtils.sendSms(phoneList, data.success)
            MarsUtils.onEvent("帮学员约课-弹出呼出-去给学员发短信")
            dialog.dismiss()
        }
    }

    /**
     * A row returning -1L has no selection and is skipped; every other row contributes its one
     * selected id, in row order.
     */
    private fun getSelectedCourseIdList(): ArrayList<Long> {
        val idList = ArrayList<Long>()
        timeViews.filter { it.getSelectCourseId() != -1L }.forEach {
            idList.add(it.getSelectCourseId())
        }
        return idList
    }

    /**
     * INVISIBLE keeps the content's layout space while the spinner is appended; each call adds
     * another child, which hideLoadingView later removes.
     */
    private fun showLoadingView() {
        if (loadingContainer != null && contentLayout != null) {
            contentLayout.visibility = View.INVISIBLE
            loadingContainer.visibility = View.VISIBLE
            loadingContainer.addView(ViewUtils.inflate(loadingContainer, R.layout.ui_framework__view_loading))
        }
    }

    /**
     * Uses the same container as the spinner, so the next successful load clears this view through
     * hideLoadingView.
     */
    private fun showEmptyView(imageId: Int, text: String?, onClickListener: View.OnClickListener) {
        if (loadingContainer != null && contentLayout != null) {
            contentLayout.visibility = View.INVISIBLE
            loadingContainer.visibility = View.VISIBLE
            val emptyView = ViewUtils.inflate(loadingContainer, R.layout.ui_framework__empty)
            val imageView = emptyView.findViewById<ImageView>(R.id.ui_framework__empty_view_image)
            val textView = emptyView.findViewById<TextView>(R.id.ui_framework__empty_view_text)
            if (imageId > 0) {
                imageView.setImageResource(imageId)
            } else {
                imageView.visibility = View.GONE
            }
            if (StringUtils.isNotEmpty(text)) {
                textView.text = text
            }
            emptyView.setOnClickListener(onClickListener)
            loadingContainer.addView(emptyView)
        }
    }

    /**
     * Removes every spinner and empty view added to the container, then shows the content again.
     */
    private fun hideLoadingView() {
        if (loadingContainer != null && contentLayout != null) {
            loadingContainer.removeAllViews()
            loadingContainer.visibility = View.GONE
            contentLayout.visibility = View.VISIBLE
        }
    }
}
