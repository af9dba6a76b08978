/*
 * Shows the follow-up (trace) details of one inquiry, which comes in through the fragment
 * arguments. It lets the coach add a trace, contact the student, or set and clear a reminder time.
 * onInflated reads the InquiryInfo and binds the header view. request fetches the trace details by
 * baomingId, and onDataLoaded fills the enrolment, next-plan and trace-list sections from the
 * result. The click handlers set up in initListener share the hasCourse, pendingRefresh and
 * inquiryInfo fields with the load path. They send reminder changes through
 * InquiryApi.updateTrace, where a time of 0 clears the reminder.
 */
package cn.callalin.android.mars.coach.business.main.inquiry.fragment

import cn.callalin.android.core.utils.CollectionUtils
import utils.DateUtils2
import cn.callalin.android.core.utils.ToastUtils
import datepicker.DateTimePicker
import android.content.Intent
import android.os.Bundle
import android.support.v4.content.LocalBroadcastManager
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import cn.callalin.android.mars.R
import cn.callalin.android.mars.coach.business.main.inquiry.InquiryConst
import cn.callalin.android.mars.coach.business.main.inquiry.UserBaoMingLabel
import cn.callalin.android.mars.coach.business.main.inquiry.activity.AddTraceDetailsActivity
import cn.callalin.android.mars.coach.business.main.inquiry.http.InquiryApi
import cn.callalin.android.mars.coach.business.main.inquiry.model.TraceDetailsModel
import cn.callalin.android.mars.coach.business.main.inquiry.mvp.model.InquiryInfo
import cn.callalin.android.mars.coach.business.main.inquiry.mvp.presenter.InquiryDetailsItemPresenter
import cn.callalin.android.mars.coach.business.main.inquiry.mvp.presenter.InquiryTraceItemPresenter
import cn.callalin.android.mars.coach.business.main.inquiry.mvp.view.InquiryDetailsItemView
import cn.callalin.android.mars.coach.business.main.inquiry.mvp.view.InquiryTraceItemView
import cn.callalin.android.mars.coach.business.main.inquiry.requestContactInfo
import cn.callalin.android.mars.common.dialog.MarsAlertDialog
import cn.callalin.android.mars.common.util.MarsUtils
import cn.callalin.android.mars.core.kt.runInBackgroundFragment
import cn.callalin.android.mars.core.kt.runWithErrorCallbackFragment
import cn.callalin.android.mars.uicore.fragment.MarsAsyncLoadFragment
import ui.onClick
import java.util.Date
import java.util.concurrent.TimeUnit

class TraceDetailsFragment : MarsAsyncLoadFragment<TraceDetailsModel>() {

    /**
     * Assigned in onInflated; it is not touched if the arguments carry no InquiryInfo.
     */
    private lateinit var inquiryItemView: InquiryDetailsItemView
    /**
     * Set when the add-trace screen is opened, so that the next onResume loads the details again.
     */
    private var pendingRefresh = false

    private var inquiryInfo: InquiryInfo? = null
    /**
     * Decided in onDataLoaded; while it is false, the addTrace button opens the add-trace screen
     * instead of contacting the student.
     */
    private var hasCourse = false // 是否有报名课程信息

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun getContentLayout() = R.layout.mars_student__trace_fragment_details_item


    /**
     * With no InquiryInfo in the arguments, the host activity is finished and no listeners are
     * attached.
     */
    override fun onInflated(contentView: View, bundle: Bundle?) {
        super.onInflated(contentView, bundle)
        val arguments = arguments
        if (arguments != null) {
            inquiryInfo = arguments.getSerializable(InquiryConst.EXTRA.EXTRA_ITEM_MODE) as InquiryInfo?
        }
        if (inquiryInfo == null) {
            activity?.finish()
            return
        }
        inquiryItemView = view?.findViewById<View>(R.id.inquiry_item_view) as InquiryDetailsItemView
        InquiryDetailsItemPresenter(inquiryItemView).bind(inquiryInfo)

        initListener()
    }

    /**
     * Depends on inquiryInfo having been set in onInflated; the !! throws if it was not.
     */
    override fun request(): TraceDetailsModel? {
        return InquiryApi().getTraceDetails(inquiryInfo!!.baomingId)
    }

    /**
     * An inquiry with traceId <= 0 whose label is BAOMING_SUCCESS returns before the model is
     * looked at. For example, traceId 0 with that label only relabels the button and leaves the
     * course, plan and trace sections in their layout state.
     */
    override fun onDataLoaded(model: TraceDetailsModel?) {
        if (inquiryInfo != null && inquiryInfo!!.traceId <= 0
                && inquiryInfo!!.label == UserBaoMingLabel.BAOMING_SUCCESS.label) {
            hasCourse = true
            requireView().findViewById<TextView>(R.id.addTrace).text = "联系学员"
            return
        }
        if (model == null) {
            return
        }
        if (model.baomingCourse != null) { // 报名成功
            val course = model.baomingCourse!!
            hasCourse = true

            val classType = requireView().findViewById<TextView>(R.id.classType)
            // A course object without a name still counts as enrolled; it only shows the fallback
            // text.
            if (course.courseName == null) {
                classType.text = ("无报名成功相关信息")
            } else {
                classType
                        .text = course.courseName + "  ￥" + course.coursePrice
            }

            val offerDate = requireView().findViewById<TextView>(R.id.offerDate)
            // A null or non-positive enrolment time hides the date, and INVISIBLE keeps its space
            // in the row.
            if (course.baomingTime != null && course.baomingTime!! > 0) {
                offerDate
                        .text = DateUtils2.formatDate(course.baomingTime!!)
            } else {
                offerDate.visibility = View.INVISIBLE
            }

            val offered = requireView().findViewById<RelativeLayout>(R.id.offered)
            offered.visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.addTrace).text = "联系学员"
        } else {
            val nextTracePlan = requireView().findViewById<RelativeLayout>(R.id.nextTracePlan)
            nextTracePlan.visibility = View.VISIBLE
        }


        // A null or empty trace list leaves the list, the reminder time and the next-plan row
        // unchanged.
        if (CollectionUtils.isNotEmpty(model.traceList)) {// 有跟进信息
            val traceListLayout = requireView().findViewById<LinearLayout>(R.id.traceListLayout)
            traceListLayout.visibility = View.VISIBLE
            val traceListContainer = requireView().findViewById<LinearLayout>(R.id.traceListContainer)
            // Clears rows from an earlier load so a reload after onResume does not add the same
            // traces twice.
            traceListContainer.removeAllViews()
            val traceTimes = requireView().findViewById<TextView>(R.id.traceTimes)
            // The count is the list size, e.g. three entries show 共跟进3次.
            traceTimes.text = "共跟进${model.traceList!!.size}次"


            model.traceList!!.forEach {
                val itemTraceView = InquiryTraceItemView.newInstance(this.context!!)
                InquiryTraceItemPresenter(itemTraceView).bind(it)
                traceListContainer.addView(itemTraceView)
            }

            // 显示跟进信息
            if (isFollowUpLabel(model.traceList!![0].label)) {
                // A zero traceTime means no reminder is set, so the time and the clear button stay
                // as laid out.
                if (inquiryInfo?.traceTime != 0L) {
                    val notifyTime = requireView().findViewById<TextView>(R.id.notifyTime)
                    notifyTime.text = DateUtils2.formatDateTime(inquiryInfo!!.traceTime)
                    val cleanNotify = requireView().findViewById<TextView>(R.id.cleanNotify)
                    cleanNotify.visibility = View.VISIBLE
                }
            } else {
                val nextTracePlan = requireView().findViewById<RelativeLayout>(R.id.nextTracePlan)
                nextTracePlan.visibility = View.GONE
            }
        }
    }

    /**
     * Loads again only once per return from the add-trace screen; the flag is reset after lazyLoad
     * is called.
     */
    override fun onResume() {
        super.onResume()
        if (pendingRefresh) {
            lazyLoad()
            pendingRefresh = false
        }
    }

    /**
     * True only for labels 1, 2, 5 and 12; a null label gives false.
     */
    private fun isFollowUpLabel(l: Long?): Boolean {
        return (l == 1L
                || l == 12L
                || l == 2L
                || l == 5L)
    }

    /**
     * Sends the new reminder time for the current traceId. The local traceTime changes only when
     * the call succeeds, and a failure shows the returned message as a toast.
     */
    private fun updateTraceTime(traceTime: Long) {
        if (inquiryInfo == null) {
            return
        }
        runWithErrorCallbackFragment(request = {
            InquiryApi().updateTrace(inquiryInfo!!.traceId, traceTime)
        }, success = { inquiryInfo?.traceTime = traceTime }, onError = { _, msg -> ToastUtils.showToast(msg) })

    }

    /**
     * Looks up views through requireView, so it must run after the content view exists, as
     * onInflated ensures.
     */
    private fun initListener() {
        val addTrace = requireView().findViewById<TextView>(R.id.addTrace)
        addTrace.onClick {
            // Reads hasCourse at click time, so a tap before onDataLoaded has run takes the
            // add-trace branch.
            if (hasCourse) { // 联系学员
                if (inquiryInfo != null) {
                    inquiryInfo!!.requestContactInfo()
                }
            } else {
                AddTraceDetailsActivity.start(context, inquiryInfo)
                pendingRefresh = true
            }
        }

        val cleanNotify = requireView().findViewById<TextView>(R.id.cleanNotify)
        cleanNotify.onClick {
            MarsAlertDialog.Builder()
                    .setButtonMode(MarsAlertDialog.ButtonMode.DOUBLE_BUTTONS)
                    .setContent("确定不再继续跟进该条询价线索吗？")
                    .setNegativeButtonText2("取消")
                    .setPositiveButtonText("确定")
                    .setCancelListener(object : MarsAlertDialog.ButtonClickListener {
                        override fun onClick() {
                            MarsUtils.onEvent("取消-删除询价弹窗")

                        }
                    })
                    .setPositiveListener(object : MarsAlertDialog.ButtonClickListener {
                        override fun onClick() {
                            // Uses the traceId held when the dialog is confirmed.
                            delete(inquiryInfo!!.traceId)
                        }
                    })
                    .build()
                    .showDialog()
        }

        // Tapping the reminder time opens a date-time picker.
        val notifyTime = requireView().findViewById<TextView>(R.id.notifyTime)
        notifyTime.onClick {
            // The picker starts 2 hours 5 minutes from now, e.g. a tap at 10:00 proposes 12:05.
            DateTimePicker.Builder()
                    .setType("datetime")
                    .setInitialTime(System.currentTimeMillis() + TimeUnit.HOURS.toMillis(2) + TimeUnit.MINUTES.toMillis(5))
                    .setOnDateSetListener(object : DateTimePicker.OnDateSetListener {
                        override fun onDateSet(date: Date) {
                            val tvNotify = requireView().findViewById<TextView>(R.id.notifyTime)
                            // An empty label means no reminder is shown, as after a delete or when
                            // none was set. In that case the picked date is applied at once;
                            // otherwise a confirmation dialog comes first.
                            if (TextUtils.isEmpty(tvNotify.text)) {
                                showNotifyTime(date)
                            } else {
                                MarsAlertDialog.Builder()
                                        .setButtonMode(MarsAlertDialog.ButtonMode.DOUBLE_BUTTONS)
                                        .setContent("确定要重新安排您对该学员的跟进计划时间吗？")
                                        .setNegativeButtonText2("取消")
                                        .setPositiveButtonText("确定")
                                        .setCancelListener(object : MarsAlertDialog.ButtonClickListener {
                                            override fun onClick() {
                                                MarsUtils.onEvent("取消-删除询价弹窗")

                                            }
                                        })
                                        .setPositiveListener(object : MarsAlertDialog.ButtonClickListener {
                                            override fun onClick() {
                                                showNotifyTime(date)
                                            }
                                        })
                                        .build()
                                        .showDialog()
                            }
                        }
                    })
                    .build()
                    .show(activity?.supportFragmentManager, "")
        }
    }

    /**
     * Clears the reminder by sending a time of 0 for the trace. A toast reports the result either
     * way.
     */
    private fun delete(traceId: Long) {
        runInBackgroundFragment({
            InquiryApi().updateTrace(traceId, 0L)
        }, { deleted ->
            if (deleted) {
                // On success, broadcasts a refresh action for the inquiry tabs, then resets the
                // label, the stored time and the clear button.
                LocalBroadcastManager.getInstance(context!!).sendBroadcast(Intent("my.inquiry.tab.ACTION_REFRESH_CURRENT_TAB"))
                requireView().findViewById<TextView>(R.id.notifyTime).text = ""
                inquiryInfo?.traceTime = 0L
                requireView().findViewById<TextView>(R.id.cleanNotify).visibility = View.INVISIBLE
            }
            ToastUtils.showToast(if (deleted) "删除成功" else "删除失败，请稍后再试")

        }, true, loadingMessage = "正在删除...")
    }

    /**
     * The label and the clear button change at once, before updateTraceTime gets its response, so
     * they show the picked time even if the server call fails.
     */
    private fun showNotifyTime(date: Date) {
        val notifyTime = requireView().findViewById<TextView>(R.id.notifyTime)
        notifyTime.text = DateUtils2.formatDateTime(date.time)
        updateTraceTime(date.time)

        val cleanNotify = requireView().findViewById<TextView>(R.id.cleanNotify)
        cleanNotify.visibility = View.VISIBLE
    }

    companion object {

        /**
         * Stores the info under the same key onInflated reads. A null info makes the fragment
         * finish its activity when inflated.
         */
        fun newInstance(info: InquiryInfo?): TraceDetailsFragment {
            val instance = TraceDetailsFragment()
            val data = Bundle()
            data.putSerializable(InquiryConst.EXTRA.EXTRA_ITEM_MODE, info)
            instance.arguments = data
            return instance
        }
    }
}
