/*
 * Fills a student row with avatar, name and subject, and binds a switch to the student's bookable
 * flag. A switch click sends the inverse of the current flag to the server in the background. On
 * success the switch, the item's flag and the shared selected-student list in StudentManager are
 * updated together, and a dialog and analytics events follow. On failure only a toast is shown and
 * nothing is changed locally.
 */
package cn.callalin.android.mars.coach.business.main.timetable.mvp.presenter

import cn.callalin.android.core.utils.ToastUtils

import android.view.View

import cn.callalin.android.ui.framework.mvp.BasePresenter

import cn.callalin.android.mars.coach.business.main.timetable.http.api.BookableSettingApi
import cn.callalin.android.mars.coach.business.main.timetable.mvp.view.WaitingTrainingView
import cn.callalin.android.mars.coach.business.tools.student.StudentManager
import cn.callalin.android.mars.coach.common.utils.MarsImageUtils
import cn.callalin.android.mars.common.api.pojo.StudentItem
import cn.callalin.android.mars.common.util.MarsUtils
import cn.callalin.android.mars.common.util.showMessageDialog
import cn.callalin.android.mars.core.kt.runInBackgroundFor

import ui.onClick

class WaitingTrainingPresenter(view: WaitingTrainingView) : BasePresenter<WaitingTrainingView, StudentItem>(view) {
    override fun bind(item: StudentItem?) {
        // A null item leaves the row as it was and registers no click handler.
        item ?: return
        MarsImageUtils.loadPlaceholderImage(view.avatar, item.avatar)
        view.name.text = item.name
        view.subject.text = item.subjectName
        view.check.isChecked = item.isBookable

        // This row type never shows the phone icon.
        view.phone.visibility = View.GONE

        onClick(view.check) {
            runInBackgroundFor(this, {
                // The request is built from the item's flag, not from the switch, so the value
                // sent is always the opposite of what was last confirmed.
                BookableSettingApi().updateBookingAble(item.callalinId, !item.isBookable)
            }, {
                // The background result is used as a success flag; local state changes only when
                // it is true.
                if (it) {
                    view.check.isChecked=!view.check.isChecked
                    // Copying the switch state back into the item keeps the next click's request
                    // the inverse of this one.
                    item.isBookable = view.check.isChecked
                    if (view.check.isChecked) {
                        // The student is added to or removed from the manager's selection list
                        // along with the switch, so that list follows each confirmed change.
                        StudentManager.getInstance().addSelectedStudent(item)
                        showMessageDialog(view.context,"已将学员添加到白名单，学员可直接预约课程，不需要您确认！")
                        MarsUtils.onEvent("打开开关-约课学员")
                    } else {
                        StudentManager.getInstance().removeSelectedStudent(item)
                        showMessageDialog(view.context,"已将学员移除白名单，学员再次约课需要您的确认！")
                        MarsUtils.onEvent("我知道了-关闭开关弹窗-约课学员")
                        MarsUtils.onEvent("关闭开关-约课学员")
                    }
                } else {
                    ToastUtils.showToast("设置失败")
                }
            }, true, false, "设置中...")
        }
    }
}
