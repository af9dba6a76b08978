/*
 * Fills a student's basic-info card from a StudentItem and wires its click actions. bind returns
 * early on a null item; otherwise it sets each section's visibility from the item's fields, so
 * sections without data are hidden rather than shown empty. It then attaches three handlers: the
 * settings view opens the edit screen for this same item, the phone view fetches the student's
 * number through DecryptDataApi before dialing, and the unregistered-state view opens the student
 * invite page with the current coach's details.
 */
package cn.callalin.android.mars.coach.business.tools.student.managestudent.mvp.presenter

import android.view.View
import utils.DateUtils2
import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.core.utils.ToastUtils
import cn.callalin.android.core.callphone.PhoneCallManager
import app.presenter.BasePresenter2
import cn.callalin.android.core.callphone.PhoneCallRequest
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.mars.coach.H5PageLauncher
import cn.callalin.android.mars.coach.R
import cn.callalin.android.mars.coach.business.tools.student.managestudent.SettingSource
import cn.callalin.android.mars.coach.business.tools.student.managestudent.activity.EditStudentDetailActivity
import cn.callalin.android.mars.coach.business.tools.student.managestudent.mvp.view.BasicInfoContainerView
import cn.callalin.android.mars.coach.common.user.MarsUserManager
import cn.callalin.android.mars.coach.common.utils.MarsImageUtils
import cn.callalin.android.mars.common.api.DecryptDataApi
import cn.callalin.android.mars.common.api.pojo.StudentItem
import cn.callalin.android.mars.common.util.MarsUtils
import cn.callalin.android.mars.core.kt.runWithExceptionCallback
import views.ImageViewUtils
import ui.ViewClickBinder

class BasicInfoContainerPresenter(view: BasicInfoContainerView) : BasePresenter2<BasicInfoContainerView, StudentItem>(view) {

    /**
     * Public so the sticky tag can be toggled without a full bind; bind itself calls it with the
     * item's isStickyPost.
     */
    fun showStickTag(show: Boolean) {
        view.stickTag.visibility = if (show) View.VISIBLE else View.GONE
    }

    override fun bind(item: StudentItem?) {
        if (item == null) {
            return
        }
        showStickTag(item.isStickyPost)

        // 未注册样式
        view.unregisteredStateView.visibility = if (StringUtils.isEmpty(item.callalinId)) View.VISIBLE else View.GONE
        MarsImageUtils.loadPlaceholderImage(view.avatar, item.avatar)

        if (StringUtils.isNotEmpty(item.name)) {
            view.userName.text = item.name
        }

        // Gender 1 shows one drawable and 0 shows the other; a null gender hides the view, and any
        // other value leaves the view's visibility and image as they were.
        if (item.gender == null) {
            view.gender.visibility = View.GONE
        } else {
            if (item.gender == 1) {
                view.gender.visibility = View.VISIBLE
                ImageViewUtils.setImage(view.gender, view.context.resources.getDrawable(R.drawable.mars_base_m))
            } else {
                if (item.gender == 0) {
                    view.gender.visibility = View.VISIBLE
                    ImageViewUtils.setImage(view.gender, view.context.resources.getDrawable(R.drawable.mars_base_w))
                }
            }
        }

        // The class row is hidden only when both the sign-up time and the licence type are
        // missing; if either exists, the row is shown and each part is handled on its own.
        if (item.baomingTime == null && StringUtils.isEmpty(item.driveLicenceType)) {
            view.registerClassInfoContainer.visibility = View.GONE
        } else {
            view.registerClassInfoContainer.visibility = View.VISIBLE
            if (item.baomingTime != null) {
                view.registerDate.visibility = View.GONE
                view.registerDate.visibility = View.VISIBLE
                view.registerDate.text = "已报名" + DateUtils2.formatDate(item.baomingTime)
            } else {
                view.registerDate.visibility = View.GONE
            }

            // The licence line joins the subject name and licence type; when the type is empty
            // this view is not written, so it keeps whatever text it had.
            if (StringUtils.isNotEmpty(item.driveLicenceType)) {
                view.licenceType.text = "${item.subjectName}  |  ${item.driveLicenceType}"
            }
        }

        // Payment shows only for a positive expected charge. Arrears is expected minus received:
        // for example, expectCharge 500 and receivedCharge 200 give 欠费300.
        if (item.expectCharge <= 0) {
            view.paymentInfoContainer.visibility = View.GONE
        } else {
            view.paymentInfoContainer.visibility = View.VISIBLE
            view.totalPrices.text = "应收" + item.expectCharge
            view.arrearsPay.text = "欠费" + (item.expectCharge - item.receivedCharge)
        }

        if (StringUtils.isEmpty(item.address)) {
            view.address.visibility = View.GONE
        } else {
            view.address.visibility = View.VISIBLE
            view.address.text = "地址：${item.address}"
        }

        // 编辑资料入口
        ViewClickBinder.setOnClick(view.infoSetting) { EditStudentDetailActivity.startForResult(CallalinConfig.getCurrentActivity(), 9349, item, SettingSource.BASIC_INFO) }

        // 电话按钮
        ViewClickBinder.setOnClick(view.phone) {
            // The number is not held in the item; it is fetched by coachStudentId on each tap. A
            // null or empty result shows a no-phone toast, a failure carrying a code shows its
            // message, and an exception shows a generic network toast.
            runWithExceptionCallback({
                DecryptDataApi().getCoachStudentPhone(item.coachStudentId)
            }, { result: String? ->
                if (result == null || result.isEmpty()) {
                    ToastUtils.showToast("暂无该学员电话")
                } else {
                    val request = PhoneCallRequest(result, "00000000-0000-0000-0000-000000000000", "学员管理列表页")
                    // The call starts and the analytics event fires only after a number has been
                    // returned.
                    PhoneCallManager.getInstance().callPhone(request)
                    MarsUtils.onEvent("电话-管理学员-学员详情页")
                }
            }, { _: Int, message: String? ->
                ToastUtils.showToast(message)
            }, { _: Exception? ->
                ToastUtils.showToast("网络不给力")
            }, true)
        }

        // The unregistered marker doubles as the invite entry; the coach's id, phone and name are
        // read from the current Mars user on every tap.
        ViewClickBinder.setOnClick(view.unregisteredStateView) {
            H5PageLauncher.launchInviteStudents(view.context,
                    !MarsUserManager.getInstance().getMarsUser()?.isChewangCoach!!,
                    MarsUserManager.getInstance().getMarsUser()?.coachId,
                    MarsUserManager.getInstance().getMarsUser()?.phone,
                    MarsUserManager.getInstance().getMarsUser()?.name,
                    "学员资料")
            MarsUtils.onEvent("邀请学员-学员详情页-马上邀请")
        }
    }
}
