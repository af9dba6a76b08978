/*
 * Binds one booked-student row: it shows the name and avatar, and wires the phone and message
 * buttons to fetch the student's phone number in the background before dialing or opening a
 * prefilled SMS. A long press asks the server whether the booking may be cancelled. If it may, a
 * confirmation dialog leads to cancelCourse, which notifies CourseManager listeners on success.
 * Otherwise the server's toastMessage is shown. Each bind call attaches fresh handlers that
 * capture the given model.
 */
package cn.callalin.android.mars.coach.business.main.timetable.mvp.presenter

import android.content.DialogInterface

import app.presenter.BasePresenter2

import cn.callalin.android.core.callphone.PhoneCallRequest
import cn.callalin.android.mars.coach.business.main.timetable.CourseManager
import cn.callalin.android.mars.coach.business.main.timetable.OnReserveCancelListener
import cn.callalin.android.mars.coach.business.main.timetable.http.api.CancelCourseApi
import cn.callalin.android.mars.coach.business.main.timetable.mvp.model.CourseDetailModel
import cn.callalin.android.mars.coach.business.main.timetable.mvp.view.BookedStudentView
import cn.callalin.android.mars.coach.common.user.MarsUserManager
import cn.callalin.android.mars.coach.common.utils.MarsImageUtils
import cn.callalin.android.mars.common.api.DecryptDataApi
import cn.callalin.android.mars.common.util.MarsUtils
import cn.callalin.android.mars.common.util.showDialog
import cn.callalin.android.mars.core.kt.runInBackgroundFor
import cn.callalin.android.mars.core.kt.runWithExceptionCallback
import cn.callalin.android.mars.core.util.MessageUtils

import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.core.utils.ToastUtils
import cn.callalin.android.core.callphone.PhoneCallManager
import ui.ViewClickBinder

class BookedStudentPresenter(view: BookedStudentView):BasePresenter2<BookedStudentView,CourseDetailModel.BookedStudentModel>(view) {

    var reserveCancelListener: OnReserveCancelListener? = null

    override fun bind(model: CourseDetailModel.BookedStudentModel?) {
        // A null model returns early, so the views keep whatever an earlier bind set.
        if (model == null) return
        view.name.text = model.name
        MarsImageUtils.loadPlaceholderImage(view.avatar, model.avatar)
        ViewClickBinder.bindClick(view.phone,{
            // The lookup block runs first. The later blocks handle its result, an error that
            // carries a message, and a connection failure, as their toasts show.
            runWithExceptionCallback({
                val decryptDataApi = DecryptDataApi()
                decryptDataApi.getCoachStudentPhone(model.studentId)
            },{ phone ->
                if (phone.isNullOrEmpty()) {
                    ToastUtils.show("暂无该学员电话")
                } else {
                    PhoneCallManager.getInstance().callPhone(PhoneCallRequest(phone, "PHONE_CALL_GROUP_ID", "预约练车"))
                    MarsUtils.onEvent("预约练车-打电话")
                }
            },{ _, message ->
                ToastUtils.show(message)
            },{
                ToastUtils.show("网络不给力")
            },true)
        })
        ViewClickBinder.bindClick(view.message,{
            runWithExceptionCallback({
                val decryptDataApi = DecryptDataApi()
                decryptDataApi.getCoachStudentPhone(model.studentId)
            },{ phone ->
                if (phone.isNullOrEmpty()) {
                    ToastUtils.show("暂无该学员电话")
                } else {
                    // The text combines the logged-in coach's name, the date from formatCourseDate
                    // and the training address. The !! on marsUser throws if no user is loaded.
                    val content = String.format("我是%1\$s教练，你已经约课成功，请在%2\$s到%3\$s学习预约课程", MarsUserManager.getInstance().marsUser!!.name, formatCourseDate(model.courseDate, model.startTime), model.trainAddress)
                    MessageUtils.sendSms(view.context, phone ?: "", content)
                    MarsUtils.onEvent("预约练车-发短信")
                }
            },{ _, message ->
                ToastUtils.show(message)
            },{
                ToastUtils.show("网络不给力")
            },true)
        })
        ViewClickBinder.bindLongClick(view,{
            // Rows where isChewang is set consume the long press with no dialog or request.
            if (model.isChewang) {
                true
            } else {
                MarsUtils.onEvent("约课设置-删除-联系学员页")
                // Before any dialog appears, the server is asked whether this student's booking
                // can still be cancelled.
                runInBackgroundFor({
                    CancelCourseApi().getCancelCourseInfo(model.studentId,model.courseId)
                },{
                    // isCancel chooses between a confirm-and-delete dialog and a notice-only
                    // dialog showing the server's toastMessage.
                    if (it.isCancel) {
                        // The first listener cancels the course and then dismisses; the second
                        // only dismisses.
                        showDialog(view.context, "温馨提示", String.format("您确认要删除学员的预约课程吗？删除后学员上课需要重新预约，请和学员沟通好再操作~", model.name), "保留", "删除", true, DialogInterface.OnClickListener { dialog, _ ->
                            cancelCourse(model.studentId,model.courseId)
                            dialog.dismiss()
                        }, DialogInterface.OnClickListener { dialog, _ -> dialog.dismiss() })
                    } else {
                        showDialog(view.context, it.toastMessage, "温馨提示", "我知道了", false)
                        MarsUtils.onEvent("约课设置-我知道了-取消约课弹窗")
                    }
                })
                // Returning true marks the long press as handled once the check has started.
                true
            }
        })
    }

    private fun cancelCourse(studentId: Long, courseId: Long) {
        runInBackgroundFor({
            // The API yields a boolean success flag, which picks the toast below.
            CancelCourseApi().coachCancelStudentCourse(studentId, courseId)
        },{
            if (it) {
                // Registered listeners are told only after a successful cancel, so a failed cancel
                // leaves them untouched.
                CourseManager.getInstance().notifyListeners()
                ToastUtils.show("删除成功")
            } else {
                ToastUtils.show("删除失败")
            }
        },true,false,"取消中...")
    }

    // Turns a "year-month-day" date into the 年/月/日 form followed by the given time
    private fun formatCourseDate(date: String?, t: String): String {
        // A null or empty date yields "", and the time t is dropped with it.
        if (StringUtils.isEmpty(date)) return ""
        // The date is split on "-" and trailing empty pieces are removed, so "Y-M-D-" still gives
        // three parts.
        val array = date!!.split("-".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        // Three parts Y, M, D with time T give "Y年M月D日T". Any other count returns the raw date
        // without the time.
        return if (array.size == 3) array[0] + "年" + array[1] + "月" + array[2] + "日" + t else date
    }
}
