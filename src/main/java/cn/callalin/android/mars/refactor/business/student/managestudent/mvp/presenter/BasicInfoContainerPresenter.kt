/*
 * Fills a student's basic-info header from a StudentItem and wires its click actions. bind casts
 * the generic model and hands it to bindStudentItem, which returns on null and otherwise sets each
 * section's visibility and text from the item's fields, hiding a section when its data is missing.
 * The click handlers close over the item passed in, so every rebind replaces them with handlers
 * for the newest student.
 */
package cn.callalin.android.mars.refactor.business.student.managestudent.mvp.presenter

import android.view.View
import cn.callalin.android.core.callphone.PhoneCallManager
import cn.callalin.android.core.callphone.PhoneCallRequest
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.utils.DateUtils
import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.mars.R
import cn.callalin.android.mars.api.pojo.StudentItem
import cn.callalin.android.mars.refactor.H5PageLauncher
import cn.callalin.android.mars.refactor.business.student.managestudent.SettingSource
import cn.callalin.android.mars.refactor.business.student.managestudent.activity.EditStudentDetailActivity
import cn.callalin.android.mars.refactor.business.student.managestudent.mvp.view.BasicInfoContainerView
import cn.callalin.android.mars.refactor.common.manager.MarsUserManager
import cn.callalin.android.mars.refactor.common.utils.ImageUtils
import cn.callalin.android.mars.util.MarsUtils
import cn.callalin.android.ui.framework.mvp.BaseModel
import cn.callalin.android.ui.framework.mvp.BasePresenter
import org.jetbrains.anko.onClick

class BasicInfoContainerPresenter(view: BasicInfoContainerView) : BasePresenter<BasicInfoContainerView>(view) {
    override fun bind(model: BaseModel?) {
        // A null model passes the cast and is ignored by bindStudentItem, while a non-null model
        // of another type throws ClassCastException here.
        bindStudentItem(model as StudentItem?)
    }

    /**
     * 设置置顶标签是否可见
     * @param isVisible 是否可见
     */
    fun setStickVisible(isVisible: Boolean) {
        with(view) {
            stickTag.visibility = if (isVisible) View.VISIBLE else View.GONE
        }
    }

    fun bindStudentItem(studentItem: StudentItem?) {
        // 学员数据为空
        studentItem ?: return

        setStickVisible(studentItem.isStickyPost)

        // 是否显示未注册状态
        if (StringUtils.isEmpty(studentItem.callalinId)) {
            view.unregisteredStateView.visibility = View.VISIBLE
        } else {
            view.unregisteredStateView.visibility = View.GONE
        }

        // 头像
        ImageUtils.setAvatar(view.avatar, studentItem.avatar)

        // 昵称
        if (StringUtils.isNotEmpty(studentItem.name))
            // The name is written only when non-empty, so an empty name leaves whatever text the
            // view already holds.
            view.userName.text = studentItem.name

        // 性别
        if (studentItem.gender == null) {
            view.gender.visibility = View.GONE
        } else {
            // Gender 1 and 0 each show their own icon, and any other non-null value leaves the
            // icon's visibility and image as they were.
            when {
                studentItem.gender == 1 -> {
                    view.gender.visibility = View.VISIBLE
                    view.gender.setImageDrawable(view.context.resources.getDrawable(R.drawable.jlbd_ic_xyzl_nan))
                }
                studentItem.gender == 0 -> {
                    view.gender.visibility = View.VISIBLE
                    view.gender.setImageDrawable(view.context.resources.getDrawable(R.drawable.jlbd_ic_xyzl_nv))
                }
                else -> {}
            }
        }

        // 报名时间 + 科目 | 驾照类型
        if (studentItem.baomingTime == null
                && StringUtils.isEmpty(studentItem.driveLicenceType)) {
            // The row is hidden only when both the registration time is null and the licence type
            // is empty; either one alone keeps it visible.
            view.registerClassInfoContainer.visibility = View.GONE
        } else {
            view.registerClassInfoContainer.visibility = View.VISIBLE
            // 报名时间
            if (studentItem.baomingTime != null) {
                view.registerDate.visibility = View.GONE
                view.registerDate.visibility = View.VISIBLE
                view.registerDate.text = "已报名" + DateUtils.formatDate(studentItem.baomingTime)
            } else {
                view.registerDate.visibility = View.GONE
            }
            // 科目 | 驾照类型
            if (StringUtils.isNotEmpty(studentItem.driveLicenceType)) {
                // The licence text is only set when a type exists, joining subject name and type
                // with a spaced bar.
                view.licenceType.text = studentItem.subjectName + "  |  " + studentItem.driveLicenceType
            }
        }

        // 支付信息
        if (studentItem.expectCharge <= 0) {
            view.paymentInfoContainer.visibility = View.GONE
        } else {
            view.paymentInfoContainer.visibility = View.VISIBLE
            // 应收
            view.totalPrices.text = "应收" + studentItem.expectCharge
            // 欠费
            view.arrearsPay.text = "欠费" + (studentItem.expectCharge - studentItem.receivedCharge)
        }

        // 地址
        if (StringUtils.isEmpty(studentItem.address)) {
            view.address.visibility = View.GONE
        } else {
            view.address.visibility = View.VISIBLE
            view.address.text = "地址：" + studentItem.address
        }

        // 设置入口
        view.infoSetting.onClick {
            // Opens the editor from the current activity with request code 9349, passing the
            // captured item and marking the source as basic info.
            EditStudentDetailActivity.launch(CallalinConfig.getCurrentActivity(), 9349,
                studentItem, SettingSource.BASIC_INFO)
        }
        // 拨打电话
        view.phone.onClick {
            // The if governs only the call, so a call is placed only for a non-empty phone, while
            // the event below is logged on every tap.
            if (StringUtils.isNotEmpty(studentItem.phone))
            PhoneCallManager.getInstance()
                .callPhone(PhoneCallRequest(studentItem.phone, "00000000-0000-0000-0000-000000000000", "学员管理列表页"))
            MarsUtils.onEvent("电话-管理学员-学员详情页")
        }

        // 邀请未注册的学员
        view.unregisteredStateView.onClick {
            // The first argument negates the user's isChewangCoach flag; the !! requires a current
            // user with that flag set, or a NullPointerException is thrown on tap.
            H5PageLauncher.launchInviteStudents(
                view.context,
                !MarsUserManager.getInstance().user?.isChewangCoach!!,
                MarsUserManager.getInstance().user?.coachId,
                MarsUserManager.getInstance().user?.phone,
                MarsUserManager.getInstance().user?.name,
                "学员资料"
            )
            MarsUtils.onEvent("邀请学员-学员详情页-马上邀请")
        }
    }
}
