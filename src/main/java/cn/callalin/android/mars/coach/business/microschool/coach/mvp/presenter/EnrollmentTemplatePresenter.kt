/*
 * Binds one enrollment template item to its view and sets up what a tap on the template image
 * does. bindView fills in the image, the in-use marker, the remark, the use-type label, the name
 * and the tag icon. It then installs a click handler that checks login and, for activity-category
 * items, a bound driving school before it opens the template's URL in a web page. Afterwards it
 * logs an event whose label depends on the two flags. bind always calls bindView with both flags
 * false.
 */
package cn.callalin.android.mars.coach.business.microschool.coach.mvp.presenter

import util.H5Launcher
import cn.callalin.android.core.utils.StringUtils

import app.presenter.BasePresenter2

import android.util.TypedValue
import android.view.View

import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.webview.HtmlExtra
import cn.callalin.android.mars.coach.R
import cn.callalin.android.mars.coach.business.microschool.coach.activity.SelectDriveSchoolActivity
import cn.callalin.android.mars.coach.business.microschool.coach.mvp.model.EnrollmentTemplateItemModel
import cn.callalin.android.mars.coach.business.microschool.coach.mvp.view.EnrollmentTemplateItemView
import cn.callalin.android.mars.coach.common.activity.AutoRefreshH5Activity
import cn.callalin.android.mars.coach.common.user.MarsUserManager
import cn.callalin.android.mars.common.dialog.MarsAlertDialog
import cn.callalin.android.mars.common.util.MarsUtils

import ui.onClick

class EnrollmentTemplatePresenter(view: EnrollmentTemplateItemView)
    : BasePresenter2<EnrollmentTemplateItemView, EnrollmentTemplateItemModel>(view) {

    override fun bind(model: EnrollmentTemplateItemModel?) {
        bindView(model, false, false)
    }


    /**
     * The fromMainPage flag shrinks the name text and switches the event label prefix. The
     * isActivities flag picks which of the two source labels is logged. A null model returns at
     * once, so nothing is bound and no new click handler is installed.
     */
    fun bindView(model: EnrollmentTemplateItemModel?, fromMainPage: Boolean = false, isActivities: Boolean = false) {
        if (model == null) return
        with(view) {
            imgEnrollmentTemplate.loadImage(model.logo, R.mipmap.mars__template_place_holder)

            if (model.isUsed) {
                onUsing.visibility = View.VISIBLE
            } else {
                // INVISIBLE, unlike GONE, keeps the marker's space, so the layout does not shift
                // between used and unused items.
                onUsing.visibility = View.INVISIBLE
            }

            // There is no else branch, so the size is only changed when the flag is true and is
            // otherwise left as it was.
            if (fromMainPage) templateName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)

            if (StringUtils.isNotEmpty(model.remark)) {
                tvUsingCoachNumber.text = model.remark
            } else {
                // The text is cleared explicitly, so the same view bound again never keeps an
                // earlier remark.
                tvUsingCoachNumber.text = ""
            }
            if (StringUtils.isEmpty(model.useCheckType)) {
                tvUseType.visibility = View.GONE
            } else {
                tvUseType.text = model.useCheckType
                tvUseType.visibility = View.VISIBLE
            }

            templateName.text = model.activityName
            // With no tag URL the icon is hidden. Otherwise it loads with 0 passed as the
            // placeholder.
            if (StringUtils.isEmpty(model.tagImageUrl)) {
                newIcon.visibility = View.GONE
            } else {
                newIcon.loadImage(model.tagImageUrl, 0)
                newIcon.visibility = View.VISIBLE
            }

        }
        // The handler captures this call's model and flags, so a tap always acts on the most
        // recently bound data.
        view.imgEnrollmentTemplate.onClick {
            val userManager = MarsUserManager.getInstance()
            /// 先检查登录状态
            if (!userManager.isLoggedIn) {
                // If the user is not logged in, the handler only asks them to log in and stops. No
                // page is opened and no event is logged.
                MarsUserManager.getInstance().login()
                return@onClick
            } else if (model.activityCategory == EnrollmentTemplateItemModel.ActivityType.ACTIVITY.type
                    && !MarsUserManager.getInstance().hasJiaxiaoId()) {
                // Activity-category items need a school id. Without one, a two-button dialog
                // offers school selection from the current activity, and the handler stops.
                MarsAlertDialog.Builder()
                        .setButtonMode(MarsAlertDialog.ButtonMode.DOUBLE_BUTTONS)
                        .setContent("您还没有绑定驾校，不能使用招生活动，请先绑定自己的驾校")
                        .setNegativeButtonText2("取消")
                        .setPositiveButtonText("添加驾校")
                        .setPositiveListener {
                            // 添加驾校
                            SelectDriveSchoolActivity.start(CallalinConfig.getCurrentActivity())
                        }
                        .build()
                        .showDialog()
                return@onClick
            }

            val builder = HtmlExtra.Builder()
            // The title bar is hidden only for templates not yet in use.
            if (!model.isUsed) {
                builder.setShowTitleBar(false)
            }
            builder.setUrl(model.activityUrl)

            // 招生活动, 自动刷新
            if (model.activityCategory == EnrollmentTemplateItemModel.ActivityType.ACTIVITY.type) {
                AutoRefreshH5Activity.start(view.context, builder.build())
            } else {
                H5Launcher.launch(view.context, builder.build())
            }

            // For example, with fromMainPage true and isActivities false, the event is the
            // driving-school home prefix, then the enrollment-template label, then the activity
            // name.
            val source = if (isActivities) {
                "活动模板"
            } else {
                "招生模板"
            }
            if (fromMainPage)
                MarsUtils.onEvent("驾校首页-$source-${model.activityName}")
            else
                MarsUtils.onEvent("首页-$source-${model.activityName}")
        }
    }

}
