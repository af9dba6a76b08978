/*
 * Fills a student's registration-info panel from a StudentItem and keeps the shown registration
 * data in baomingInfo. Each render first switches to the empty state and wires the settings button
 * to open the edit screen. It shows the content only when the item carries a baomingInfo object.
 * The registration time and ID-card number are written into that same object, and copy buttons put
 * the ID-card and file numbers on the clipboard. A null item, or one with no registration data,
 * keeps the empty state and leaves baomingInfo at its previous value.
 */
package cn.callalin.android.mars.refactor.business.student.managestudent.mvp.presenter

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.core.utils.ToastUtils
import cn.callalin.android.mars.api.pojo.StudentItem
import cn.callalin.android.mars.refactor.business.student.managestudent.SettingSource
import cn.callalin.android.mars.refactor.business.student.managestudent.activity.EditStudentDetailActivity
import cn.callalin.android.mars.refactor.business.student.managestudent.mvp.model.BaomingInfoModel
import cn.callalin.android.mars.refactor.business.student.managestudent.mvp.view.RegisterInfoContainerView
import cn.callalin.android.ui.framework.mvp.BasePresenter
import org.jetbrains.anko.onClick
import java.text.SimpleDateFormat

class RegisterInfoContainerPresenter(view: RegisterInfoContainerView) :
    BasePresenter<RegisterInfoContainerView, StudentItem>(view) {

    /**
     * Holds a reference to the item's own baomingInfo object, so the writes below also change the
     * object inside the StudentItem.
     */
    var baomingInfo: BaomingInfoModel? = null
        private set

    override fun bind(model: StudentItem?) {
        renderRegisterInfo(model)
    }

    fun renderRegisterInfo(item: StudentItem?) {
        // 处理设置报名信息按钮
        view.infoContentContainer.visibility = View.GONE
        // The panel is reset before the item is checked, so a recycled view shows the empty state
        // unless registration info is found.
        view.registerInfoEmptyView.visibility = View.VISIBLE
        view.registerSetting.onClick {
            // The settings button is wired even for a null item, and that null is passed on to the
            // edit screen.
            EditStudentDetailActivity.launch(CallalinConfig.getCurrentActivity(), 9349, item, SettingSource.REGISTER_INFO)
        }

        if (item != null) {
            if (item.baomingInfo != null || item.baomingTime != null || !StringUtils.isEmpty(item.identityCardNumber)) {
                if (item.baomingInfo != null) {
                    this.baomingInfo = item.baomingInfo
                    view.infoContentContainer.visibility = View.VISIBLE
                    view.registerInfoEmptyView.visibility = View.GONE
                } else {
                    // Without a baomingInfo object the panel stays empty, even if a registration
                    // time or ID-card number is present.
                    return
                }

                if (item.baomingTime != null) {
                    // Formats as a four-digit year with two-digit month and day, joined by Chinese
                    // unit characters.
                    val sdf = SimpleDateFormat("yyyy年MM月dd日")
                    if (this.baomingInfo == null) {
                        this.baomingInfo = BaomingInfoModel()
                    }
                    baomingInfo!!.baomingTime = item.baomingTime
                    view.registerDate.text = sdf.format(item.baomingTime)
                }

                if (StringUtils.isNotEmpty((item.baomingInfo).jiaxiaoName)) {
                    view.registerSchoolName.text = (item.baomingInfo).jiaxiaoName
                }

                // Source and district codes of zero or below leave their text views unchanged.
                if ((item.baomingInfo).studentProperty > 0) {
                    view.studentSource.text = (item.baomingInfo).studentPropertyChinese
                }

                if ((item.baomingInfo).studentDistrict > 0) {
                    view.studentAddress.text = (item.baomingInfo).studentDistrictChinese
                }

                if (StringUtils.isNotEmpty((item.baomingInfo).residentStatusChinese)) {
                    view.liveState.text = (item.baomingInfo).residentStatusChinese
                }

                // The literal string "null" counts as missing, so no number is shown and the copy
                // button is hidden.
                if (StringUtils.isNotEmpty(item.identityCardNumber) && item.identityCardNumber != "null") {
                    view.copyIdCard.visibility = View.VISIBLE
                    if (this.baomingInfo == null) {
                        this.baomingInfo = BaomingInfoModel()
                    }
                    view.idCardNumber.text = item.identityCardNumber
                    baomingInfo!!.identityCardNumber = item.identityCardNumber
                    view.copyIdCard.onClick {
                        // Copies the number as plain text labelled "text" and confirms with a
                        // toast.
                        val cm = view.context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                        val mClipData = ClipData.newPlainText("text", item.identityCardNumber)
                        cm.primaryClip = mClipData
                        ToastUtils.showToast("复制成功")
                    }
                } else {
                    if (view.infoContentContainer.visibility == View.VISIBLE) {
                        // The content container is visible at this point, so any number from an
                        // earlier bind is cleared.
                        view.idCardNumber.text = null
                    }
                    view.copyIdCard.visibility = View.GONE
                }

                // 注册信息 - 档案号码
                if (StringUtils.isNotEmpty((item.baomingInfo).fileNumber)) {
                    // The file number follows the same show-and-copy pattern as the ID card, but
                    // it is not stored in baomingInfo.
                    view.fileNumber.text = item.baomingInfo.fileNumber
                    view.copyFileNumber.visibility = View.VISIBLE
                    view.copyFileNumber.onClick {
                        val cm = view.context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                        val mClipData = ClipData.newPlainText("text", item.baomingInfo.fileNumber)
                        cm.primaryClip = mClipData
                        ToastUtils.showToast("复制成功")
                    }
                } else {
                    if (view.infoContentContainer.visibility == View.VISIBLE) {
                        view.fileNumber.text = null
                    }
                    view.copyFileNumber.visibility = View.GONE
                }
            }
        }
    }
}
