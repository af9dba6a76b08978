/*
 * Lets the user set a reminder period's start and end times through a time picker, and turn a
 * switch on or off. The four hour and minute fields hold the chosen times. The two TextViews show
 * each time as zero-padded HH:mm after a today or next-day label. Picking a start time also
 * redraws the end label, because whether the end falls on the next day depends on the start.
 * Turning the switch on needs confirmation in a dialog, while turning it off happens at once.
 */
package cn.callalin.android.mars.refactor.business.settings.fragment

import android.os.Bundle
import android.view.View
import android.widget.TextView
import cn.callalin.android.mars.R
import cn.callalin.android.mars.core.refactor.fragment.MarsAsyncLoadFragment
import cn.callalin.android.mars.coach.business.tools.comment.view.TimePickerDialog
import cn.callalin.android.mars.coach.business.main.timetable.utils.DataUtils
import cn.callalin.android.mars.coach.common.view.BogusCheckBox
import cn.callalin.android.mars.view.alertdialog.CommonAlertDialog
import org.jetbrains.anko.onClick

/**
 * 新消息提醒Fragment
 */
class NewNotificationSettingFragment : MarsAsyncLoadFragment() {
    companion object {
        private const val TODAY_LABEL = "当天"
        private const val NEXT_DAY_LABEL = "次日"
    }

    private lateinit var startTime: TextView
    private lateinit var endTime: TextView
    private lateinit var noticeSwitch: BogusCheckBox

    /**
     * These fields start at 0 and change only in the picker callbacks, so they are the only record
     * of the chosen times.
     */
    private var startHour: Int = 0
    private var startMinute: Int = 0
    private var endHour: Int = 0
    private var endMinute: Int = 0

    override fun getLayoutResId(): Int = R.layout.mars__fragment_new_notification_setting

    /**
     * initView must run first, because the listeners read the lateinit views.
     */
    override fun onInflated(view: View?, savedInstanceState: Bundle?) {
        initView()
        initListeners()
        initData()
    }

    private fun initView() {
        startTime = view?.findViewById(R.id.start_time) as TextView
        endTime = view?.findViewById(R.id.end_time) as TextView
        noticeSwitch = view?.findViewById(R.id.notice_switch) as BogusCheckBox
    }

    private fun initListeners() {
        startTime.onClick {
            // Removes the today label so that only the HH:mm text is passed on for the picker to
            // parse.
            buildTimePicker(formatStartTime(startHour, startMinute).replace(TODAY_LABEL, ""),
                    object : TimePickerDialog.OnOkClickListener {
                        override fun onOkClick(hour: Int, minute: Int) {
                            startHour = hour
                            startMinute = minute
                            startTime.text = formatStartTime(startHour, startMinute)
                            // Redrawn because the end's next-day label is worked out against the
                            // new start time.
                            endTime.text = formatEndTime(endHour, endMinute)
                        }
                    }).show()
        }

        endTime.onClick {
            // formatStartTime only adds the today label, so the second replace never matches here
            // and HH:mm is what remains.
            buildTimePicker(formatStartTime(endHour, endMinute).replace(TODAY_LABEL, "").replace(NEXT_DAY_LABEL, ""),
                    object : TimePickerDialog.OnOkClickListener {
                        override fun onOkClick(hour: Int, minute: Int) {
                            endHour = hour
                            endMinute = minute
                            endTime.text = formatEndTime(endHour, endMinute)
                        }

                    }).show()
        }

        noticeSwitch.setListener(object : BogusCheckBox.CheckBoxCheckedListener {
            override fun onCheckedChanged(isChecked: Boolean) {
            }

        })


        noticeSwitch.onClick {
            // A checked switch is unchecked directly. An unchecked one is checked only from the
            // dialog's positive button, so cancelling leaves it off.
            if (noticeSwitch.isChecked()) {
                noticeSwitch.setChecked(!noticeSwitch.isChecked());

            } else {
                CommonAlertDialog.Builder().setButtonMode(CommonAlertDialog.DialogButtonMode.DOUBLE_BUTTONS)
                        .setContent2("您确认要将消息提醒时段设置为全天提醒吗？")
                        .setNegativeButtonText("取消")
                        .setPositiveButtonText("确定")
                        .setPositiveListener(object : CommonAlertDialog.ButtonClickListener {
                            override fun onClick() {
                                noticeSwitch.setChecked(!noticeSwitch.isChecked())
                            }
                        }).build().showDialog()
            }
        }
    }


    private fun initData() {

    }

    private fun formatStartTime(hour: Int, minute: Int): String {
        // Pads values below 10, so hour 7 and minute 5 give TODAY_LABEL followed by "07:05".
        var strHour = if (hour < 10) "0$hour" else "$hour"
        var strMinute = if (minute < 10) "0$minute" else "$minute"

        return TODAY_LABEL + strHour + ":" + strMinute
    }

    /**
     * The label is chosen from the startHour, startMinute, endHour and endMinute fields, not the
     * parameters, which only supply the digits. For example, a start of 22:00 and an end of 06:30
     * give NEXT_DAY_LABEL plus "06:30". Equal times count as today.
     */
    private fun formatEndTime(hour: Int, minute: Int): String {
        var tip = if (startHour > endHour) {
            NEXT_DAY_LABEL
        } else if (startHour < endHour) {
            TODAY_LABEL
        } else if (startHour == endHour) {
            if (startMinute > endMinute) {
                NEXT_DAY_LABEL
            } else {
                TODAY_LABEL
            }
        } else {
            TODAY_LABEL
        }

        var strHour = if (hour < 10) "0$hour" else "$hour"
        var strMinute = if (minute < 10) "0$minute" else "$minute"

        return tip + strHour + ":" + strMinute
    }

    /**
     * Reads the picker's initial hour and minute from the HH:mm text, passing 8 and 0 as the
     * fallback values to the DataUtils parsers.
     */
    private fun buildTimePicker(tip: String, onOkClickListener: TimePickerDialog.OnOkClickListener): TimePickerDialog {
        val timePickerDialog = TimePickerDialog.Builder(context)
                .setHour(DataUtils.parseHourOrDefault(tip, 8))
                .setMinute(DataUtils.parseMinuteOrDefault(tip, 0))
                .setOnOkClickListener(onOkClickListener)
                .create()
        return timePickerDialog
    }
}
