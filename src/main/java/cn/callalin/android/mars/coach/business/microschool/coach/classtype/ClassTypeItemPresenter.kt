/*
 * Binds one course onto a class-type list row and wires the row's edit and delete buttons. bind
 * fills the name, a joined description line, the price block and the license-duration line, and
 * hides each part that has nothing to show. The discounted and regular branches each set the
 * strike-through, color and visibility of the current-price and label views, so a reused row never
 * keeps the other branch's look. Edit and delete both first compare the signed-in user's school id
 * with the no-school value and offer school selection in a dialog; otherwise they hand the course
 * to the listener.
 */
package cn.callalin.android.mars.coach.business.microschool.coach.classtype

import android.graphics.Paint
import android.view.View
import android.widget.TextView
import cn.callalin.android.mars.R
import cn.callalin.android.mars.coach.business.microschool.coach.TakeLicenseTime
import cn.callalin.android.mars.coach.business.microschool.coach.activity.SelectDriveSchoolActivity
import cn.callalin.android.mars.coach.business.microschool.coach.course.CourseModel
import cn.callalin.android.mars.coach.business.microschool.coach.listener.ManageCourseListener
import cn.callalin.android.mars.coach.business.microschool.coach.mvp.model.AddNewSchoolState
import cn.callalin.android.mars.coach.common.user.MarsUserManager
import cn.callalin.android.mars.common.dialog.MarsAlertDialog
import org.jetbrains.anko.onClick
import app.presenter.BasePresenter2
import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.core.utils.ToastUtils

class ClassTypeItemPresenter(view: ClassTypeItemView, val listener: ManageCourseListener)
    : BasePresenter2<ClassTypeItemView, CourseModel>(view) {

    override fun bind(model: CourseModel?) {
        // A null model leaves the row exactly as it was last bound.
        model ?: return
        view.banxingName.text = "${model.type}  ${model.courseClassName}"
        // The description line is hidden only when all three parts are empty.
        if (StringUtils.isEmpty(model.pickUpTypeString) && StringUtils.isEmpty(model.trainingTimeDesc)
                && StringUtils.isEmpty(model.studentsPerCarDesc)) {
            view.desc.visibility = View.GONE
        } else {
            view.desc.visibility = View.VISIBLE
            // Parts are joined with two spaces, e.g. pick-up "A", empty time and students "B" give
            // "A  B"; an empty pick-up part with a time "T" gives "  T".
            var desc = model.pickUpTypeString
            desc += if (StringUtils.isNotEmpty(model.trainingTimeDesc)) "  ${model.trainingTimeDesc}" else ""
            desc += if (StringUtils.isNotEmpty(model.studentsPerCarDesc)) "  ${model.studentsPerCarDesc}" else ""
            view.desc.text = desc
        }

        if (model.isConcessionalCourse) {
            // Discounted course: strike through the original price and show the current one beside it
            view.price.paintFlags = view.price.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            view.price.setTextColor(view.resources.getColor(R.color.mars_student__gray_dark_2))

            // The current-price and label views have no fields on the row view, so they are looked
            // up by id on every bind.
            val currentPrice = view.findViewById<TextView>(R.id.currentPrice)
            currentPrice.text = "￥${model.price}"
            view.price.text = "￥${model.originPrice}"

            currentPrice.visibility = View.VISIBLE

            val label = view.findViewById<TextView>(R.id.label)
            label.visibility = View.VISIBLE

        } else {
            view.price.setTextColor(view.resources.getColor(R.color.reduce_orange_color))
            // Clearing the flag with and-inv undoes a strike-through left by an earlier discounted
            // bind.
            view.price.paintFlags = view.price.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
            view.price.text = "￥${model.price}"

            val currentPrice = view.findViewById<TextView>(R.id.currentPrice)
            currentPrice.visibility = View.GONE

            val label = view.findViewById<TextView>(R.id.label)
            label.visibility = View.GONE
        }

        val marsUserManager = MarsUserManager.getInstance()
        // The user-level setting hides the duration for every course, whatever its data.
        if (marsUserManager.isTakeLicenseTimeHidden()) {
            view.takeLicenseDuration.visibility = View.GONE
        } else {
            // examEndTime is parsed as an id; an id that gives no match returns null and the line
            // is hidden.
            val takeLicenseTime = TakeLicenseTime.parseTimeById(model.examEndTime)
            if (takeLicenseTime != null) {
                view.takeLicenseDuration.visibility = View.VISIBLE
                view.takeLicenseDuration.text = "拿本时长：" + takeLicenseTime.durationDaysDesc
            } else {
                view.takeLicenseDuration.visibility = View.GONE
            }
        }
        view.editButton.onClick<View> {
            // Discounted courses never reach the listener's edit path; the user only sees a toast.
            if (model.isConcessionalCourse) {
                ToastUtils.showToast("活动中的班型不能进行编辑")
            } else {
                val marsUser = MarsUserManager.getInstance().marsUser
                // Coaches without their own driving school are sent to pick one first
                if (marsUser != null && marsUser.jiaxiaoId <= AddNewSchoolState.NO_SCHOOL.schoolId) {
                    MarsAlertDialog.Builder()
                        .setContent("您还没有添加自己的驾校，不能编辑班型信息")
                        .setButtonMode(MarsAlertDialog.ButtonMode.DOUBLE_BUTTONS)
                        .setNegativeButtonText2("取消")
                        .setPositiveButtonText("添加驾校")
                        .setPositiveListener(object : MarsAlertDialog.ButtonClickListener {
                            override fun onClick() {
                                SelectDriveSchoolActivity.start(view.context)
                            }
                        })
                        .build()
                        .showDialog()
                } else {
                    listener.onCourseEdited(model)
                }
            }
        }
        // Unlike edit, delete has no discount check, and the listener receives only the course id.
        view.deleteButton.onClick<View> {
            val marsUser = MarsUserManager.getInstance().marsUser
            if (marsUser != null && marsUser.jiaxiaoId <= AddNewSchoolState.NO_SCHOOL.schoolId) {
                MarsAlertDialog.Builder()
                    .setContent("您还没有添加自己的驾校，不能编辑班型信息")
                    .setButtonMode(MarsAlertDialog.ButtonMode.DOUBLE_BUTTONS)
                    .setNegativeButtonText2("取消")
                    .setPositiveButtonText("添加驾校")
                    .setPositiveListener(object : MarsAlertDialog.ButtonClickListener {
                        override fun onClick() {
                            SelectDriveSchoolActivity.start(view.context)
                        }
                    })
                    .build()
                    .showDialog()
            } else {
                listener.onCourseDeleted(model.jiaxiaoCourseId)
            }

        }
    }
}
