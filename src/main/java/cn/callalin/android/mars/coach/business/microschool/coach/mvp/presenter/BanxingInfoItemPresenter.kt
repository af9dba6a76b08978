/*
 * Fills one course-type list row from a CourseModel and sends the row's edit and delete taps to a
 * ManageCourseListener. bind writes the name, an optional description line, the price and an
 * optional license-duration line into the view's child widgets. Both buttons run the same check
 * when tapped: if the current user's school id is at or below AddNewSchoolState.NO_SCHOOL, a
 * two-button dialog offers to open SelectDriveSchoolActivity. Otherwise the edit tap passes the
 * whole model to the listener and the delete tap passes only its jiaxiaoCourseId.
 */
package cn.callalin.android.mars.coach.business.microschool.coach.mvp.presenter

import android.view.View

import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.mars.coach.business.microschool.coach.AddNewSchoolState
import cn.callalin.android.mars.coach.business.microschool.coach.TakeLicenseTime
import cn.callalin.android.mars.coach.business.microschool.coach.activity.SelectDriveSchoolActivity
import cn.callalin.android.mars.coach.business.microschool.coach.listener.ManageCourseListener
import cn.callalin.android.mars.coach.business.microschool.coach.mvp.view.BanxingInfoItemView
import cn.callalin.android.mars.coach.business.microschool.coach.course.CourseModel
import cn.callalin.android.mars.coach.common.user.MarsUserManager
import cn.callalin.android.mars.common.dialog.CommonAlertDialog
import cn.callalin.android.ui.framework.mvp.BasePresenter

import org.jetbrains.anko.onClick

class BanxingInfoItemPresenter(view: BanxingInfoItemView, val listener: ManageCourseListener) : BasePresenter<BanxingInfoItemView, CourseModel>(view) {

    private val itemView: BanxingInfoItemView
        get() = this.view

    override fun bind(model: CourseModel?) {
        model?.apply {
            // The course type and class name are joined by two spaces.
            itemView.banxingName.text = "$type  $courseClassName"


            // The description line is hidden only when all three parts are empty. Otherwise each
            // non-empty later part is added after two spaces, so "A", "" and "B" give "A  B".
            // pickUpTypeString is always placed first as it is, so "", "T" and "" give "  T".
            if (StringUtils.isEmpty(pickUpTypeString) && StringUtils.isEmpty(trainingTimeDesc) && StringUtils.isEmpty(studentsPerCarDesc)) {
                itemView.desc.visibility = View.GONE
            } else {
                itemView.desc.visibility = View.VISIBLE
                itemView.desc.text = pickUpTypeString + (if (StringUtils.isNotEmpty(trainingTimeDesc)) "  $trainingTimeDesc" else "") + if (StringUtils.isNotEmpty(studentsPerCarDesc)) "  $studentsPerCarDesc" else ""
            }

            // When price is zero or negative, the price field keeps whatever text it already had.
            if (price > 0) {
                itemView.price.text = "￥$price"
            }

            val userManager = MarsUserManager.getInstance()
            // The duration line shows only if the user manager does not hide it and examEndTime
            // maps to a TakeLicenseTime; a null result also hides it.
            if (userManager.isTakeLicenseTimeHidden()) {
                itemView.takeLicenseDuration.visibility = View.GONE
            } else {
                val time = TakeLicenseTime.parseTimeById(examEndTime)
                if (time != null) {
                    itemView.takeLicenseDuration.visibility = View.VISIBLE
                    itemView.takeLicenseDuration.text = "拿本时长：${time.durationDaysDesc}"
                } else {
                    itemView.takeLicenseDuration.visibility = View.GONE
                }
            }

            // The user is looked up at tap time, not at bind time. A null user skips the dialog
            // and goes straight to the listener.
            itemView.editButton.onClick {
                val marsUser = MarsUserManager.getInstance().marsUser
                if (marsUser != null && marsUser.jiaxiaoId <= AddNewSchoolState.NO_SCHOOL.schoolId) {
                    CommonAlertDialog.Builder()
                            .setContent2("您还没有添加自己的驾校，不能编辑班型信息")
                            .setButtonMode(CommonAlertDialog.DialogButtonMode.DOUBLE_BUTTONS)
                            .setNegativeText("取消")
                            .setPositiveText("添加驾校")
                            .setPositiveListener(object : CommonAlertDialog.ButtonClickListener {
                                override fun onClick() {
                                    SelectDriveSchoolActivity.start(itemView.context)
                                }
                            })
                            .create()
                            .showDialog()
                } else {
                    // Inside apply, this is the bound CourseModel, so the listener gets the whole
                    // model.
                    listener.onCourseEdited(this)
                }
            }
            itemView.deleteButton.onClick {
                val marsUser = MarsUserManager.getInstance().marsUser
                if (marsUser != null && marsUser.jiaxiaoId <= AddNewSchoolState.NO_SCHOOL.schoolId) {
                    CommonAlertDialog.Builder()
                            .setContent2("您还没有添加自己的驾校，不能编辑班型信息")
                            .setButtonMode(CommonAlertDialog.DialogButtonMode.DOUBLE_BUTTONS)
                            .setNegativeText("取消")
                            .setPositiveText("添加驾校")
                            .setPositiveListener(object : CommonAlertDialog.ButtonClickListener {
                                override fun onClick() {
                                    SelectDriveSchoolActivity.start(itemView.context)
                                }
                            })
                            .create()
                            .showDialog()
                } else {
                    // Deletion needs only the course id, not the whole model.
                    listener.onCourseDeleted(jiaxiaoCourseId)
                }
            }
        }
    }


}
