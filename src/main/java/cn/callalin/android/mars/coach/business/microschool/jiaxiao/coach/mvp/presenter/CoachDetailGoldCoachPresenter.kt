/*
 * Binds a coach detail model to a clickable entry view. The model's activityIcon is loaded into
 * the view's image, and tapping anywhere on the view routes to the model's activityUrl and records
 * a click event through MarsUtils.
 */
package cn.callalin.android.mars.coach.business.microschool.jiaxiao.coach.mvp.presenter

import android.view.View
import app.presenter.BasePresenter2
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.coach.mvp.model.CoachDetailModel
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.coach.mvp.view.CoachDetailGoldCoachView
import cn.callalin.android.mars.common.util.MarsUtils
import cn.callalin.android.core.activity.UrlRouter

/**
 * @功能:金牌教练活动入口
 */
class CoachDetailGoldCoachPresenter(view: CoachDetailGoldCoachView) : BasePresenter2<CoachDetailGoldCoachView, CoachDetailModel>(view) {

    override fun bind(model: CoachDetailModel?) {
        // A null model leaves the view untouched, including any click listener set by an earlier
        // bind.
        model?.let {
            view.iv.loadImage(it.activityIcon, -1)
            view.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    // The model is captured when bind runs, so a later bind replaces this listener
                    // with one for the new model.
                    UrlRouter.navigate(it.activityUrl)
                    MarsUtils.onEvent("服务器配置入口点击-教练详情页")
                }
            })
        }
    }
}
