/*
 * Binds one enrollment template entry to its item view and decides what a tap on its image does.
 * bind delegates to updateView, which fills the image, the in-use marker, the remark, the use-type
 * label, the name and the tag icon from the model, then installs the click handler. On a tap, the
 * handler checks login, then a driving-school binding for activity-category templates, and only
 * then opens the template page in one of two web activities and logs an event.
 */
package cn.callalin.android.mars.refactor.business.microschool.mvp.presenter

import android.view.View

import cn.callalin.android.core.webview.HTML5Activity
import cn.callalin.android.core.webview.HtmlExtra
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.mars.R
import cn.callalin.android.mars.activity.SelectDriveSchoolActivity
import cn.callalin.android.mars.refactor.business.microschool.mvp.model.EnrollmentTemplateItemModel
import cn.callalin.android.mars.refactor.business.microschool.mvp.view.EnrollmentTemplateItemView
import cn.callalin.android.mars.refactor.common.activity.AutoRefreshH5Activity
import cn.callalin.android.mars.refactor.common.manager.MarsUserManager
import cn.callalin.android.mars.util.MarsUtils
import cn.callalin.android.mars.view.alertdialog.CommonAlertDialog
import cn.callalin.android.ui.framework.mvp.BasePresenter

import org.jetbrains.anko.onClick

class EnrollmentTemplatePresenter(view: EnrollmentTemplateItemView) : BasePresenter<EnrollmentTemplateItemView, EnrollmentTemplateItemModel>(view) {

    override fun bind(model: EnrollmentTemplateItemModel?) {
        updateView(model, true)
    }

    fun updateView( model: EnrollmentTemplateItemModel?, showTip: Boolean = true) {
        if (model == null) return
        // The logo is loaded with a drawable resource passed as the second argument, whereas the
        // tag icon below passes 0.
        view.imgEnrollmentTemplate.displayImage(model.logo, R.drawable.jiaolian_bj_zhaoshengmoban_zhihui)
        if (!model.isUsed) {
            view.onUsing.visibility = View.INVISIBLE
        } else {
            view.onUsing.visibility = View.VISIBLE
        }
        if (StringUtils.isNotEmpty(model.remark)) {
            view.tvUsingCoachNumber.text = model.remark
        } else {
            // The text is cleared explicitly so a recycled view does not keep the previous entry's
            // remark.
            view.tvUsingCoachNumber.text = ""
        }

        if (StringUtils.isEmpty(model.useCheckType)) {
            view.tvUseType.visibility = View.GONE
        } else {
            view.tvUseType.text = model.useCheckType
            view.tvUseType.visibility = View.VISIBLE
        }

        view.templateName.text = model.activityName
        if (StringUtils.isEmpty(model.tagImageUrl)) {
            view.newIcon.visibility = View.GONE
        } else {
            view.newIcon.displayImage(model.tagImageUrl, 0)
            view.newIcon.visibility = View.VISIBLE
        }
        // The listener is replaced on every updateView call and captures the current model, so a
        // reused view always acts on the latest entry.
        view.imgEnrollmentTemplate.onClick {

            val userManager =MarsUserManager.getInstance()
            // A user who is not logged in is only sent to login; no page opens and no event is
            // recorded for that tap.
            if(!userManager.isLoggedIn){
                MarsUserManager.getInstance().login()
                return@onClick
            }

            // Activity templates require the coach to be bound to a driving school first
            if(model.activityCategory == EnrollmentTemplateItemModel.ActivityType.ACTIVITY.type  && !(MarsUserManager.getInstance().hasJiaxiao())){
                // The two-button dialog only offers to open driving school selection from the
                // current activity; the tap ends here either way.
                CommonAlertDialog.Builder()
                    .setButtonMode(CommonAlertDialog.DialogButtonMode.DOUBLE_BUTTONS)
                    .setContent2("您还没有绑定驾校，不能使用招生活动，请先绑定自己的驾校")
                    .setNegativeButtonText("取消")
                    .setPositiveButtonText("添加驾校")
                    .setPositiveListener {
                        SelectDriveSchoolActivity.startFromContext(CallalinConfig.getCurrentActivity())
                    }
                    .build()
                    .showDialog()
                return@onClick
            }
            val htmlExtra:  HtmlExtra.Builder =  HtmlExtra.Builder()
            // The option button is shown only when the template is not already in use.
            if(!model.isUsed){
                htmlExtra.setShowOptionButton(true)
            }

            htmlExtra.setUrl(model.activityUrl)

            // Activity-category templates open in AutoRefreshH5Activity and all other categories
            // open in HTML5Activity, both with the same extras.
            if(model.activityCategory == EnrollmentTemplateItemModel.ActivityType.ACTIVITY.type){
                AutoRefreshH5Activity.start(view.context,htmlExtra.build())
            }else{
                HTML5Activity.start(view.context, htmlExtra.build())
            }
            // The event is recorded only after a page was opened, with the template name appended.
            MarsUtils.onEvent("首页-招生模板-" + model.activityName)
        }
    }
}
