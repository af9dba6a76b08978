/*
 * Fills a student's registration panel from a StudentItem. bind first clears the labels, hides the
 * content and shows the empty view, then shows the content only when the item has registration
 * info, an ID card number or a registration time. Each piece that is present is copied into its
 * label, and the file number and ID number each get a button that copies them to the clipboard.
 * While doing this, bind collects those pieces into baomingInfoModel, taking the item's own
 * registration info object when it exists and otherwise creating a new BaomingInfoModel.
 */
package cn.callalin.android.mars.coach.business.tools.student.managestudent.mvp.presenter

import android.view.View
import app.presenter.BasePresenter2
import cn.callalin.android.core.utils.StringUtils
import ui.ViewClickBinder
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.mars.coach.business.tools.student.managestudent.SettingSource
import cn.callalin.android.mars.coach.business.tools.student.managestudent.activity.EditStudentDetailActivity
import cn.callalin.android.mars.coach.business.tools.student.managestudent.mvp.model.BaomingInfoModel
import cn.callalin.android.mars.coach.business.tools.student.managestudent.mvp.view.RegisterInfoContainerView
import cn.callalin.android.mars.common.api.pojo.StudentItem
import cn.callalin.android.mars.uicore.util.MarsCoreUtils
import java.text.SimpleDateFormat

class RegisterInfoContainerPresenter(view: RegisterInfoContainerView) :
        BasePresenter2<RegisterInfoContainerView, StudentItem>(view){

    /**
     * Stays null until bind sees registration info, an ID card number or a registration time. It
     * is cleared each time bind runs again.
     */
    var baomingInfoModel: BaomingInfoModel? = null
        private set

    /**
     * The reset block runs before any check, so a reused view never keeps the previous student's
     * text, even when the new item is null or empty.
     */
    override fun bind(item: StudentItem?) {
        baomingInfoModel = null
        view.apply {
            infoContentContainer.visibility = View.GONE
            registerInfoEmptyView.visibility = View.VISIBLE
            registerSchoolName.text = null
            studentSource.text = null
            studentAddress.text = null
            liveState.text = null
            fileNumber.text = null
            copyFileNumber.visibility = View.GONE
            registerDate.text = null
            // Wired on every bind, including a null item; the lambda captures that possibly null
            // item and hands it to the edit screen along with the REGISTER_INFO source.
            ViewClickBinder.setClickListener(registerSetting){
                EditStudentDetailActivity.startForResult(
                        CallalinConfig.getCurrentActivity(), 9349, item, SettingSource.REGISTER_INFO)
            }
        }

        item ?: return

        // When all three sources are absent, the panel stays in its empty state with the labels
        // cleared above.
        if(item.baomingInfo == null && item.baomingTime == null && StringUtils.isEmpty(item.identityCardNumber)) {
            return
        }

        view.apply {
            infoContentContainer.visibility = View.VISIBLE
            registerInfoEmptyView.visibility = View.GONE


            // The item's registration info object itself becomes baomingInfoModel, so the ID and
            // time written below land on that same object.
            item.baomingInfo?.let {
                baomingInfoModel = it
                if (StringUtils.isNotEmpty(it.jiaxiaoName)) {
                    registerSchoolName.text = it.jiaxiaoName
                }

                // A code of zero or below counts as unset, and the label stays empty.
                if (it.studentProperty > 0) {
                    studentSource.text = it.studentPropertyChinese
                }

                if (it.studentDistrict > 0) {
                    studentAddress.text = it.studentDistrictChinese
                }

                if (StringUtils.isNotEmpty(it.residentStatusChinese)) {
                    liveState.text = it.residentStatusChinese
                }
                // A non-empty file number shows the copy button; otherwise the label is cleared
                // and the button hidden.
                if (StringUtils.isNotEmpty(it.fileNumber)) {
                    fileNumber.text = it.fileNumber
                    copyFileNumber.visibility = View.VISIBLE
                    ViewClickBinder.setClickListener(copyFileNumber){
                        MarsCoreUtils.copyToClipboard(context, item.baomingInfo.fileNumber)
                    }
                } else {
                    if (infoContentContainer.visibility == View.VISIBLE) {
                        fileNumber.text = null
                    }
                    copyFileNumber.visibility = View.GONE
                }
            }

            // The literal text "null" is treated like an empty ID, so the copy button stays hidden
            // for it.
            if (StringUtils.isNotEmpty(item.identityCardNumber) && item.identityCardNumber != "null") {
                copyIdCard.visibility = View.VISIBLE
                // A new model is created only when the item had no registration info.
                if(baomingInfoModel == null){
                    baomingInfoModel = BaomingInfoModel()
                }
                idCardNumber.text = item.identityCardNumber
                baomingInfoModel?.identityCardNumber = item.identityCardNumber
                ViewClickBinder.setClickListener(copyIdCard){
                    MarsCoreUtils.copyToClipboard(context, item.identityCardNumber)
                }
            } else {
                if (infoContentContainer.visibility == View.VISIBLE) {
                    idCardNumber.text = null
                }
                copyIdCard.visibility = View.GONE
            }

            // The model keeps the raw time value, while the label shows it formatted.
            if (item.baomingTime != null) {
                if (baomingInfoModel == null) {
                    baomingInfoModel = BaomingInfoModel()
                }
                baomingInfoModel?.baomingTime = item.baomingTime
                // The pattern gives a four-digit year and two-digit month and day, each followed
                // by a Chinese unit character.
                val sdf = SimpleDateFormat("yyyy年MM月dd日")
                registerDate.text = sdf.format(item.baomingTime)
            }
        }
    }
}
