/*
 * Binds one enrollment-template card and decides what tapping its image does. renderTemplateFlags
 * sets the logo, the in-use marker, the remark and check-type text, the name and an optional tag
 * icon, then installs a click listener that captures the model and both flags. On tap the user is
 * sent to login, to a prompt to bind a driving school, or into the template's H5 page, and only
 * that last path logs an event. bind and renderTemplate both reach renderTemplateFlags with both
 * flags false.
 */
package cn.callalin.android.mars.coach.business.tools.microschool.mvp.presenter

import android.util.TypedValue
import android.view.View
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.utils.HtmlPageUtils
import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.core.webview.HtmlExtra
import cn.callalin.android.mars.R
import cn.callalin.android.mars.coach.business.microschool.coach.activity.SelectDriveSchoolActivity
import cn.callalin.android.mars.coach.business.tools.microschool.mvp.model.EnrollmentTemplateItemModel
import cn.callalin.android.mars.coach.business.tools.microschool.mvp.view.EnrollmentTemplateItemView
import cn.callalin.android.mars.coach.common.activity.AutoRefreshH5Activity
import cn.callalin.android.mars.coach.common.user.MarsUserManager
import cn.callalin.android.mars.common.dialog.CommonAlertDialog
import cn.callalin.android.mars.common.util.MarsUtils
import cn.callalin.android.ui.framework.mvp.BaseModel
import cn.callalin.android.ui.framework.mvp.BasePresenter
import org.jetbrains.anko.onClick

/**
 * 招生模板Item Presenter
 */
class EnrollmentTemplatePresenter(view: EnrollmentTemplateItemView) : BasePresenter<EnrollmentTemplateItemView, BaseModel>(view) {
    override fun bind(model: BaseModel?) {
        var item = model as EnrollmentTemplateItemModel?
        renderTemplate(item)
    }
    fun renderTemplate(model: EnrollmentTemplateItemModel?) {
        renderTemplateFlags(model, false, false)
    }
    /**
     * @param fromMainPage 是否从首页进入，如果是则字体稍微大一点
     */
    fun renderTemplateFlags(model: EnrollmentTemplateItemModel?, fromMainPage: Boolean = false, isActivities: Boolean = false) {
        if (model == null) {
            return
        }
        view!!.imgEnrollmentTemplate.displayImage(model.logo, R.drawable.jiaolian_bj_zhaoshengmoban_zhihui)
        // INVISIBLE rather than GONE keeps the marker's space, so the layout does not shift
        // between used and unused templates.
        if (!model.isUsed) {
            view!!.onUsing.visibility = View.INVISIBLE
        } else {
            view!!.onUsing.visibility = View.VISIBLE
        }
        // This only ever sets the size to 14sp; when the flag is false, whatever size the view
        // already has is left unchanged.
        if (fromMainPage) {
            view!!.templateName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        }
        if (StringUtils.isNotEmpty(model.remark)) {
            view!!.tvUsingCoachNumber.text = model.remark
        } else {
            // The text is cleared explicitly so text from an earlier bind of this view does not
            // remain.
            view!!.tvUsingCoachNumber.text = ""
        }

        if (StringUtils.isEmpty(model.useCheckType)) {
            view!!.tvUseType.visibility = View.GONE
        } else {
            view!!.tvUseType.text = model.useCheckType
            view!!.tvUseType.visibility = View.VISIBLE
        }


        view!!.templateName.text = model.activityName

        if (StringUtils.isEmpty(model.tagImageUrl)) {
            view!!.newIcon.visibility = View.GONE
        } else {
            view!!.newIcon.displayImage(model.tagImageUrl, 0)
            view!!.newIcon.visibility = View.VISIBLE
        }

        view!!.imgEnrollmentTemplate.onClick {
            // The checks run in order: login first, then the driving-school requirement, which
            // applies only to the ACTIVITY category. Neither of these two branches logs an event.
            if (!MarsUserManager.getInstance().isLoggedIn()) {
                MarsUserManager.getInstance().login()
            } else if (model.activityCategory == EnrollmentTemplateItemModel.ActivityType.ACTIVITY.type && !MarsUserManager.getInstance().hasDriveSchool()) {
                // 弹窗提示添加驾校
                CommonAlertDialog.Builder()
                        .setButtonMode(CommonAlertDialog.DialogButtonMode.DOUBLE_BUTTONS)
                        .setContent2("您还没有绑定驾校，不能使用招生活动，请先绑定自己的驾校")
                        .setNegativeText("取消")
                        .setPositiveText("添加驾校")
                        .setPositiveListener(object : CommonAlertDialog.ButtonClickListener {
                            override fun onClick() {
                                // The school picker is started from the current activity held by
                                // CallalinConfig, not from the view's context.
                                SelectDriveSchoolActivity.start(CallalinConfig.getCurrentActivity())
                            }
                        })
                        .create()
                        .showDialog()
            } else {
                val builder = HtmlExtra.Builder()
                // The option button is shown only for templates that are not yet in use.
                if (!model.isUsed) {
                    builder.setShowOptionButton(true)
                }
                builder.setUrl(model.activityUrl)
                // ACTIVITY templates open in AutoRefreshH5Activity, and every other category goes
                // through HtmlPageUtils.open with the same extras.
                if (model.activityCategory == EnrollmentTemplateItemModel.ActivityType.ACTIVITY.type) {
                    AutoRefreshH5Activity.start(view!!.context, builder.build())
                } else {
                    HtmlPageUtils.open(view!!.context, builder.build())
                }
                var source = "招生模板"
                if (isActivities) {
                    source = "活动模板"
                }
                // For example, with fromMainPage and isActivities both true and a name A, the
                // event is 驾校首页-活动模板-A. With both false it is 首页-招生模板-A.
                if (fromMainPage) {
                    MarsUtils.onEvent("驾校首页-$source-" + model.activityName)
                } else {
                    MarsUtils.onEvent("首页-$source-" + model.activityName)
                }
            }
        }
    }
}
