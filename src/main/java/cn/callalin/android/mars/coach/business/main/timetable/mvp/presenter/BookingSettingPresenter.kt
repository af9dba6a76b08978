/*
 * Drives a booking-settings screen by filling a BookingSettingView from a TemplateModel and
 * reading the edited values back as ints. bind must run first: it fills the fields, registers
 * every listener and copies the model's student ids into StudentManager's selection. checkInput
 * checks three of the text fields and shows a toast for the first bad one. Toggling the checkbox
 * sends a ReserveCourseApi close or open request; on success the checkbox flips and listener is
 * told the new state. selectIndex is shared by bind, the duration picker in onClick and
 * getClassHour.
 */
package cn.callalin.android.mars.coach.business.main.timetable.mvp.presenter

import cn.callalin.android.core.utils.CollectionUtils
import utils.NumberParser
import cn.callalin.android.core.utils.ToastUtils

import app.presenter.BasePresenter2

import android.support.v7.app.AlertDialog
import android.text.TextUtils
import android.view.View

import cn.callalin.android.mars.coach.business.main.timetable.CourseManager
import cn.callalin.android.mars.coach.business.main.timetable.activity.StudentBookableSettingActivity
import cn.callalin.android.mars.coach.business.main.timetable.http.api.ReserveCourseApi
import cn.callalin.android.mars.coach.business.main.timetable.mvp.model.TemplateModel
import cn.callalin.android.mars.coach.business.main.timetable.mvp.view.BookingSettingView
import cn.callalin.android.mars.coach.business.main.timetable.utils.EditTextUtils
import cn.callalin.android.mars.coach.business.tools.student.StudentManager
import cn.callalin.android.mars.coach.common.view.AddAndSubtractView
import cn.callalin.android.mars.common.api.pojo.StudentItem
import cn.callalin.android.mars.common.dialog.MarsAlertDialog
import cn.callalin.android.mars.common.util.MarsUtils
import cn.callalin.android.mars.core.kt.runInBackgroundFor
import cn.callalin.android.mars.core.kt.runWithErrorCallbackFor

class BookingSettingPresenter(view: BookingSettingView)
    : BasePresenter2<BookingSettingView, TemplateModel>(view), View.OnClickListener {
    /**
     * Becomes true the first time any view routed to onClick is tapped and is never reset here;
     * the checkbox has its own listener, so toggling it does not set this.
     */
    private var clicked = false
    val isClicked: Boolean
        get() = this.clicked
    /**
     * Durations in minutes; selectIndex indexes this array, and the picker's names array in
     * onClick lists the same values in the same order.
     */
    private val items = arrayOf(30, 45, 60)
    /**
     * Starts at 2, so getClassHour returns 60 until bind or the picker changes it.
     */
    private var selectIndex = 2

    fun getMaxSubject(): Int {
        // Parses the field's current text through NumberParser; for values that are in range, call
        // checkInput first.
        return NumberParser.parseInt(view.getMaxSubject().text.toString())
    }

    fun getMaxSubjectOneWeek(): Int {
        return NumberParser.parseInt(view.getMaxSubjectOneWeek().text.toString())
    }

    fun getBookingBefore(): Int {
        return NumberParser.parseInt(view.getBookingBefore().text.toString())
    }

    fun getCancelBefore(): Int {
        return NumberParser.parseInt(view.getCancelBefore().text.toString())
    }

    /**
     * Reads the cached picker choice rather than the label text, for example selectIndex 1 gives
     * 45.
     */
    fun getClassHour(): Int {
        return items[selectIndex]
    }

    /**
     * The step counter's current count, as set by bind or changed by the user.
     */
    fun getKe2ClassHour(): Int {
        return view.getKe2ClassHour().count
    }

    fun getKe3ClassHour(): Int {
        return view.getKe3ClassHour().count
    }

    // 校验各输入项，不合法时提示并返回false
    fun checkInput(): Boolean {
        // The checks run in a fixed order, and only the first failure shows a toast. For example,
        // an empty booking field hides a bad cancel value until it is filled.
        if (TextUtils.isEmpty(view.getBookingBefore().text)) {
            ToastUtils.show("请填写约车提前时间")
            return false
        }
        // Integer.valueOf needs text it can parse; the bounds are inclusive, so 0 and 99 pass and
        // 100 fails.
        if (Integer.valueOf(view.getBookingBefore().text.toString()) < 0
                || Integer.valueOf(view.getBookingBefore().text.toString()) > 99) {
            ToastUtils.show("学员约车至少需要提前的时间设置必须在0～99小时之间")
            return false
        }
        if (TextUtils.isEmpty(view.getMaxSubject().text)) {
            ToastUtils.show("请填写可预约课程数")
            return false
        }
        // The daily maximum must be 1 to 12 inclusive, so 0 is rejected here even though bind
        // leaves the field blank for a model value of 0.
        if (Integer.valueOf(view.getMaxSubject().text.toString()) < 1
                || Integer.valueOf(view.getMaxSubject().text.toString()) > 12) {
            ToastUtils.show("单个学员单日最多可预约课程数设置必须在1～12次之间")
            return false
        }
        if (TextUtils.isEmpty(view.getCancelBefore().text)) {
            ToastUtils.show("请填写取消约车时间")
            return false
        }
        if (Integer.valueOf(view.getCancelBefore().text.toString()) < 0
                || Integer.valueOf(view.getCancelBefore().text.toString()) > 99) {
            ToastUtils.show("学员取消约车至少需要提前的时间设置必须在0～99小时之间")
            return false
        }
        // The seven-day field is not checked by this method.
        return true
    }


    override fun bind(model: TemplateModel?) {
        // A null model returns early, so no listeners are registered and the checkbox and rows do
        // nothing.
        if (model == null) {
            return
        }
        // Zero is a valid ahead time and is shown; negative values leave the field's existing
        // text.
        if (model.getBookingCourseAheadTime() >= 0) {
            view.getBookingBefore().setText(model.getBookingCourseAheadTime().toString())
        }
        if (model.getCancelBookingCourseAheadTime() >= 0) {
            view.getCancelBefore().setText(model.getCancelBookingCourseAheadTime().toString())
        }
        // The course counts are written only when positive, unlike the ahead times.
        if (model.getDayMaxCourseNum() > 0) {
            view.getMaxSubject().setText(model.getDayMaxCourseNum().toString())
        }
        if (model.getSevenDayMaxCourseNum() > 0) {
            view.getMaxSubjectOneWeek().setText(model.getSevenDayMaxCourseNum().toString())
        }

        // Writes 60 back into the model itself, so later reads of getClassTime also see 60.
        if (model.getClassTime() <= 0) {
            model.setClassTime(60)
        }
        view.getDurationClassHour().setText(model.getClassTime().toString() + "分钟/课时")
        // Values other than 30, 45 and 60 fall back to index 2. For example, 45 gives index 1, so
        // getClassHour returns 45.
        selectIndex = indexOfClassHour(model.getClassTime())
        view.getKe2ClassHour().setCount(model.getSubject2ClassHour())
        view.getKe3ClassHour().setCount(model.getSubject3ClassHour())
        // The checkbox shows the opposite of the model's close flag.
        view.getBogusCheckBox().setChecked(!model.isClose())

        view.getSelectStudentLayout().setOnClickListener(this)
        view.getBookingBefore().setOnClickListener(this)
        view.getBookingBeforeLayout().setOnClickListener(this)
        view.getCancelBefore().setOnClickListener(this)
        view.getBookingCancelBeforeLayout().setOnClickListener(this)
        view.getMaxSubject().setOnClickListener(this)
        view.getBookingMaxSubjectLayout().setOnClickListener(this)
        view.getClassHour().setOnClickListener(this)

        //先同步可约课学员的选中状态到StudentManager
        syncSelectedStudents(toStudentItems(model.getStudentList()))
        // The branch is chosen by isChecked as read at click time. CourseManager listeners are
        // notified after close or open has been called, whatever the request's result.
        view.getBogusCheckBox().setOnClickListener(View.OnClickListener {
            if (view.getBogusCheckBox().isChecked()) {
                close(false)
            } else {
                open()
            }
            CourseManager.getInstance().notifyListeners()
        })
        view.getKe2ClassHour().setOnValueChangedListener(object : AddAndSubtractView.OnValueChangedListener {
            override fun onValueChanged(s: CharSequence) {
                MarsUtils.onEvent("课时统计-科二加减操作-约课高级设置页")
            }
        })
        view.getKe3ClassHour().setOnValueChangedListener(object : AddAndSubtractView.OnValueChangedListener {
            override fun onValueChanged(s: CharSequence) {
                MarsUtils.onEvent("课时统计-科三加减操作-约课高级设置页")
            }
        })
    }

    /**
     * A null or empty list gives null; otherwise each id string is wrapped in its own StudentItem.
     */
    private fun toStudentItems(studentList: List<String>?): List<StudentItem>? {
        if (CollectionUtils.isEmpty(studentList)) {
            return null
        }
        return studentList!!.map {
            StudentItem(it)
        }
    }

    /**
     * Only students found in StudentManager groups 2L and 3L are selected. Ids with no match in
     * either group are dropped.
     */
    private fun syncSelectedStudents(studentItems: Collection<StudentItem>?) {
        if (CollectionUtils.isEmpty(studentItems)) {
            return
        }
        val selectedStudentIds = studentItems!!.map { it.callalinId }
        // Because a HashSet is used, a student found in both groups is kept once, according to
        // StudentItem's equality.
        val selectStudents = HashSet<StudentItem>()
        val studentGroup1 = StudentManager.getInstance().getGroup(2L)
        if (studentGroup1 != null && CollectionUtils.isNotEmpty(studentGroup1.studentList)) {
            for (item in studentGroup1.studentList) {
                if (selectedStudentIds.contains(item.callalinId)) {
                    selectStudents.add(item)
                }
            }
        }
        val studentGroup2 = StudentManager.getInstance().getGroup(3L)
        if (studentGroup2 != null && CollectionUtils.isNotEmpty(studentGroup2.studentList)) {
            for (item in studentGroup2.studentList) {
                if (selectedStudentIds.contains(item.callalinId)) {
                    selectStudents.add(item)
                }
            }
        }
        // If nothing matches, StudentManager's earlier selection is kept rather than cleared.
        if (CollectionUtils.isEmpty(selectStudents)) {
            return
        }
        StudentManager.getInstance().setSelectedStudents(selectStudents)
    }

    /**
     * Reverses items. For example, 30 gives 0, 60 gives 2, and 50 gives the default 2.
     */
    private fun indexOfClassHour(classHour: Int): Int {
        when (classHour) {
            30 -> return 0
            45 -> return 1
            60 -> return 2
        }
        return 2
    }

    /**
     * Shows upLayout and the tip for the open state; showStoppedTips hides it.
     */
    fun showOpenedTips() {
        view.getUpLayout().setVisibility(View.VISIBLE)
        view.getTips().setText("开关关闭后，您将不再开放约课服务，可点击开关再次开启")
    }

    fun showStoppedTips() {
        view.getUpLayout().setVisibility(View.GONE)
        view.getTips().setText("您已停止约课服务，可点击开关再次开启")
    }

    /**
     * Passing force false on the first try lets the server answer with error codes. Choosing the
     * positive button of the 91001 dialog calls this again with force true.
     */
    private fun close(force: Boolean) {
        runWithErrorCallbackFor(this, {
            ReserveCourseApi().close(force)
        }, {
            if (it) {
                // Flips the checkbox instead of setting a fixed value, then reports close=true to
                // listener.
                view.getBogusCheckBox().setChecked(!view.getBogusCheckBox().isChecked)
                if (listener != null) {
                    listener!!.onChange(true)
                }
            }
        }, object : Function2<Int, String?, Unit> {
            override fun invoke(code: Int, msg: String?): Unit = run {
                when (code) {
                    91001 -> {
                        MarsAlertDialog.Builder().setButtonMode(MarsAlertDialog.ButtonMode.DOUBLE_BUTTONS)
                                .setContent(msg).setNegativeButtonText2("暂不关闭")
                                .setPositiveButtonText("取消约课并关闭").setCancelListener(MarsAlertDialog.ButtonClickListener { })
                                .setPositiveListener(MarsAlertDialog.ButtonClickListener { close(true) })
                                .build().showDialog()
                    }
                    // This code is handled like a success: the checkbox flips and listener gets
                    // true. After that, a single-button dialog with the server message is shown.
                    91002 -> {
                        view.getBogusCheckBox().setChecked(!view.getBogusCheckBox().isChecked)
                        if (listener != null) {
                            listener!!.onChange(true)
                        }
                        MarsAlertDialog.Builder().setDismissOnOutsideClick(false).setButtonMode(MarsAlertDialog.ButtonMode.SINGLE_BUTTON).setContent(msg).setNegativeButtonText2("我知道了").setConfirmListener(MarsAlertDialog.ButtonClickListener { }).build().showDialog()
                    }
                }

                Unit
            }
        }, true, false, null)
        // Logged on every call, including the forced retry, so one close confirmed through the
        // dialog logs the event twice.
        MarsUtils.onEvent("约课设置-约课功能关闭")
    }

    /**
     * Unlike close, no error callback is passed, so a failed open shows no dialog here.
     */
    private fun open() {
        runInBackgroundFor(this, {
            ReserveCourseApi().open()
        }, {
            if (it) {
                if (listener != null) {
                    listener!!.onChange(false)
                }
                // listener is notified before the checkbox flips, the reverse of the order used in
                // close.
                view.getBogusCheckBox().setChecked(!view.getBogusCheckBox().isChecked)
                ToastUtils.show("已成功开启约课服务")
            }
        }, true, false, null)
        MarsUtils.onEvent("约课设置-约课功能打开")
    }

    override fun onClick(v: View) {
        clicked = true
        // Views are matched by reference. Each input row and its text field both focus the same
        // field and put the cursor at its end.
        if (v === view.getSelectStudentLayout()) {
            StudentBookableSettingActivity.start(v.getContext())
            MarsUtils.onEvent("约课学员管理-约课设置")
        } else if (v === view.getBookingBefore()) {
            EditTextUtils.focusAndMoveCursorToEnd(view.getBookingBefore())
        } else if (v === view.getBookingBeforeLayout()) {
            EditTextUtils.focusAndMoveCursorToEnd(view.getBookingBefore())
        } else if (v === view.getCancelBefore()) {
            EditTextUtils.focusAndMoveCursorToEnd(view.getCancelBefore())
        } else if (v === view.getBookingCancelBeforeLayout()) {
            EditTextUtils.focusAndMoveCursorToEnd(view.getCancelBefore())
        } else if (v === view.getMaxSubject()) {
            EditTextUtils.focusAndMoveCursorToEnd(view.getMaxSubject())
        } else if (v === view.getBookingMaxSubjectLayout()) {
            EditTextUtils.focusAndMoveCursorToEnd(view.getMaxSubject())
        } else if (v == view.getClassHour()) {
            // Choosing an item updates the label and selectIndex together and then dismisses the
            // dialog. Cancelling leaves both unchanged.
            val names = arrayOf("30", "45", "60")
            AlertDialog.Builder(view.getContext()).setSingleChoiceItems(names, selectIndex) { di, index ->
                view.getDurationClassHour().setText(names[index] + "分钟/课时")
                selectIndex = index
                di.dismiss()
            }.setTitle("请选择课时时长").show()
            MarsUtils.onEvent("课时统计-课时时长-约课高级设置页")
        }
    }


    /**
     * Set by the caller and optional. onChange gets true after a successful or 91002 close and
     * false after a successful open.
     */
    var listener: OnReserveCourseStatusChangeListener? = null

    interface OnReserveCourseStatusChangeListener {
        fun onChange(close: Boolean)
    }

}
