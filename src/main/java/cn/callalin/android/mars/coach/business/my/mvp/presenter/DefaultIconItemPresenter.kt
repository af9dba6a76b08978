/*
 * Binds one icon entry on the "my" page: image, title, a red-dot or count badge, and a tap
 * handler. A tap first enforces login, except for titles listed in
 * `MyPageDefaultDataUtils.titles`. It then navigates by URL or special-cased title, clears any
 * visible badge and its stored dots, and finally runs the per-title side effects and logs the
 * event. Badge state comes from `HomePageRedDotManager` for the mine page, keyed by icon name.
 */
package cn.callalin.android.mars.coach.business.my.mvp.presenter

import cn.callalin.android.core.utils.StringUtils
import android.view.View
import app.presenter.BasePresenter2
import cn.callalin.android.mars.coach.H5PageLauncher
import cn.callalin.android.mars.coach.MarsVariableCollection
import cn.callalin.android.mars.coach.business.home.reddot.HomePageRedDotManager
import cn.callalin.android.mars.coach.business.home.reddot.RedDotItem
import cn.callalin.android.mars.coach.business.home.reddot.RedDotModel
import cn.callalin.android.mars.coach.business.home.reddot.RedDotType
import cn.callalin.android.mars.coach.business.my.MyPageDefaultDataUtils
import cn.callalin.android.mars.coach.business.my.mvp.model.MyPageIconItemModel
import cn.callalin.android.mars.coach.business.my.mvp.view.DefaultIconItemView
import cn.callalin.android.mars.coach.business.my.mvp.view.HorizontalIconItemView
import cn.callalin.android.mars.coach.common.user.MarsUserManager
import cn.callalin.android.mars.common.util.MarsUtils
import cn.callalin.android.mars.common.util.WechatHelper
import cn.callalin.android.core.activity.UrlRouter

class DefaultIconItemPresenter(view: DefaultIconItemView) : BasePresenter2<DefaultIconItemView, MyPageIconItemModel>(view) {
    private var iconKey: String? = null

    /**
     * Acts only on CIRCLE dots; a null model or another type leaves the badge views as they were.
     */
    private fun refreshRedDot(redDotItem: RedDotModel?) {
        if (redDotItem != null && redDotItem.type == RedDotType.CIRCLE) {
            // Horizontal items never show a number; other items show the count capped at "9+". For
            // example, 12 gives "9+" and 5 gives "5". A count of 0 or less shows the plain dot.
            if (redDotItem.count > 0) {
                if (view is HorizontalIconItemView) {
                    view.ivRedDot.visibility = View.VISIBLE
                    view.tvCount.visibility = View.INVISIBLE
                } else {
                    view.tvCount.visibility = View.VISIBLE
                    view.ivRedDot.visibility = View.INVISIBLE
                    view.tvCount.text = if (redDotItem.count > 9) "9+" else redDotItem.count.toString()
                }
            } else {
                view.ivRedDot.visibility = View.VISIBLE
                view.tvCount.visibility = View.INVISIBLE
            }
        }
    }

    private fun setRedDotVisible(visible: Boolean) {
        view.ivRedDot.visibility = if (visible) View.VISIBLE else View.INVISIBLE
    }

    override fun bind(model: MyPageIconItemModel?) {
        if (model == null) return

        iconKey = model.category.name + model.iconName
        view.ivIcon.setImageResource(model.iconResId)
        view.tvName.text = model.iconName
        refreshRedDot(HomePageRedDotManager.findDot(HomePageRedDotManager.PAGE.MINE, model.iconName))
        view.setOnClickListener {
            //没有登录直接登录
            if (!MarsUserManager.getInstance().isLoggedIn && !MyPageDefaultDataUtils.titles.contains(model.iconName)) {
                MarsUserManager.getInstance().login()
                return@setOnClickListener
            }

            // With a URL, "推荐学员" opens through its dedicated launcher and every other title goes
            // through the router. Without a URL, only "关注微信" does anything, by showing the WeChat
            // dialog.
            if (StringUtils.isNotEmpty(model.url)) {
                if (model.iconName == "推荐学员") {
                    H5PageLauncher.openRecommend()
                } else {
                    UrlRouter.navigate(model.url)
                }
            } else {
                if (model.iconName == "关注微信") {
                    WechatHelper.showAddWechatDialog(1)
                }
            }

            // The badge is checked on screen rather than in the manager. Hiding it and calling
            // `removeAllDots` together keeps the view and the stored dots in agreement.
            if (view.ivRedDot.visibility == View.VISIBLE || view.tvCount.visibility == View.VISIBLE) {
                setRedDotVisible(false)
                view.tvCount.visibility = View.INVISIBLE
                if ("学员成绩" == model.iconName) {
                    MarsUtils.onEvent("我的-学员成绩ICON")
                }
                HomePageRedDotManager.removeAllDots(model.iconName)
            }
            // Runs on every tap that passes the login check, whether or not a badge was cleared.
            handleIconAction(model.iconName, model.category)
        }
    }

    /**
     * Clears mine-page dots or sets the click flags for specific titles, then logs the event. An
     * empty title returns before any logging.
     */
    private fun handleIconAction(title: String?, category: MyPageIconItemModel.Category) {
        if (StringUtils.isEmpty(title)) {
            return
        }

        when (title) {
            "邀请教练" -> {
                HomePageRedDotManager.removeMineDotAndNotify(RedDotItem.YQJL.title)
                MarsVariableCollection.isClickedInvitedCoach = true
            }
            "优惠券" -> HomePageRedDotManager.removeMineDotAndNotify(RedDotItem.YHQ.title)
            "我的礼物" -> HomePageRedDotManager.removeMineDotAndNotify(RedDotItem.WDLW.title)
            "关注微信" -> MarsVariableCollection.isClickedFollowOfficial = true
        }
        // ICON-category items get an "ICON" suffix. For example, "优惠券" in ICON logs "我的-优惠券ICON";
        // in another category it logs "我的-优惠券".
        var eventLabel = title
        if (category == MyPageIconItemModel.Category.ICON) {
            eventLabel += "ICON"
        }
        MarsUtils.onEvent("我的-$eventLabel")
    }
}
