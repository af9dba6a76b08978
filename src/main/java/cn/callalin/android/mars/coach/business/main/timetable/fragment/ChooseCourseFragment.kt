/*
 * Loads the coach's bookable courses, shows their dates in a date strip and one time-range row per
 * course for the chosen date, and submits a reservation on a student's behalf. Each resume reloads
 * through request(), and onDataLoaded either shows the empty state or binds the dates and
 * reselects the stored index. The date listener records the date and rebuilds the rows in
 * renderCourseTimes, and those rows are what the confirm button reads back. With no preselected
 * student the confirm button opens student selection; otherwise sendHelpReserve posts the request,
 * reopens the timetable, finishes and later shows a result dialog.
 */
package cn.callalin.android.mars.coach.business.main.timetable.fragment

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import cn.callalin.android.core.api.exception.ApiException
import cn.callalin.android.core.api.exception.HttpException
import cn.callalin.android.core.api.exception.InternalException
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.mars.coach.R
import cn.callalin.android.mars.coach.business.main.timetable.activity.BookingTemplateActivity
import cn.callalin.android.mars.coach.business.main.timetable.activity.ReserveStudentSelectActivity
import cn.callalin.android.mars.coach.business.main.timetable.activity.TimeTableActivity
import cn.callalin.android.mars.coach.business.main.timetable.http.GetCourseListApi
import cn.callalin.android.mars.coach.business.main.timetable.http.api.HelpReserveApi
import cn.callalin.android.mars.coach.business.main.timetable.http.data.HelpReserveSuccessData
import cn.callalin.android.mars.coach.business.main.timetable.mvp.model.BookingCourseModelList
import cn.callalin.android.mars.coach.business.main.timetable.mvp.model.CourseDateListModel
import cn.callalin.android.mars.coach.business.main.timetable.widget.ReserveDatesContainerView
import cn.callalin.android.mars.coach.business.main.timetable.widget.ReserveHelpTimeRangeView
import cn.callalin.android.mars.common.util.MarsUtils
import cn.callalin.android.mars.core.http.HttpApiHelper
import cn.callalin.android.mars.core.http.HttpCallback
import cn.callalin.android.mars.core.kt.isFragmentActive
import cn.callalin.android.mars.core.util.MessageUtils
import cn.callalin.android.mars.uicore.fragment.MarsAsyncLoadFragment
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import clipboard.BooleanUtils
import ui.ViewClickBinder
import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.core.utils.DensityUtils
import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.core.utils.ToastUtils
import cn.callalin.android.core.utils.ViewInflater

class ChooseCourseFragment : MarsAsyncLoadFragment<BookingCourseModelList>() {

    private lateinit var datesContainer: ReserveDatesContainerView
    private lateinit var timeContainer: LinearLayout
    private lateinit var contentLayout: View
    private lateinit var emptyView: View

    private var selectedDate: CourseDateListModel? = null
    /**
     * Position in the date strip, kept across reloads so the same position is selected again after
     * each resume.
     */
    private var currentIndex = 0
    /**
     * Set once the template screen has been opened, so a later empty load in this fragment
     * finishes the activity instead of opening the template screen again.
     */
    private var templateShown = false
    /**
     * Zero means no student was preselected.
     */
    private var studentId: Long = 0L

    /**
     * Holds exactly the rows currently in timeContainer; it is rebuilt on each date change and is
     * the only source for selectedCourseIds and courseParams.
     */
    private val timeRangeViews: ArrayList<ReserveHelpTimeRangeView> = ArrayList()
    private var bookingData: BookingCourseModelList? = null

    override fun getContentLayout() = R.layout.mars__fragment_choose_course

    override fun onCreate(savedInstanceState: Bundle?) {
        // Read before super.onCreate; missing arguments throw here, while a missing key yields 0,
        // the no-student case.
        studentId = arguments?.getLong("__extra_student_id__")!!
        super.onCreate(savedInstanceState)
    }

    /**
     * Reloading on every resume refreshes the list after returning from student selection or the
     * template screen, which the templateShown check relies on.
     */
    override fun onResume() {
        super.onResume()
        onStartLoading()
    }

    @Throws(ApiException::class, HttpException::class, InternalException::class)
    override fun request(): BookingCourseModelList? {
        val requestData = GetCourseListApi.GetCourseRequestData()
        requestData.returnRestCourseList = true
        return GetCourseListApi().getCourseList(requestData)
    }

    /**
     * Passing -1 hides the icon and null keeps the layout's default hint; tapping the view retries
     * the load.
     */
    override fun onLoadError(errorCode: Int, errorMessage: String?) {
        showEmptyView(-1, null, View.OnClickListener { onStartLoading() })
    }

    override fun onInflated(contentView: View, savedInstanceState: Bundle?) {
        super.onInflated(this.contentView, savedInstanceState)
        datesContainer = contentView.findViewById<View>(R.id.date_container) as ReserveDatesContainerView
        timeContainer = contentView.findViewById<View>(R.id.items_container) as LinearLayout
        contentLayout = contentView.findViewById<View>(R.id.layout_content) as View
        emptyView = contentView.findViewById<View>(R.id.empty_view) as View
        emptyView.visibility = View.GONE

        val btnReserveConfirm = contentView.findViewById<View>(R.id.btn_reserve_confirm) as View

        ViewClickBinder.onClick(btnReserveConfirm) {
            val selectedCourseIds = selectedCourseIds
            if (CollectionUtils.isEmpty(selectedCourseIds)) {
                ToastUtils.showToast("请先选择课程")
                return@onClick
            }

            // Without a preselected student, the students are picked before reserving
            if (studentId == 0L) {
                ReserveStudentSelectActivity.start(context, selectedCourseIds.toLongArray(), null, false, 1)
            } else {
                // The single preselected student is sent as a one-element list together with the
                // current course parameters.
                val ids = ArrayList<Long>()
                ids.add(studentId)
                sendHelpReserve(ids, courseParams)
            }
        }

        datesContainer.setOnDateSelectedListener(object : ReserveDatesContainerView.OnDateSelectedListener {
            override fun onDateSelected(position: Int, item: CourseDateListModel) {
                // Both fields are stored before rendering because renderCourseTimes reads
                // this.selectedDate, and a reload reuses currentIndex.
                currentIndex = position
                selectedDate = item
                renderCourseTimes(item)
                MarsUtils.onEvent("预约练车-切换日期")
            }
        })
    }

    /**
     * Rows whose selectCourseId is -1 have nothing selected and are skipped; for rows holding 12,
     * -1 and 30 the result is [12, 30].
     */
    private val selectedCourseIds: ArrayList<Long>
        get() {
            val selectedItems = ArrayList<Long>()
            for (view in timeRangeViews.filter { it.selectCourseId != -1L }) {
                selectedItems.add(view.selectCourseId)
            }
            return selectedItems
        }

    /**
     * Uses the same filter and row order as selectedCourseIds; trainDetail holds JSON array text
     * and is parsed so it nests as an array in the request instead of as a string.
     */
    private val courseParams: ArrayList<JSONObject>
        get() {
            val params = ArrayList<JSONObject>()
            for (view in timeRangeViews.filter { it.selectCourseId != -1L }) {
                val item = JSONObject()
                item["courseId"] = view.selectCourseId
                item["trainType"] = view.trainType
                item["trainDetail"] = JSON.parseArray(view.trainDetail)
                params.add(item)
            }
            return params
        }

    override fun onDataLoaded(result: BookingCourseModelList?) {
        // A null result leaves the screen as it is.
        if (result == null) {
            return
        }
        bookingData = result
        if (CollectionUtils.isEmpty(result.courseDateList)) {
            val isHasTemplate = result.isHasTemplate
            val isChewangCoach = result.isChewangCoach
            showEmptyView(
                R.drawable.mars__no_course, StringUtils.getString(R.string.mars__empty_exercise_car_message),
                View.OnClickListener { onStartLoading() }
            )

            // The activity finishes when the template screen was already shown, the coach already
            // has a template, or isChewangCoach is set; otherwise the template screen opens once,
            // and its return triggers a reload through onResume.
            if (templateShown || isHasTemplate || isChewangCoach) {
                activity?.finish()
            } else {
                BookingTemplateActivity.start(context)
                templateShown = true
            }
        } else {
            // Guards against a stored index beyond a list that shrank since the last load.
            if (CollectionUtils.isNotEmpty(result.courseDateList) && result.courseDateList.size > currentIndex) {
                selectedDate = result.courseDateList[currentIndex]
            }
            contentLayout.visibility = View.VISIBLE
            // Dates with status 1 are dropped before binding; no student id or extra options are
            // passed to the strip.
            datesContainer.bindDates(filterAvailableDates(result.courseDateList), -1L, null, false)
            datesContainer.clickItem(currentIndex)
        }
    }

    /**
     * Keeps every date whose status is not 1, in the original order; an empty list gives an empty
     * list.
     */
    private fun filterAvailableDates(list: List<CourseDateListModel>): List<CourseDateListModel> {
        val result: MutableList<CourseDateListModel> = ArrayList()
        for (model in list) {
            if (model.status != 1) {
                result.add(model)
            }
        }
        return result
    }

    /**
     * The parameter shadows the field: isRest and status are read from this.selectedDate,
     * courseList from the parameter, and the date listener sets both to the same item; a null
     * field throws.
     */
    private fun renderCourseTimes(selectedDate: CourseDateListModel) {
        timeContainer.removeAllViews()
        timeRangeViews.clear()
        // A rest day or a date without courses shows the empty view and leaves no rows, so nothing
        // can be selected.
        if (this.selectedDate!!.isRest || CollectionUtils.isEmpty(selectedDate.courseList)) {
            emptyView.visibility = View.VISIBLE
        } else {
            val params = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )

            // One params object with a 3 dp bottom margin is shared by all rows.
            params.setMargins(0, 0, 0, DensityUtils.dip2px(3f))
            emptyView.visibility = View.GONE

            // If the fragment is no longer active, no rows are built and the container stays
            // cleared.
            if (!isFragmentActive(this)) {
                return
            }

            timeRangeViews.clear()

            for (timeRange in selectedDate.courseList) {

                val rangeView = ReserveHelpTimeRangeView.newInstance(activity)

                // Each course receives the loaded kemu2TrainList before its row is bound; this
                // needs onDataLoaded to have stored bookingData first.
                timeRange.kemu2TrainList = bookingData!!.kemu2TrainList

                rangeView.bind(selectedDate, timeRange, this.selectedDate!!.status, studentId)

                timeRangeViews.add(rangeView)

                timeContainer.addView(rangeView, params)
            }
        }
    }

    private fun sendHelpReserve(studentIds: List<Long>, courseParams: List<JSONObject>) {
        HttpApiHelper.executeWithProgress(true, "正在帮学员约课...",
            object : HttpCallback<HelpReserveSuccessData>() {
                override fun onSuccess(data: HelpReserveSuccessData?) {
                    // This activity is finishing, so the dialog is posted 1000 ms later. It is
                    // built on CallalinConfig.getCurrentActivity() rather than on this fragment's
                    // activity.
                    TimeTableActivity.start(context)
                    activity?.finish()
                    ToastUtils.postDelayed(Runnable { showReserveSuccessDialog(data) }, 1000L)
                }

                @Throws(Exception::class)
                override fun request(): HelpReserveSuccessData {
                    // Both lists are sent as JSON text; one student with id 5 is sent as "[5]".
                    return HelpReserveApi().helpBookCourse(JSON.toJSONString(courseParams), JSON.toJSONString(studentIds))
                }
            })
    }

    /**
     * INVISIBLE hides the content but keeps its space while the status container shows a freshly
     * inflated error layout; an iconId of 0 or less hides the icon, empty text keeps the layout's
     * hint, and a tap anywhere on it runs clickListener.
     */
    private fun showEmptyView(iconId: Int, text: String?, clickListener: View.OnClickListener) {
        contentLayout.visibility = View.INVISIBLE
        statusContainer.visibility = View.VISIBLE
        val emptyView = ViewInflater.inflate(statusContainer, R.layout.mars__common_loading_error)
        val iconView = emptyView.findViewById<View>(R.id.image_exception) as ImageView
        val tvHint = emptyView.findViewById<View>(R.id.text_hint) as TextView
        if (iconId > 0) {
            iconView.setImageResource(iconId)
        } else {
            iconView.visibility = View.GONE
        }
        if (StringUtils.isNotEmpty(text)) {
            tvHint.text = text
        }
        emptyView.setOnClickListener(clickListener)
        statusContainer.addView(emptyView)
    }

    private fun showReserveSuccessDialog(data: HelpReserveSuccessData?) {
        MarsUtils.onEvent("帮学员约课-弹窗呼出-约课成功")
        val successDialog = Dialog(CallalinConfig.getCurrentActivity(), R.style.mars__success_reserve_dialog)
        val successDialogView = View.inflate(CallalinConfig.getCurrentActivity(), R.layout.mars__success_reserve_dialog, null)
        bindSuccessDialog(successDialog, successDialogView, data)
        successDialog.setContentView(successDialogView)
        successDialog.show()
    }

    /**
     * Cancel always dismisses; the texts and the other buttons are bound only when data is
     * non-null. The success text is always set, while fail and title replace the layout's text
     * only when they are non-empty.
     */
    private fun bindSuccessDialog(dialog: Dialog, dialogView: View, data: HelpReserveSuccessData?) {
        dialogView.findViewById<View>(R.id.reserve_success_btn_cancel)
            .setOnClickListener(View.OnClickListener { dialog.dismiss() })
        val tvDialogTitle = dialogView.findViewById<TextView>(R.id.tv_reserve_dialog_title)
        val tvFail = dialogView.findViewById<TextView>(R.id.tv_reserve_success_dialog_fail)
        val tvSuccess = dialogView.findViewById<TextView>(R.id.tv_reserve_success_dialog_success)
        if (data != null) {
            tvSuccess.text = data.success
            if (StringUtils.isNotEmpty(data.fail)) {
                tvFail.text = data.fail
            }
            if (StringUtils.isNotEmpty(data.title)) {
                tvDialogTitle.text = data.title
            }
            // A null phone becomes an empty string, so the list has one entry per successList
            // item.
            val phones = ArrayList<String?>()
            if (CollectionUtils.isNotEmpty(data.successList)) {
                for (info in data.successList) {
                    phones.add(if (info.phone != null) info.phone else "")
                }
            }
            // A long press copies the success text, which doubles as the SMS template.
            tvSuccess.setOnLongClickListener {
                BooleanUtils.copyToClipboard(data.success)
                ToastUtils.showToast("复制短信模板成功")
                true
            }
            // Sends the success text to every collected phone number, then dismisses the dialog.
            dialogView.findViewById<View>(R.id.reserve_success_btn_sms).setOnClickListener(View.OnClickListener {
                MessageUtils.sendSmsToList(phones, data.success)
                MarsUtils.onEvent("帮学员约课-弹出呼出-去给学员发短信")
                dialog.dismiss()
            })
        }
    }
}
