/*
 * Binds one icon entry of the mine page: icon, label and red dot come from the model and the home
 * red-dot manager, and a click handler is attached only when the model carries a URL. The click
 * routes to that URL for logged-in users or for icons on the no-login list, otherwise it asks for
 * login. After routing it clears the red dot if it was showing and sends an analytics event
 * through trackIconClick.
 */
package cn.callalin.android.mars.coach.business.mine.mvp.presenter

import android.view.View
import cn.callalin.android.core.activity.UrlRouter
import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.mars.coach.MarsVariableCollection
import cn.callalin.android.mars.coach.business.home.reddot.HomePageRedDotManager
import cn.callalin.android.mars.coach.business.home.reddot.RedDotItem
import cn.callalin.android.mars.coach.business.mine.MyPageDefaultDataUtils
import cn.callalin.android.mars.coach.business.my.mvp.model.MyPageIconItemModel
import cn.callalin.android.mars.coach.business.mine.mvp.view.DefaultIconItemView
import cn.callalin.android.mars.coach.common.user.MarsUserManager
import cn.callalin.android.mars.common.util.MarsUtils
import cn.callalin.android.mars.core.MarsPreferences
import cn.callalin.android.ui.framework.mvp.BasePresenter
import org.jetbrains.anko.onClick

class DefaultIconItemPresenter(view: DefaultIconItemView) : BasePresenter<DefaultIconItemView, MyPageIconItemModel>(view) {

    private var iconKey: String? = null

    override fun bind(model: MyPageIconItemModel?) {
        if (model != null) {
            iconKey = model.category.name + model.iconName
            view.ivIcon.setImageResource(model.iconResId)
            view.tvName.text = model.iconName
            setRedDotVisible(HomePageRedDotManager.shouldShowRedDot(HomePageRedDotManager.PAGE.MINE, model.iconName))
            // Models without a URL get no click listener from this method.
            if (StringUtils.isNotEmpty(model.url)) {
                view.onClick {
                    if (MarsUserManager.getInstance().isLoggedIn() || MyPageDefaultDataUtils.getNoLoginIconNames().contains(model.iconName)) {
                        UrlRouter.navigate(model.url)

                        // Red-dot bookkeeping runs only when the dot was visible at click time;
                        // for the student score icon, extraData must be a Long or the cast throws.
                        if (view.ivRedDot.visibility == View.VISIBLE) {
                            setRedDotVisible(false)
                            if ("学员成绩" == model.iconName) {
                                MarsPreferences.setMyPageLastStudentScoreId(model.extraData as Long)
                                MarsUtils.onEvent("我的-学员成绩ICON")
                            }
                            HomePageRedDotManager.onRedDotClicked(model.iconName)
                        }
                        trackIconClick(model.iconName, model.category)
                    } else {
                        MarsUserManager.getInstance().login()
                    }
                }
            }
        }
    }

    private fun setRedDotVisible(visible: Boolean) {
        // INVISIBLE keeps the dot's space in the layout.
        view.ivRedDot.visibility = if (visible) View.VISIBLE else View.INVISIBLE
    }

    private fun trackIconClick(iconName: String?, category: MyPageIconItemModel.Category) {
        // An empty name skips both the side effects below and the event.
        if (StringUtils.isEmpty(iconName)) return
        when (iconName) {
            "邀请教练" -> {
                HomePageRedDotManager.clearRedDot(RedDotItem.YQJL.title)
                MarsVariableCollection.setInviteCoachClicked(true)
            }
            "我的礼物" -> {
                HomePageRedDotManager.clearRedDot(RedDotItem.WDLW.title)
            }
            "关注微信" -> {
                MarsVariableCollection.setFollowWeChatClicked(true)
            }
        }

        // The event name is the icon name, plus an ICON suffix for ICON-category items; for
        // example, 我的礼物 in the ICON category logs 我的-我的礼物ICON.
        var actionName: String? = iconName

        if (MyPageIconItemModel.Category.ICON == category) {
            actionName += "ICON"
        }

        MarsUtils.onEvent("我的-$actionName")
    }

}
