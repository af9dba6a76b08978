/*
 * Binds one student row: avatar, name, phone, subject and a check that shows whether the student
 * may book without confirmation. Tapping the phone starts a call. Tapping the check sends the
 * inverse of isBookable to BookableSettingApi in the background. Only when the request succeeds
 * does it flip the check, copy the result into isBookable and add or remove the student in
 * StudentManager's selected set. StudentBookableSettingFragment reads that set when it marks
 * bookable students.
 */
package cn.callalin.android.mars.refactor.business.reservation.mvp.presenter

import cn.callalin.android.core.utils.ToastUtils
import cn.callalin.android.mars.api.pojo.StudentItem
import cn.callalin.android.mars.refactor.business.explore.StudentManager
import cn.callalin.android.mars.refactor.business.reservation.http.api.BookableSettingApi
import cn.callalin.android.mars.refactor.business.reservation.mvp.view.WaitingTrainingView
import cn.callalin.android.mars.refactor.common.utils.ImageUtils
import cn.callalin.android.mars.runInBackground
import cn.callalin.android.mars.util.DialogHelper
import cn.callalin.android.mars.util.MarsUtils
import cn.callalin.android.ui.framework.mvp.BasePresenter

import org.jetbrains.anko.onClick

class WaitingTrainingPresenter(view: WaitingTrainingView) : BasePresenter<WaitingTrainingView, StudentItem>(view) {
    override fun bind(model: StudentItem) {
        bindStudent(model)
    }

    fun bindStudent(item: StudentItem?) {
        if (item != null) {
            ImageUtils.setAvatar(view.avatar, item.avatar)
            view.name.text = item.name
            view.phone.text = item.phone
            view.subject.text = item.subjectName
            view.check.isChecked = item.isBookable

            view.phone.onClick {
                // 呼叫
                MarsUtils.callPhone(view.context, item.phone)
            }

            // 设置约课白名单
            view.check.onClick {
                runInBackground(
                        {
                            // The requested value comes from item.isBookable, not from the check's
                            // state, so it is always the opposite of the last confirmed value.
                            BookableSettingApi().updateBookingAble(item.callalinId, !item.isBookable)
                        },
                        {result->
                            if (result) {
                                // The check and the model change only after the request succeeds.
                                // On failure both keep their old value and a toast is shown.
                                view.check.isChecked = !view.check.isChecked
                                item.isBookable = view.check.isChecked

                                // Checked adds the student to the selected set with a tip that
                                // bookings need no approval. Unchecked removes the student with a
                                // tip that approval is needed again.
                                if (view.check.isChecked) {
                                    StudentManager.getInstance().addSelectedStudent(item)
                                    DialogHelper.showTipsDialog(view.context, "已将学员添加到白名单，学员可直接预约课程，不需要您确认！")
                                    MarsUtils.onEvent("打开开关-约课学员")
                                } else {
                                    StudentManager.getInstance().removeSelectedStudent(item)
                                    DialogHelper.showTipsDialog(view.context, "已将学员移除白名单，学员再次约课需要您的确认！")
                                    MarsUtils.onEvent("我知道了-关闭开关弹窗-约课学员")
                                    MarsUtils.onEvent("关闭开关-约课学员")
                                }
                            } else {
                                ToastUtils.showToast("设置失败")
                            }
                        },
                        true,false, "设置中..."
                )
            }
        }
    }
}
