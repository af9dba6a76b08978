/*
 * Binds one student booking row to its view and runs the accept/refuse flow for that booking. bind
 * fills the text fields, picks which controls show from confirmStatus and isExpired, and attaches
 * the accept and refuse click handlers. Those handlers open dialogs that end in confirmCourse,
 * which sends the decision through BookableSettingApi. On success the model's confirmStatus is
 * changed in place and a local broadcast goes out; on an error code, showTips opens a follow-up
 * dialog whose buttons may resend the decision with the ignore flag set. The presenter keeps
 * lastConfirmMessage between a failed call and its retry, and a per-user shared preference decides
 * whether refusing first asks the server about earlier bookings.
 */
package cn.callalin.android.mars.coach.business.main.timetable.mvp.presenter

import android.content.Intent
import android.graphics.Color
import android.support.v4.content.LocalBroadcastManager
import android.view.View
import android.widget.CompoundButton

import app.presenter.BasePresenter2

import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.mars.coach.business.main.timetable.activity.BookingTemplateActivity
import cn.callalin.android.mars.coach.business.main.timetable.activity.ChooseCourseActivity
import cn.callalin.android.mars.coach.business.main.timetable.activity.TimeTableActivity
import cn.callalin.android.mars.coach.business.main.timetable.activity.TimeTableSettingActivity
import cn.callalin.android.mars.coach.business.main.timetable.http.api.BookableSettingApi
import cn.callalin.android.mars.coach.business.main.timetable.mvp.model.TBCStudentModel
import cn.callalin.android.mars.coach.business.main.timetable.mvp.view.FirstBookingItemView
import cn.callalin.android.mars.coach.business.tools.student.managestudent.RefuseType
import cn.callalin.android.mars.coach.business.tools.student.managestudent.adapter.RefuseStudentAdapter
import cn.callalin.android.mars.coach.business.tools.student.managestudent.mvp.model.RefuseStudentItemModel
import cn.callalin.android.mars.coach.common.utils.MarsImageUtils
import cn.callalin.android.mars.common.dialog.BottomOptionDialog
import cn.callalin.android.mars.common.dialog.CommonOptionDialog
import cn.callalin.android.mars.common.dialog.MarsAlertDialog
import cn.callalin.android.mars.common.util.MarsUtils
import cn.callalin.android.mars.common.util.MemoryCache
import cn.callalin.android.mars.core.kt.runInBackgroundFor
import cn.callalin.android.mars.core.kt.runWithErrorCallbackFor
import cn.callalin.android.mars.uicore.util.MarsSharedPrefUtils

import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.core.utils.ToastUtils

import views.ViewBackgroundUtils
import ui.ViewClickBinder
import cn.callalin.android.mars.R

class FirstBookingItemPresenter(view: FirstBookingItemView) : BasePresenter2<FirstBookingItemView, TBCStudentModel>(view) {

    companion object {
        /**
         * Status values written into model.confirmStatus and sent to the server by confirmCourse.
         * bind also treats 1 as still awaiting a decision and 0 the same as ACCEPT_STATUS.
         */
        const val REFUSE_STATUS = 3
        const val ACCEPT_STATUS = 2
    }

    /**
     * Gray is used for expired or refused status text and for disabled buttons; blue is used for
     * status text on accepted rows that have not expired.
     */
    private val GRAY_COLOR = Color.parseColor("#999999")
    private val BLUE_COLOR = Color.parseColor("#1DACF9")
    /**
     * Reason code of the most recent confirmCourse call that ended in onError. showTips copies it
     * so a retry from that dialog can resend the same refusal reason.
     */
    private var lastConfirmMessage = 0
    /**
     * A null model leaves the view untouched. Every other call resets the text fields from the
     * model before deciding visibility and click handling.
     */
    override fun bind(model: TBCStudentModel?) {
        model ?: return
        MarsImageUtils.loadPlaceholderImage(view.avatar, model.avatar)

        view.name.setText(model.name)
        view.bookingTime.setText(model.bookTime)
        view.statusName.setText(model.statusName)
        view.subject.setText(model.trainTypeName)
        view.phone.setText(model.phone)

        // Only set when a licence type is present; otherwise view.trainType keeps whatever text it
        // already had.
        if (StringUtils.isNotEmpty(model.driveLicenceType)) {
            view.trainType.setText("驾照类型：" + model.driveLicenceType)
        }
        view.bookingTime.setText(model.bookTime)

        // confirmStatus 1 shows the accept/refuse buttons and hides the status and timetable link.
        // 0 or 2 shows the timetable link, with status colour chosen by expiry. 3 hides the link
        // and shows a gray refused label. Any other value only hides the buttons.
        if (model.confirmStatus == 1) {
            view.buttonLayout.visibility = View.VISIBLE
            view.status.visibility = View.GONE
            view.timeTable.visibility = View.GONE
        } else {
            view.buttonLayout.visibility = View.GONE
            if (model.confirmStatus == ACCEPT_STATUS || model.confirmStatus == 0) {
                if (model.isExpired) {
                    view.status.setTextColor(GRAY_COLOR)
                } else {
                    view.status.setTextColor(BLUE_COLOR)
                }
                view.timeTable.visibility = View.VISIBLE
                // The timetable link opens TimeTableActivity from the row view's context.
                ViewClickBinder.setOnClick(view.timeTable, {
                    TimeTableActivity.start(view.context)
                })
            } else if (model.confirmStatus == REFUSE_STATUS) {
                view.timeTable.visibility = View.GONE
                view.status.visibility = View.VISIBLE
                view.status.setTextColor(GRAY_COLOR)
                view.status.text = "已拒绝"
            }

        }

        // Expired rows get gray backgrounds and gray text on both buttons, and the early return
        // means no refuse or accept handler is attached by this call.
        if (model.isExpired) {
            ViewBackgroundUtils.setBackgroundResource(view.refuse, R.drawable.mars__layer_rectangle_gray_ccced8_r4)
            ViewBackgroundUtils.setBackgroundResource(view.accept, R.drawable.mars__layer_rectangle_gray_ccced8_r4)
            view.refuse.setTextColor(GRAY_COLOR)
            view.accept.setTextColor(GRAY_COLOR)
            return
        }

        // When the per-user preference asks for a check, the server is queried in the background
        // with a loading indicator. A true result means the student has booked successfully
        // before, so the warning dialog opens first; false goes straight to the reason picker.
        // With the preference off, the reason picker opens directly.
        ViewClickBinder.setOnClick(view.refuse, {
            val isBookCourseRefuseNeedRequest = MarsSharedPrefUtils.isBookCourseRefuseNeedRequest(model.userId)
            if (isBookCourseRefuseNeedRequest) {
                runInBackgroundFor(function = {
                    BookableSettingApi().queryBookedSuccess(model.userId)
                }, onResult = {
                    if (it) {
                        showBookedStudentDialog(model)
                    } else {
                        showRefuseCourseDialog(model)
                    }
                }, showLoading = true)
            } else {
                showRefuseCourseDialog(model)
            }
        })

        // Accepting needs a confirmation tap. Only the right button sends anything:
        // confirmCourse(model, 2, false, true, 0). The left button only logs an event.
        ViewClickBinder.setOnClick(view.accept, {
            MarsAlertDialog.Builder()
                    .setButtonMode(MarsAlertDialog.ButtonMode.DOUBLE_BUTTONS)
                    .setContent("接受学员预约的课程？")
                    .setLeftButtonText("取消")
                    .setRightButtonText("接受")
                    .setLeftButtonClickListener(object : MarsAlertDialog.ButtonClickListener {
                        override fun onClick() {
                            MarsUtils.onEvent("取消-接受预约弹窗")
                        }
                    })
                    .setRightButtonClickListener(object : MarsAlertDialog.ButtonClickListener {
                        override fun onClick() {
                            confirmCourse(model, ACCEPT_STATUS, false, true, 0)
                            MarsUtils.onEvent("接受预约-接受预约弹窗")
                        }
                    })
                    .build()
                    .showDialog()
        })
    }

    /**
     * Sends bookId, status, the ignore flag and the reason code via runWithErrorCallbackFor, which
     * leads to one of three outcomes: a true result, a false result, or an error with a code and
     * message. The accept argument is not sent to the server; it only reaches showTips to choose
     * the retry path. Example: picking the second refusal reason and submitting calls
     * confirmCourse(model, 3, false, false, TIMES_INADEQUACY.value).
     */
    private fun confirmCourse(model: TBCStudentModel, status: Int, ignore: Boolean, accept: Boolean, confirmMessage: Int) {
        runWithErrorCallbackFor(
                function = {
                    BookableSettingApi().confirmCourse(model.bookId, status, ignore, confirmMessage)
                },
                onResult = {
                    if (it) {
                        // Changing the model in place lets a later bind of the same object show
                        // the new state.
                        model.confirmStatus = status
                        // The success toast is only shown once
                        if (!MemoryCache.getInstance().getBoolean("OL_BOOKING_ACCEPT_TOAST")) {
                            ToastUtils.showToast(if (status == ACCEPT_STATUS) "预约成功，去课表查看吧~" else "已拒绝学员约课")
                            MemoryCache.getInstance().put("OL_BOOKING_ACCEPT_TOAST", true)
                        }
                        // Receivers in this process learn that a bookable student changed. The
                        // same intent is sent from several showTips branches after they change
                        // confirmStatus.
                        LocalBroadcastManager.getInstance(view.context).sendBroadcast(Intent("com.zenranix.jiakao.android.kehuo.ACTION_BOOKABLE_STUDENT_CHANGED"))
                    } else {
                        ToastUtils.showToast(if (status == ACCEPT_STATUS) "接受学员约课失败，请稍后再试。" else "拒绝学员约课失败，请稍后再试。")
                        // A failed refusal opens the earlier-booking dialog, which offers to
                        // refuse again or to book a course for the student.
                        if (status != ACCEPT_STATUS) {
                            showBookedStudentDialog(model)
                        }
                    }
                },
                onError = { code, message ->
                    lastConfirmMessage = confirmMessage
                    showTips(code, message, model, accept)
                }
        )
    }

    /**
     * refuseItem only carries the chosen reason value. The submit handler below treats a value of
     * zero or less as nothing chosen.
     */
    private fun showRefuseCourseDialog(model: TBCStudentModel) {
        val refuseItem = RefuseStudentItemModel()
        // List order must match the index mapping in onItemClicked: positions 0 to 3 map to the
        // first four types in the same order, and any other index maps to OTHERS. Adding a reason
        // means changing both places.
        val refuseStudentItemModels = listOf(
                RefuseStudentItemModel(RefuseType.DETAILS_INADEQUACY.denialDesc),
                RefuseStudentItemModel(RefuseType.TIMES_INADEQUACY.denialDesc),
                RefuseStudentItemModel(RefuseType.COACH_SELF_CAUSE.denialDesc),
                RefuseStudentItemModel(RefuseType.UNKNOWN_STUDENT.denialDesc),
                RefuseStudentItemModel(RefuseType.OTHERS.denialDesc)
        )

        val refuseAdapter = RefuseStudentAdapter()
        refuseAdapter.setData(refuseStudentItemModels)

        val bottomOptionDialog = BottomOptionDialog()
        bottomOptionDialog.setTitle("请选择拒绝学员约课原因")
        bottomOptionDialog.setAdapter(refuseAdapter)
        bottomOptionDialog.setItemClickListener(object : CommonOptionDialog.OnItemClickListener {
            override fun onItemClicked(i: Int) {
                // Highlights the tapped row and records its value. The choice can change any
                // number of times before submitting.
                refuseAdapter.selectPosition(i)
                when (i) {
                    0 -> {
                        refuseItem.value = RefuseType.DETAILS_INADEQUACY.value
                    }
                    1 -> {
                        refuseItem.value = RefuseType.TIMES_INADEQUACY.value
                    }
                    2 -> {
                        refuseItem.value = RefuseType.COACH_SELF_CAUSE.value
                    }
                    3 -> {
                        refuseItem.value = RefuseType.UNKNOWN_STUDENT.value
                    }
                    else -> {
                        refuseItem.value = RefuseType.OTHERS.value
                    }
                }
            }
        })
        // The dialog's cancel-click listener serves as the submit action. With no reason chosen,
        // it shows a toast and leaves the dialog open; otherwise it sends the refusal with the
        // chosen value and then dismisses.
        bottomOptionDialog.setCancelClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                if (refuseItem.value <= 0) {
                    ToastUtils.showToast("请选择拒绝约课原因")
                    return
                }
                confirmCourse(model, REFUSE_STATUS, false, false, refuseItem.value)
                bottomOptionDialog.dismiss()
            }
        })
        bottomOptionDialog.showDialog()
    }

    /**
     * Shown when the student has booked successfully before. The checkbox and the close button
     * write the per-user preference read by bind's refuse handler. Checking the box stores false,
     * so later refusals skip the server query; unchecking stores true; closing stores true.
     */
    private fun showBookedStudentDialog(model: TBCStudentModel?) {
        model ?: return// 判断下model
        MarsAlertDialog.Builder()
                .setButtonMode(MarsAlertDialog.ButtonMode.DOUBLE_BUTTONS)
                .setContent("学员向您约课成功过，确认要拒绝本次约课吗？您还可以帮学员重新安排约课！")
                .setLeftButtonText("拒绝")
                .setRightButtonText("帮学员约课")
                .setCheckBoxText("勾选后，不再对该学员弹窗提示")
                .setCheckBoxChecked(false)
                .setShowCloseButton(true)
                .setCloseListener(object : MarsAlertDialog.ButtonClickListener {
                    override fun onClick() {
                        MarsSharedPrefUtils.setBookCourseRefuseNeedRequest(model.userId, true)
                        MarsUtils.onEvent("约课设置-关闭-拒绝学员约课弹窗")
                    }
                })
                .setCheckedChangeListener(CompoundButton.OnCheckedChangeListener { buttonView, isChecked -> MarsSharedPrefUtils.setBookCourseRefuseNeedRequest(model.userId, !isChecked)
                    if (isChecked) {
                        MarsUtils.onEvent("约课设置-选择不再提示-拒绝学员约课弹窗")
                    }
                })
                .setLeftButtonClickListener(object : MarsAlertDialog.ButtonClickListener {
                    override fun onClick() {
                        // The left button continues to the reason picker rather than refusing at
                        // once.
                        showRefuseCourseDialog(model)
                        MarsUtils.onEvent("约课设置-拒绝-拒绝学员约课弹窗")
                    }
                })
                .setRightButtonClickListener(object : MarsAlertDialog.ButtonClickListener {
                    override fun onClick() {
                        // Sends a refusal with reason 0, then opens the course picker for the
                        // student when studentId is positive. Otherwise it only shows a toast, but
                        // the refusal is sent in either case.
                        confirmCourse(model, REFUSE_STATUS, false, false, 0)
                        if (model.studentId > 0) {
                            ChooseCourseActivity.startWithStudent(view.context, model.studentId)
                        } else {
                            ToastUtils.showToast("不能帮未绑定学员约课")
                        }
                        MarsUtils.onEvent("约课设置-帮学员约课-拒绝学员约课弹窗")
                    }
                })
                .build()
                .showDialog()
        // Logged after showDialog returns, once per time the dialog is opened.
        MarsUtils.onEvent("约课设置-拒绝学员约课弹窗呼出")
    }

    // Shows the dialog matching the error code returned when confirming a booking
    private fun showTips(code: Int, message: String?, model: TBCStudentModel, accept: Boolean) {
        // Defaults used unless a branch overrides them: left text 取消, right text 确定, no listeners.
        // For codes not listed below, both texts are cleared and the listeners stay null before
        // they are passed to the builder.
        var negativeListener: MarsAlertDialog.ButtonClickListener? = null
        var positiveListener: MarsAlertDialog.ButtonClickListener? = null
        var negativeText: String? = "取消"
        var positiveText: String? = "确定"
        when (code) {
            // Both buttons mark the model accepted and broadcast the change. The positive button
            // also calls updateBookingAble(userId, true) through CallalinConfig.execute.
            91010 -> {
                positiveListener = object : MarsAlertDialog.ButtonClickListener {
                    override fun onClick() {
                        CallalinConfig.execute(object : Runnable {
                            override fun run() {
                                BookableSettingApi().updateBookingAble(model.userId, true)
                            }
                        })
                        model.confirmStatus = ACCEPT_STATUS
                        LocalBroadcastManager.getInstance(view.context).sendBroadcast(Intent("com.zenranix.jiakao.android.kehuo.ACTION_BOOKABLE_STUDENT_CHANGED"))
                        MarsUtils.onEvent("约课设置-无需确认-免确认弹窗")
                    }
                }
                negativeListener = object : MarsAlertDialog.ButtonClickListener {
                    override fun onClick() {
                        model.confirmStatus = ACCEPT_STATUS
                        LocalBroadcastManager.getInstance(view.context).sendBroadcast(Intent("com.zenranix.jiakao.android.kehuo.ACTION_BOOKABLE_STUDENT_CHANGED"))
                        MarsUtils.onEvent("约课设置-继续确认-免确认弹窗")
                    }
                }
                MarsUtils.onEvent("约课设置-免确认弹窗呼出")
                negativeText = "继续确认"
                positiveText = "无需确认"
            }
            // The positive button resends the acceptance with ignore set to true; cancel only logs
            // an event.
            91011 -> {
                positiveListener = object : MarsAlertDialog.ButtonClickListener {
                    override fun onClick() {
                        confirmCourse(model, ACCEPT_STATUS, true, true, 0)
                        MarsUtils.onEvent("约课设置-接受-约课超员弹窗")
                    }
                }
                negativeListener = object : MarsAlertDialog.ButtonClickListener {
                    override fun onClick() {
                        MarsUtils.onEvent("约课设置-取消-约课超员弹窗")
                    }
                }
                MarsUtils.onEvent("约课设置-约课超员弹窗呼出")
                positiveText = "接受"
            }
            // Both buttons mark the model refused and broadcast the change; the positive button
            // also opens BookingTemplateActivity first.
            91012 -> {
                positiveListener = object : MarsAlertDialog.ButtonClickListener {
                    override fun onClick() {
                        BookingTemplateActivity.start(view.context)
                        model.confirmStatus = REFUSE_STATUS
                        LocalBroadcastManager.getInstance(view.context).sendBroadcast(Intent("com.zenranix.jiakao.android.kehuo.ACTION_BOOKABLE_STUDENT_CHANGED"))
                    }
                }
                negativeListener = object : MarsAlertDialog.ButtonClickListener {
                    override fun onClick() {
                        model.confirmStatus = REFUSE_STATUS
                        LocalBroadcastManager.getInstance(view.context).sendBroadcast(Intent("com.zenranix.jiakao.android.kehuo.ACTION_BOOKABLE_STUDENT_CHANGED"))
                    }
                }
                MarsUtils.onEvent("约课设置-约课拒绝弹窗呼出")
                negativeText = "继续使用"
                positiveText = "约课设置"
            }
            // Shown in single-button mode (see the check after this when), so only
            // positiveListener is wired. It marks the model refused and broadcasts the change.
            91013 -> {
                positiveListener = object : MarsAlertDialog.ButtonClickListener {
                    override fun onClick() {
                        model.confirmStatus = REFUSE_STATUS
                        LocalBroadcastManager.getInstance(view.context).sendBroadcast(Intent("com.zenranix.jiakao.android.kehuo.ACTION_BOOKABLE_STUDENT_CHANGED"))
                    }
                }
                negativeListener = null
                negativeText = null
            }
            91014 -> {
                positiveText = if (accept) "开启约课并接受" else "开启约课并拒绝"
                // The copy is taken now, so the retry uses the reason from the failure that opened
                // this dialog even if the field changes later. Example: a refusal with reason r
                // that fails here leads the positive button to call confirmCourse(model, 3, true,
                // false, r). An acceptance retry always sends reason 0.
                val retryMessage = lastConfirmMessage
                positiveListener = object : MarsAlertDialog.ButtonClickListener {
                    override fun onClick() {
                        if (accept) {
                            confirmCourse(model, ACCEPT_STATUS, true, true, 0)
                        } else {
                            confirmCourse(model, REFUSE_STATUS, true, false, retryMessage)
                        }
                    }
                }
                negativeListener = object : MarsAlertDialog.ButtonClickListener {
                    override fun onClick() {
                    }
                }
            }
            // The positive button opens TimeTableSettingActivity; the negative listener does
            // nothing.
            91015 -> {
                positiveListener = object : MarsAlertDialog.ButtonClickListener {
                    override fun onClick() {
                        TimeTableSettingActivity.start(view.context)
                        MarsUtils.onEvent("约课设置-确定-新教练拒绝学员约课-提示设置课表弹窗")
                    }

                }
                negativeListener = object : MarsAlertDialog.ButtonClickListener {
                    override fun onClick() {

                    }
                }
                MarsUtils.onEvent("约课设置-新教练拒绝学员约课-提示设置课表弹窗呼出")
            }
            else -> {
                positiveText = null
                negativeText = null
            }
        }

        // 91013 gets a single-button dialog whose left text is the null set in that branch and
        // whose single listener is positiveListener. Every other code gets two buttons. Both
        // dialog forms are built non-cancelable and show the server's message.
        if (code == 91013) {
            MarsAlertDialog.Builder()
                    .setButtonMode(MarsAlertDialog.ButtonMode.SINGLE_BUTTON)
                    .setContent(message)
                    .setLeftButtonText(negativeText)
                    .setCancelable(false)
                    .setSingleButtonClickListener(positiveListener)
                    .build()
                    .showDialog()
        } else {
            MarsAlertDialog.Builder()
                    .setButtonMode(MarsAlertDialog.ButtonMode.DOUBLE_BUTTONS)
                    .setContent(message)
                    .setCancelable(false)
                    .setLeftButtonText(negativeText)
                    .setRightButtonText(positiveText)
                    .setLeftButtonClickListener(negativeListener)
                    .setRightButtonClickListener(positiveListener)
                    .build()
                    .showDialog()
        }
    }

}
