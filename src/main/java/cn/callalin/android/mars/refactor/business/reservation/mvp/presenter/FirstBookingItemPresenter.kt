/*
 * Drives one row of a booking list: it shows a student's booking request and lets the coach accept
 * or refuse it through a chain of dialogs. bind hands the model to renderStudent, which fills the
 * view and, only for rows that have not expired, wires the refuse and accept buttons. Both buttons
 * end in confirmCourse, which calls BookableSettingApi in the background. On success it writes the
 * new status into the shared TBCStudentModel and sends a local broadcast. On error it passes the
 * server code to showTips, whose dialogs may call confirmCourse again with ignore set to true.
 */
package cn.callalin.android.mars.refactor.business.reservation.mvp.presenter

import android.content.Intent
import android.graphics.Color
import android.support.v4.content.LocalBroadcastManager
import android.view.View
import android.widget.CompoundButton
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.utils.ToastUtils
import cn.callalin.android.mars.R
import cn.callalin.android.mars.refactor.business.reservation.activity.BookingTemplateActivity
import cn.callalin.android.mars.refactor.business.reservation.activity.ChooseCourseActivity
import cn.callalin.android.mars.refactor.business.reservation.fragment.FirstBookingStudentListFragment
import cn.callalin.android.mars.refactor.business.reservation.http.api.BookableSettingApi
import cn.callalin.android.mars.refactor.business.reservation.model.TBCStudentModel
import cn.callalin.android.mars.refactor.business.reservation.mvp.view.FirstBookingItemView
import cn.callalin.android.mars.refactor.business.student.managestudent.DenialStudentType
import cn.callalin.android.mars.refactor.business.student.managestudent.adapter.DenialStudentAdapter
import cn.callalin.android.mars.refactor.business.student.managestudent.mvp.model.DenialStudentItemModel
import cn.callalin.android.mars.refactor.common.utils.ImageUtils
import cn.callalin.android.mars.runInBackground
import cn.callalin.android.mars.runInBackgroundWithError
import cn.callalin.android.mars.uicore.util.MarsSharedPrefUtils
import cn.callalin.android.mars.util.MarsUtils
import cn.callalin.android.mars.view.alertdialog.BottomOptionDialog
import cn.callalin.android.mars.view.alertdialog.CommonAlertDialog
import cn.callalin.android.mars.view.alertdialog.CommonOptionDialog
import cn.callalin.android.ui.framework.mvp.BasePresenter
import org.jetbrains.anko.backgroundResource
import org.jetbrains.anko.onClick

class FirstBookingItemPresenter(view: FirstBookingItemView) : BasePresenter<FirstBookingItemView, TBCStudentModel>(view) {

    companion object {
        private var acceptCode: Int = 2
        private var refuseCode: Int = 3
    }

    /**
     * The framework entry point; a null model is passed through, and renderStudent then leaves the
     * view untouched.
     */
    override fun bind(model: TBCStudentModel?) {
        renderStudent(model)
    }

    /**
     * Shared text colours: gray for expired or refused rows and disabled buttons, blue for an
     * accepted row that has not expired.
     */
    private val grayColor: Int = Color.parseColor("#999999")
    private val blueColor: Int = Color.parseColor("#1DACF9")

    /**
     * Fills every text field from the model, then picks the widgets by confirmStatus. A value of 1
     * shows the accept/refuse buttons and hides the status label. A value of 2 or 3 hides the
     * buttons and shows "accepted" or "refused" in the label. Any other value hides the buttons
     * and leaves the label text as it was.
     */
    fun renderStudent(model: TBCStudentModel?) {
        model?.run {
            ImageUtils.displayAvatar(view.avatar, avatar)
            view.name.text = name
            view.bookingTime.text = bookTime
            view.statusName.text = statusName
            view.subject.text = trainTypeName
            //已预约课程的时间
            view.bookingTime.text = bookTime
            if (confirmStatus == 1) {
                view.buttonLayout.visibility = View.VISIBLE
                view.status.visibility = View.GONE
            } else {
                view.buttonLayout.visibility = View.GONE
                view.status.visibility = View.VISIBLE
                // An accepted row is blue while still current and gray once expired. For example,
                // confirmStatus 2 with isExpired false gives blue "已接受".
                if (confirmStatus == 2) {
                    if (isExpired)
                        view.status.setTextColor(grayColor)
                    else
                        view.status.setTextColor(blueColor)
                    view.status.text = "已接受"

                } else if (confirmStatus == 3) {
                    view.status.setTextColor(grayColor)
                    view.status.text = "已拒绝"
                }
            }
            // Expired rows get gray button styling and no click handlers, so their buttons cannot
            // start a confirm. The click handlers are only set in the else branch below.
            if (isExpired) {
                view.refuse.backgroundResource = R.drawable.mars_btn_round_gray_stoke_white_solid
                view.accept.backgroundResource = R.drawable.mars_btn_round_gray_stoke_white_solid
                view.refuse.setTextColor(grayColor)
                view.accept.setTextColor(grayColor)
            } else {

                // The refuse flow. If the per-student preference says to warn, the server is asked
                // whether this student has booked successfully before. A true answer shows the
                // warning dialog; otherwise, or when the preference is off, it goes straight to
                // the reason picker.
                view.refuse.onClick {
                    // 拒绝按钮
                    if (MarsSharedPrefUtils.isShowBookedStudentTip(model.userId)) {
                        // The API call runs in the background and the branch runs in the result
                        // callback. The decision between the two dialogs therefore waits for the
                        // network answer.
                        this@FirstBookingItemPresenter.runInBackground(
                                {
                                    BookableSettingApi().hasBookedSuccess(model.userId)
                                },
                                { isBooked ->
                                    if (isBooked) {
                                        showBookedStudentDialog(model)
                                    } else {
                                        showRefuseCourseDialog(model)
                                    }
                                },
                                true)
                    } else {
                        showRefuseCourseDialog(model)
                    }
                }

                view.accept.onClick {
                    //接受按钮
                    val dialogModel = model

                    CommonAlertDialog.Builder()
                            .setButtonMode(CommonAlertDialog.DialogButtonMode.DOUBLE_BUTTONS)
                            .setContent2("接受学员预约的课程？")
                            .setNegativeButtonText("取消")
                            .setPositiveButtonText("接受")
                            .setNegativeListener(object : CommonAlertDialog.ButtonClickListener {
                                override fun onClick() {
                                    MarsUtils.onEvent("取消-接受预约弹窗")
                                }
                            })
                            .setPositiveListener(object : CommonAlertDialog.ButtonClickListener {
                                override fun onClick() {
                                    // Accepting sends no reason, so confirmMessage is 0, and
                                    // ignore is false so the server can still answer with one of
                                    // the codes that showTips handles.
                                    confirmCourse(dialogModel, acceptCode, ignore = false, accept = true, confirmMessage = 0)
                                    MarsUtils.onEvent("接受预约-接受预约弹窗")

                                }
                            })
                            .build()
                            .showDialog()
                }
            }
        }

    }

    /**
     * Shows a bottom sheet of five refusal reasons. The tapped row is only recorded in selected.
     * The refusal itself is sent from the dialog's cancel-button listener, which is used here as
     * the confirm action.
     */
    private fun showRefuseCourseDialog(model: TBCStudentModel) {

        val selected = DenialStudentItemModel()
        // The list order must match the positions in the when block below. Position 0 is the first
        // reason, and so on up to 4.
        val denialModels: MutableList<DenialStudentItemModel> = mutableListOf(DenialStudentItemModel(DenialStudentType.DETAILS_INADEQUACY.denialDesc)
                , DenialStudentItemModel(DenialStudentType.TIMES_INADEQUACY.denialDesc)
                , DenialStudentItemModel(DenialStudentType.COACH_SELF_CAUSE.denialDesc)
                , DenialStudentItemModel(DenialStudentType.UNKNOWN_STUDENT.denialDesc)
                , DenialStudentItemModel(DenialStudentType.OTHERS.denialDesc))

        var adapter = DenialStudentAdapter()
        adapter.setData(denialModels)

        val dialog = BottomOptionDialog()
        dialog.setTitle("请选择拒绝学员约课原因")
        dialog.setAdapter(adapter)
        dialog.setOnItemClickListener(object : CommonOptionDialog.OnItemClickListener {
            override fun onClick(position: Int) {

                // Highlights the tapped row and maps its position to the reason code. For example,
                // a tap on position 2 stores COACH_SELF_CAUSE.value. Any position outside 0..4
                // falls back to OTHERS.
                adapter.setSelectedPosition(position)
                when (position) {
                    0 -> selected.value = DenialStudentType.DETAILS_INADEQUACY.value
                    1 -> selected.value = DenialStudentType.TIMES_INADEQUACY.value
                    2 -> selected.value = DenialStudentType.COACH_SELF_CAUSE.value
                    3 -> selected.value = DenialStudentType.UNKNOWN_STUDENT.value
                    4 -> selected.value = DenialStudentType.OTHERS.value
                    else -> selected.value = DenialStudentType.OTHERS.value
                }
            }
        })
        dialog.setCancelClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                //拒绝原因没有选择
                if (selected.value <= 0) {
                    ToastUtils.showToast("请选择拒绝约课原因")
                    return
                }
                // Sends refuseCode with the chosen reason code as confirmMessage. The dialog is
                // dismissed only after the request has been started.
                confirmCourse(model, refuseCode, ignore = false, accept = false, confirmMessage = selected.value)
                dialog.dismiss()
            }
        })
        dialog.showDialog()
    }

    /**
     * Runs the confirm request off the main thread and routes the result. A true result updates
     * the model and broadcasts. A false result only toasts, and for refusals it also shows the
     * booked-student dialog. A thrown error with a code goes to showTips, which gets the accept
     * flag so any retry it offers keeps the same direction.
     */
    private fun confirmCourse(model: TBCStudentModel,
                              status: Int,
                              ignore: Boolean,
                              accept: Boolean,
                              confirmMessage: Int) {

        runInBackgroundWithError(
                operation = {
                    BookableSettingApi().confirmCourse(model.bookId, status, ignore, confirmMessage)
                },
                onSuccess = { isSuccess ->
                    if (isSuccess) {
                        // The model is changed in place, so the list item shows the new state the
                        // next time it is bound. The broadcast tells
                        // FirstBookingStudentListFragment's receiver that a booking changed.
                        model.confirmStatus = status
                        // Chooses the message by comparing status with 2, which is the same value
                        // as acceptCode.
                        ToastUtils.showToast(if (status == 2) "已接受员约课" else "已拒绝学员约课")
                        LocalBroadcastManager.getInstance(view.context).sendBroadcast(Intent(FirstBookingStudentListFragment.BOOKING_ACTION))
                    } else {
                        ToastUtils.showToast(if (status == 2) "接受学员约课失败，请稍后再试。" else "拒绝学员约课失败，请稍后再试。")
                        //TODO:如何处理？
                        if (status != 2) {
                            showBookedStudentDialog(model)
                        }
                    }
                },
                onError = { errorCode, content ->
                    showTips(errorCode, content, model, accept)
                })
    }

    /**
     * Maps a server error code to a dialog. Each branch fills in button texts and listeners, and
     * the tail then shows either a single-button or a two-button dialog with the server's message.
     * Any code not listed leaves all four values null, yet a two-button dialog with just the
     * reason is still shown.
     */
    private fun showTips(errorCode: Int, errorReason: String?, model: TBCStudentModel, accept: Boolean) {
        var negativeText: String? = null
        var positiveText: String? = null
        var positiveListener: CommonAlertDialog.ButtonClickListener? = null
        var negativeListener: CommonAlertDialog.ButtonClickListener? = null
        when (errorCode) {
            // Either button marks the booking as accepted locally and broadcasts, without another
            // confirm call. The positive button also sends updateBookingAble(userId, true) through
            // CallalinConfig.execute, without waiting for a result.
            91010 -> {
                negativeText = "继续确认"
                positiveText = "无需确认"
                positiveListener = object : CommonAlertDialog.ButtonClickListener {
                    override fun onClick() {
                        //无需确认,把教练的免审核设置置为TRUE
                        CallalinConfig.execute(Runnable { BookableSettingApi().updateBookingAble(model.userId, true) })
                        model.confirmStatus = 2
                        LocalBroadcastManager.getInstance(view.context).sendBroadcast(Intent(FirstBookingStudentListFragment.BOOKING_ACTION))
                        MarsUtils.onEvent("约课设置-无需确认-免确认弹窗")
                    }
                }

                negativeListener = object : CommonAlertDialog.ButtonClickListener {
                    override fun onClick() {
                        model.confirmStatus = 2
                        LocalBroadcastManager.getInstance(view.context).sendBroadcast(Intent(FirstBookingStudentListFragment.BOOKING_ACTION))
                        MarsUtils.onEvent("约课设置-继续确认-免确认弹窗")
                    }
                }
                MarsUtils.onEvent("约课设置-免确认弹窗呼出")

            }
            // Accepting here retries the same booking with ignore set to true. If that retry fails
            // again, a new dialog comes from this method.
            91011 -> {
                //超员接受约课
                positiveText = "接受"
                negativeText = "取消"
                positiveListener = object : CommonAlertDialog.ButtonClickListener {
                    override fun onClick() {
                        confirmCourse(model, acceptCode, ignore = true, accept = true, confirmMessage = 0)
                        MarsUtils.onEvent("约课设置-接受-约课超员弹窗")
                    }
                }
                negativeListener = object : CommonAlertDialog.ButtonClickListener {
                    override fun onClick() {
                        MarsUtils.onEvent("约课设置-取消-约课超员弹窗")
                    }
                }
                
                MarsUtils.onEvent("约课设置-约课超员弹窗呼出")

            }
            // Both buttons mark the booking as refused locally and broadcast. The positive button
            // also opens BookingTemplateActivity first.
            91012 -> {
                positiveText = "约课设置"
                negativeText = "继续使用"
                positiveListener = object : CommonAlertDialog.ButtonClickListener {
                    override fun onClick() {
                        BookingTemplateActivity.launch(view.context)
                        model.confirmStatus = 3
                        LocalBroadcastManager.getInstance(view.context).sendBroadcast(Intent(FirstBookingStudentListFragment.BOOKING_ACTION))
                    }
                }

                negativeListener = object : CommonAlertDialog.ButtonClickListener {
                    override fun onClick() {
                        model.confirmStatus = 3
                        LocalBroadcastManager.getInstance(view.context).sendBroadcast(Intent(FirstBookingStudentListFragment.BOOKING_ACTION))
                    }
                }
                MarsUtils.onEvent("约课设置-约课拒绝弹窗呼出")
            }
            // Only this code uses the single-button layout below, and its one listener marks the
            // booking as refused.
            91013 -> {
                // 提示  没有的，点击确定可直接关闭
                positiveText = "确定"
                positiveListener = object : CommonAlertDialog.ButtonClickListener {
                    override fun onClick() {
                        model.confirmStatus = 3
                        LocalBroadcastManager.getInstance(view.context).sendBroadcast(Intent(FirstBookingStudentListFragment.BOOKING_ACTION))
                    }
                }
            }

            // The positive text depends on whether the failed call was an accept or a refusal. The
            // retry repeats that direction with ignore set to true and confirmMessage 0.
            91014 -> {
                //主动接受｜拒绝成功，需要开启约课
                positiveText = if (accept) "开启约课并接受" else "开启约课并拒绝"
                positiveListener = object : CommonAlertDialog.ButtonClickListener {
                    override fun onClick() {
                        if (accept) {
                            confirmCourse(model, acceptCode, ignore = true, accept = true, confirmMessage = 0)
                        } else {
                            confirmCourse(model, refuseCode, ignore = true, accept = false, confirmMessage = 0)
                        }
                    }
                }
                negativeText = "取消"
                negativeListener = object : CommonAlertDialog.ButtonClickListener {
                    override fun onClick() {
                    }
                }
            }
        }
        // The single-button branch uses setSingleButtonListener, so only positiveListener is wired
        // for this code.
        if (errorCode == 91013) {
            CommonAlertDialog.Builder()
                    .setButtonMode(CommonAlertDialog.DialogButtonMode.SINGLE_BUTTON)
                    .setContent2(errorReason)
                    .setNegativeButtonText(negativeText)
                    .setCancelOnTouchOutside(false)
                    .setSingleButtonListener(positiveListener)
                    .build()
                    .showDialog()

        } else {
            CommonAlertDialog.Builder()
                    .setButtonMode(CommonAlertDialog.DialogButtonMode.DOUBLE_BUTTONS)
                    .setContent2(errorReason)
                    .setCancelOnTouchOutside(false)
                    .setNegativeButtonText(negativeText)
                    .setPositiveButtonText(positiveText)
                    .setNegativeListener(negativeListener)
                    .setPositiveListener(positiveListener)
                    .build()
                    .showDialog()
        }
    }

    private fun showBookedStudentDialog(model: TBCStudentModel?) {
        model?.run {
            CommonAlertDialog.Builder()
                    .setButtonMode(CommonAlertDialog.DialogButtonMode.DOUBLE_BUTTONS)
                    .setContent2("学员向您约课成功过，确认要拒绝本次约课吗？您还可以帮学员重新安排约课！")
                    .setNegativeButtonText("拒绝")
                    .setPositiveButtonText("帮学员约课")
                    .setCheckBoxText("勾选后，不再对该学员弹窗提示")
                    .setCheckBoxChecked(false)
                    .setShowCloseButton(true)
                    .setCloseListener(object : CommonAlertDialog.ButtonClickListener {
                        override fun onClick() {
                            MarsSharedPrefUtils.setShowBookedStudentTip(model.userId, true)
                            MarsUtils.onEvent("约课设置-关闭-拒绝学员约课弹窗")
                        }
                    })
                    .setCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
                        override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {

                            // The preference stores the opposite of the checkbox: ticked means do
                            // not show the warning again.
                            MarsSharedPrefUtils.setShowBookedStudentTip(model.userId, !isChecked)
                            if (isChecked)
                                MarsUtils.onEvent("约课设置-选择不再提示-拒绝学员约课弹窗")
                        }
                    })
                    .setNegativeListener(object : CommonAlertDialog.ButtonClickListener {
                        override fun onClick() {
                            // Choosing "refuse" continues to the reason picker, so a refusal still
                            // needs a reason.
                            showRefuseCourseDialog(model)
                            MarsUtils.onEvent("约课设置-拒绝-拒绝学员约课弹窗")

                        }

                    })
                    .setPositiveListener(object : CommonAlertDialog.ButtonClickListener {
                        override fun onClick() {
                            // Choosing "book for the student" first sends a refusal of this
                            // booking with confirmMessage 0. It then opens ChooseCourseActivity
                            // only when studentId is positive; otherwise it shows a toast. The
                            // refusal request is sent in both cases.
                            confirmCourse(model, refuseCode, ignore = false, accept = false, confirmMessage = 0)
                            if (model.studentId > 0) {
                                //已绑定,进入约课老界面
                                ChooseCourseActivity.launchForStudent(view.context, model.studentId)
                            } else {
                                //学员未绑定
                                ToastUtils.showToast("不能帮未绑定学员约课")
                            }
                            MarsUtils.onEvent("约课设置-帮学员约课-拒绝学员约课弹窗")


                        }
                    })
                    .build()
                    .showDialog()


            // This event is logged after showDialog returns, once the dialog is displayed, not
            // when a button is pressed.
            MarsUtils.onEvent("约课设置-拒绝学员约课弹窗呼出")
        }
    }
}
