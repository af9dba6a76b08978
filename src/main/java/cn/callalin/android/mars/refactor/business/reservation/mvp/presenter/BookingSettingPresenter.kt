/*
 * Presenter for a booking-settings screen: it fills the view's fields and switch from a
 * TemplateModel, range-checks the entered limits, and turns the booking service on or off through
 * ReserveCourseApi. bind passes the model to showTemplate, which writes the values, routes clicks
 * on the fields and their rows to this presenter, and updates StudentManager's selected students
 * from the model's id list. The switch runs open or close in the background, flips its checked
 * state again only when the request succeeds, and reports the new state to statusChangeListener.
 * The four Int getters parse the fields' current text on every read; validateInput separately
 * checks three of those fields.
 */
package cn.callalin.android.mars.refactor.business.reservation.mvp.presenter

import android.text.TextUtils
import android.view.View
import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.core.utils.MiscUtils
import cn.callalin.android.core.utils.ToastUtils
import cn.callalin.android.mars.api.pojo.StudentItem
import cn.callalin.android.mars.refactor.business.explore.StudentManager
import cn.callalin.android.mars.refactor.business.reservation.activity.StudentBookableSettingActivity
import cn.callalin.android.mars.refactor.business.reservation.http.api.ReserveCourseApi
import cn.callalin.android.mars.refactor.business.reservation.model.TemplateModel
import cn.callalin.android.mars.refactor.business.reservation.mvp.view.BookingSettingView
import cn.callalin.android.mars.refactor.business.reservation.utils.EditTextUtils
import cn.callalin.android.mars.runInBackground
import cn.callalin.android.mars.runInBackgroundWithError
import cn.callalin.android.mars.util.MarsUtils
import cn.callalin.android.mars.view.alertdialog.CommonAlertDialog
import cn.callalin.android.ui.framework.mvp.BaseModel
import cn.callalin.android.ui.framework.mvp.BasePresenter

class BookingSettingPresenter(view: BookingSettingView) : BasePresenter<BookingSettingView, BaseModel>(view), View.OnClickListener {
    /**
     * Starts false and is set to true by any click that reaches onClick; nothing in this class
     * resets it, so it records whether any field or row was touched.
     */
    var clicked: Boolean = false
        private set

    /**
     * Receives onChange(false) after a successful open, and onChange(true) after a successful
     * close or a close answered with error 91002.
     */
    var statusChangeListener: OnReserveCourseStatusChangeListener? = null

    /**
     * Each getter parses the field text anew through MiscUtils.parseInt, so it reflects edits made
     * after showTemplate.
     */
    val bookingBefore2: Int
        get() = MiscUtils.parseInt(view.bookingBefore.text.toString())

    val maxSubjectPerDay: Int
        get() = MiscUtils.parseInt(view.maxSubject.text.toString())

    val maxSubjectOneWeek2: Int
        get() = MiscUtils.parseInt(view.maxSubjectOneWeek.text.toString())

    val cancelBefore2: Int
        get() = MiscUtils.parseInt(view.cancelBefore.text.toString())

    /**
     * A null model reaches showTemplate, which returns early; a non-null model of another type
     * fails the cast.
     */
    override fun bind(model: BaseModel?) {
        val model2 = model as TemplateModel?
        showTemplate(model2)
    }

    fun validateInput(): Boolean {
        // Checks run in field order and return at the first failure, so only one toast shows; an
        // empty cancel field with valid booking and per-day fields toasts only the cancel prompt.
        if (TextUtils.isEmpty(view.bookingBefore.text)) {
            ToastUtils.showToast("请填写约车提前时间")
            return false
        }
        // Allowed range is 0 to 99 inclusive, so "100" or "-1" toasts and returns false.
        if (view.bookingBefore.text.toString().toInt() < 0 || view.bookingBefore.text.toString().toInt() > 99) {
            ToastUtils.showToast("学员约车至少需要提前的时间设置必须在0～99小时之间")
            return false
        }

        if (TextUtils.isEmpty(view.maxSubject.text)) {
            ToastUtils.showToast("请填写可预约课程数")
            return false
        }
        // The per-day count must be 1 to 12, so unlike the hour fields a 0 is rejected.
        if (view.maxSubject.text.toString().toInt() < 1 || view.maxSubject.text.toString().toInt() > 12) {
            ToastUtils.showToast("单个学员单日最多可预约课程数设置必须在1～12次之间")
            return false
        }


        if (TextUtils.isEmpty(view.cancelBefore.text)) {
            ToastUtils.showToast("请填写取消约车时间")
            return false
        }
        // Same 0 to 99 bound as the booking lead time.
        if (view.cancelBefore.text.toString().toInt() < 0 || view.cancelBefore.text.toString().toInt() > 99) {
            ToastUtils.showToast("学员取消约车至少需要提前的时间设置必须在0～99小时之间")
            return false
        }
        return true
    }

    fun showTemplate(model: TemplateModel?) {
        if (model == null) {
            return
        }
        // Ahead times of 0 are written and negative ones leave the field as it was, while course
        // counts are written only above 0; dayMaxCourseNum 0 keeps whatever maxSubject already
        // held.
        if (model.bookingCourseAheadTime >= 0)
            view.bookingBefore.setText(model.bookingCourseAheadTime.toString() + "")
        if (model.cancelBookingCourseAheadTime >= 0)
            view.cancelBefore.setText(model.cancelBookingCourseAheadTime.toString() + "")
        if (model.dayMaxCourseNum > 0)
            view.maxSubject.setText(model.dayMaxCourseNum.toString() + "")
        if (model.sevenDayMaxCourseNum > 0)
            view.maxSubjectOneWeek.setText(model.sevenDayMaxCourseNum.toString() + "")
        // Checked means the service is open in the model.
        view.bogusCheckBox.isChecked = !model.isClose

        // Each field and its surrounding row both go to onClick, which focuses the same field for
        // either.
        view.selectStudentLayout.setOnClickListener(this)
        view.bookingBefore.setOnClickListener(this)
        view.bookingBeforeLayout.setOnClickListener(this)
        view.cancelBefore.setOnClickListener(this)
        view.bookingCancelBeforeLayout.setOnClickListener(this)
        view.maxSubject.setOnClickListener(this)
        view.bookingMaxSubjectLayout.setOnClickListener(this)
        // A null or empty id list becomes null, and the selection update is skipped.
        collectGroupStudents(toStudentItems(model.studentList))

        // Android toggles the checkbox before calling this listener, so the state read here is the
        // new one; the request then flips the box again only on success.
        view.bogusCheckBox.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (view.bogusCheckBox.isChecked) {
                    close(false)
                } else {
                    open()
                }
            }
        })
    }


    private fun open() {
        // On a true result the listener gets onChange(false) before the checkbox flips and a
        // success toast shows; a false result changes nothing.
        runInBackground(this, {
            ReserveCourseApi().openCourseTemplate()
        }, { result ->
            if (result) {
                if (statusChangeListener != null) {
                    statusChangeListener!!.onChange(false)
                }
                view.bogusCheckBox.isChecked = !view.bogusCheckBox.isChecked
                ToastUtils.showToast("已成功开启约课服务")
            }
        }, true, false)
        // Logged as soon as the request is started, whatever its result.
        MarsUtils.onEvent("约课设置-约课功能打开")
    }

    private fun close(forceClose: Boolean) {
        // Unlike open, this call also passes an error code and message to a third callback.
        runInBackgroundWithError(this, {
            ReserveCourseApi().closeCourseTemplate(forceClose)
        }, { result ->
            if (result) {
                // The checkbox flips here before the listener is told the service is closed.
                view.bogusCheckBox.isChecked = !view.bogusCheckBox.isChecked
                if (statusChangeListener != null) {
                    statusChangeListener!!.onChange(true)
                }
            }
        }, { errorCode, message ->
            when (errorCode) {
                // Error 91001 shows the server message with two buttons: the negative one does
                // nothing, and the positive one retries with forceClose true.
                91001 ->
                    CommonAlertDialog.Builder().setButtonMode(CommonAlertDialog.DialogButtonMode.DOUBLE_BUTTONS)
                            .setContent2(message)
                            .setNegativeButtonText("暂不关闭")
                            .setPositiveButtonText("取消约课并关闭")
                            .setNegativeListener(object : CommonAlertDialog.ButtonClickListener {
                                override fun onClick() {

                                }
                            })
                            .setPositiveListener(object : CommonAlertDialog.ButtonClickListener {
                                override fun onClick() {
                                    close(true)
                                }
                            })
                            .build()
                            .showDialog()
                // Error 91002 is treated like success: flip, notify closed, then show the message
                // in a single-button dialog that touching outside does not dismiss.
                91002 -> {
                    view.bogusCheckBox.isChecked = !view.bogusCheckBox.isChecked
                    if (statusChangeListener != null) {
                        statusChangeListener!!.onChange(true)
                    }
                    CommonAlertDialog.Builder()
                            .setCancelOnTouchOutside(false)
                            .setButtonMode(CommonAlertDialog.DialogButtonMode.SINGLE_BUTTON)
                            .setContent2(message)
                            .setNegativeButtonText("我知道了")
                            .setSingleButtonListener(object : CommonAlertDialog.ButtonClickListener {
                                override fun onClick() {

                                }
                            })
                            .build()
                            .showDialog()
                }
                else -> {
                }
            }
        }, true, false)
        // As in open, logged whatever the outcome.
        MarsUtils.onEvent("约课设置-约课功能关闭")
    }

    /**
     * Wraps each id string in a StudentItem so collectGroupStudents can match on callalinId.
     */
    private fun toStudentItems(students: List<String>?): MutableList<StudentItem>? {
        if (CollectionUtils.isEmpty(students)) {
            return null
        }
        return students!!.map { StudentItem(it) }.toMutableList()
    }


    override fun unbind() {
        super.unbind()
    }


    /**
     * Hides upLayout and shows the stopped tip; showOpenedState does the reverse.
     */
    fun showStoppedState() {
        view.upLayout.visibility = View.GONE
        view.tips.text = "您已停止约课服务，可点击开关再次开启"
    }

    fun showOpenedState() {
        view.upLayout.visibility = View.VISIBLE
        view.tips.text = "开关关闭后，您将不再开放约课服务，可点击开关再次开启"
    }


    // Collects the students of groups 2 and 3 whose ids are in the given list and stores them as selected.
    private fun collectGroupStudents(selectedStudents: MutableCollection<StudentItem>?) {
        // Null or empty input leaves StudentManager's current selection unchanged.
        if (CollectionUtils.isEmpty(selectedStudents)) {
            return
        }
        // The ids are a list, so each contains call is a linear scan for every group member.
        val selectedStudentIds = selectedStudents!!.map { it.callalinId }.toList()
        // A set, so an item found in both groups is stored once, as far as StudentItem equality
        // allows.
        val bookableStudents = HashSet<StudentItem>()
        val bookableFailedStudents = StudentManager.getInstance().getGroupById(2)
        if (bookableFailedStudents != null && CollectionUtils.isNotEmpty(bookableFailedStudents.studentList)) {
            for (studentItem in bookableFailedStudents.studentList) {
                if (selectedStudentIds.contains(studentItem.callalinId)) {
                    bookableStudents.add(studentItem)
                }
            }
        }

        val studentGroupDataModel = StudentManager.getInstance().getGroupById(3)
        if (studentGroupDataModel != null && CollectionUtils.isNotEmpty(studentGroupDataModel.studentList)) {
            for (studentItem in studentGroupDataModel.studentList) {
                if (selectedStudentIds.contains(studentItem.callalinId)) {
                    bookableStudents.add(studentItem)
                }
            }
        }
        // If no id matched, the earlier selection is kept rather than cleared.
        if (!CollectionUtils.isEmpty(bookableStudents)) {
            StudentManager.getInstance().setSelectedStudents(bookableStudents)
        }
    }

    /**
     * Compares by identity against the view's widgets; any other view only sets clicked.
     */
    override fun onClick(v: View) {
        clicked = true
        if (v === view.selectStudentLayout) {
            StudentBookableSettingActivity.launch(v.context)
            MarsUtils.onEvent("约课学员管理-约课设置")
        } else if (v === view.bookingBefore) {
            EditTextUtils.focusAndSelectEnd(view.bookingBefore)
        } else if (v === view.bookingBeforeLayout) {
            EditTextUtils.focusAndSelectEnd(view.bookingBefore)
        } else if (v === view.cancelBefore) {
            EditTextUtils.focusAndSelectEnd(view.cancelBefore)
        } else if (v === view.bookingCancelBeforeLayout) {
            EditTextUtils.focusAndSelectEnd(view.cancelBefore)
        } else if (v === view.maxSubject) {
            EditTextUtils.focusAndSelectEnd(view.maxSubject)
        } else if (v === view.bookingMaxSubjectLayout) {
            EditTextUtils.focusAndSelectEnd(view.maxSubject)
        }
    }

    /**
     * Called after the switch changes state: true for closed, false for opened.
     */
    interface OnReserveCourseStatusChangeListener {
        fun onChange(close: Boolean)
    }
}
