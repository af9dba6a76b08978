/*
 * Renders one home function icon from its model. It sets the new tag and the title, sizes the icon
 * and the title margin from the constructor values, and loads the image from iconUrl or else from
 * a local drawable. It then shows either the text badge or the red dot. After rendering it reports
 * an ad view when an ad context is present and hands the view and title to MainPageIconHelper.
 */
package cn.callalin.android.mars.coach.business.main.mvp.presenter

import cn.callalin.android.core.utils.StringUtils

import app.presenter.BasePresenter2

import android.graphics.Point
import android.view.View
import android.widget.LinearLayout

import cn.callalin.android.mars.coach.business.main.MainPageIconHelper
import cn.callalin.android.mars.coach.business.main.mvp.model.MainPageIconModel
import cn.callalin.android.mars.coach.business.main.mvp.view.MainIconView

import image.ImageLoader

/**
 * 首页 功能入口按钮
 */
class MainIconPresenter(view: MainIconView,
                        var iconSize: Point,
                        var titleMarginTop: Int)
    : BasePresenter2<MainIconView, MainPageIconModel>(view) {

    override fun bind(model: MainPageIconModel?) {
        if (model == null) {
            return
        }

        view.newTag.visibility = if (model.isNew) View.VISIBLE else View.INVISIBLE

        view.title.text = model.title
        // iconSize.x sets the width and iconSize.y the height. Both are vars, so a later change
        // applies on the next bind.
        view.icon.layoutParams.width = iconSize.x
        view.icon.layoutParams.height = iconSize.y
        (view.title.layoutParams as LinearLayout.LayoutParams).topMargin = titleMarginTop
        if (StringUtils.isNotEmpty(model.iconUrl)) {
            ImageLoader.display(view.icon, model.iconUrl, -1)
        } else {
            view.icon.setImageResource(model.getDrawableResId())
        }

        // The badge and the red dot never show together. A non-empty badgeName wins and hides the
        // dot, and isShowRedDot is only checked when there is no badge.
        if (StringUtils.isNotEmpty(model.badgeName)) {
            view.badge.text = model.badgeName
            view.badge.visibility = View.VISIBLE
            view.hideRedDot()
        } else {
            view.badge.visibility = View.INVISIBLE
            if (model.isShowRedDot) {
                view.showRedDot()
            } else {
                view.hideRedDot()
            }
        }

        // This runs on every bind, so binding the same model twice reports it shown twice.
        model.adContext?.reportShown()
        MainPageIconHelper.updateIcon(view, model.title)
    }
}
