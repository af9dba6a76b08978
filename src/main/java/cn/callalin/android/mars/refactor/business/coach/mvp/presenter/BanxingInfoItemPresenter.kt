/*
 * Fills one course row from a CourseModel: the name, a description line joined from up to three
 * text fields, and the price. It also wires the edit and delete buttons. Both buttons first
 * compare the current user's jiaxiaoId with the NO_SCHOOL id. Users at or below it get a
 * two-button dialog whose positive action opens SelectDriveSchoolActivity. All other users reach
 * ManageCourseListener, which gets the whole model on edit and only jiaxiaoCourseId on delete.
 */
package cn.callalin.android.mars.refactor.business.coach.mvp.presenter

import android.view.View

import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.mars.activity.SelectDriveSchoolActivity
import cn.callalin.android.mars.refactor.business.coach.AddNewSchoolState
import cn.callalin.android.mars.refactor.business.coach.listener.ManageCourseListener
import cn.callalin.android.mars.refactor.business.coach.mvp.view.BanxingInfoItemView
import cn.callalin.android.mars.refactor.business.microschool.mvp.model.CourseModel
import cn.callalin.android.mars.refactor.common.manager.MarsUserManager
import cn.callalin.android.mars.view.alertdialog.CommonAlertDialog
import cn.callalin.android.ui.framework.mvp.BaseModel
import cn.callalin.android.ui.framework.mvp.BasePresenter

import org.jetbrains.anko.onClick

class BanxingInfoItemPresenter(view: BanxingInfoItemView, val manageCourseListener: ManageCourseListener) : BasePresenter<BanxingInfoItemView>(view) {
    override fun bind(model: BaseModel?) {
        // A null model passes the cast and is ignored, while a model of another type throws
        // ClassCastException.
        bindCourse(model as CourseModel?)
    }

    fun bindCourse(data: CourseModel?) {
        // A null model leaves the row as it was, including any click listeners set by an earlier
        // bind.
        if (data != null) {
            view.banxingName.text = data.name
            // The description is hidden only when all three strings are empty.
            if (StringUtils.isEmpty(data.pickUpTypeString)
                    && StringUtils.isEmpty(data.trainingTimeDesc)
                    && StringUtils.isEmpty(data.studentsPerCarDesc)) {
                view.desc.visibility = View.GONE
            } else {
                view.desc.visibility = View.VISIBLE
                // pickUpTypeString is used without a check, and each optional part adds two spaces
                // in front. For example, "A", "B" and "" give "A  B", and "", "B" and "C" give "
                // B  C" with leading spaces.
                view.desc.text =
                        data.pickUpTypeString +
                                (if (StringUtils.isNotEmpty(data.trainingTimeDesc)) "  " + data.trainingTimeDesc else "") +
                                (if (StringUtils.isNotEmpty(data.studentsPerCarDesc)) "  " + data.studentsPerCarDesc else "")
            }

            // A price of zero or less leaves the existing price text unchanged.
            if (data.price > 0) {
                view.price.text = "￥" + data.price
            }

            // Coaches without their own driving school are asked to add one before editing courses
            view.editButton.onClick {
                val marsUser = MarsUserManager.getInstance().user
                // With no user, this check is skipped and the listener is called directly.
                if (marsUser != null && marsUser.jiaxiaoId <= AddNewSchoolState.NO_SCHOOL.schoolId) {
                    CommonAlertDialog.Builder().setContent2("您还没有添加自己的驾校，不能编辑班型信息")
                            .setButtonMode(CommonAlertDialog.DialogButtonMode.DOUBLE_BUTTONS)
                            .setNegativeButtonText("取消")
                            .setPositiveButtonText("添加驾校")
                            .setPositiveListener(object : CommonAlertDialog.ButtonClickListener {
                                override fun onClick() {
                                    SelectDriveSchoolActivity.startFromContext(view.context)
                                }
                            })
                            .build()
                            .showDialog()
                    // This leaves only the click lambda, so the listener is not told about the
                    // click.
                    return@onClick
                }
                manageCourseListener.onCourseClicked(data)
            }

            view.deleteButton.onClick {
                val marsUser = MarsUserManager.getInstance().user
                // This is the same school check as the edit button. It has to pass before a delete
                // request reaches the listener.
                if (marsUser != null && marsUser.jiaxiaoId <= AddNewSchoolState.NO_SCHOOL.schoolId) {
                    CommonAlertDialog.Builder().setContent2("您还没有添加自己的驾校，不能编辑班型信息")
                            .setButtonMode(CommonAlertDialog.DialogButtonMode.DOUBLE_BUTTONS)
                            .setNegativeButtonText("取消")
                            .setPositiveButtonText("添加驾校")
                            .setPositiveListener(object : CommonAlertDialog.ButtonClickListener {
                                override fun onClick() {
                                    SelectDriveSchoolActivity.startFromContext(view.context)
                                }
                            })
                            .build()
                            .showDialog()
                    return@onClick
                }
                manageCourseListener.onCourseIdClicked(data.jiaxiaoCourseId)
            }
        }
    }
}
