/*
 * Fills one icon tile from a MainPageIconModel. It sets the title and description, then the icon
 * from a URL or from a drawable resource when the URL is empty. A badge name takes priority over
 * the red dot. A null model leaves the tile unchanged.
 */
package cn.callalin.android.mars.coach.business.main.mvp.presenter

import android.view.View
import image.ImageLoader
import app.presenter.BasePresenter2
import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.mars.coach.business.main.mvp.model.MainPageIconModel
import cn.callalin.android.mars.coach.business.main.mvp.view.NewStyleMainIconView

class NewStyleMainIconPresenter(view: NewStyleMainIconView) : BasePresenter2<NewStyleMainIconView, MainPageIconModel>(view) {

    override fun bind(model: MainPageIconModel?) {
        model ?: return@bind
        view.title.text = model.title
        view.desc.text = model.desc
        if (StringUtils.isNotEmpty(model.iconUrl)) {
            ImageLoader.displayImage(view.icon, model.iconUrl, -1)
        } else {
            view.icon.setImageResource(model.drawableResId)
        }

        // 角标显示逻辑：
        // 1、有角标名,直接显示角标名
        // 2、否则若需要显示小红点，就显示小红点
        // 3、否则都不显示
        if (StringUtils.isNotEmpty(model.badgeName)) {
            view.badge.text = model.badgeName
            view.badge.visibility = View.VISIBLE
        } else {
            // INVISIBLE keeps the badge's space in the layout. The red dot is only switched in
            // this branch, so when a badge is shown this bind leaves the dot's state unchanged.
            view.badge.visibility = View.INVISIBLE
            if (model.isShowRedDot) {
                view.showRedDot()
            } else {
                view.hideRedDot()
            }
        }
        // Hidden on every non-null bind, whatever the model holds.
        view.extraMsg.visibility = View.INVISIBLE
    }
}
