/*
 * Binds a CoachDetailModel to the gold-coach activity banner. bind forwards to bindActivity, which
 * loads activityIcon into the view's image and makes a click on the view open activityUrl through
 * UrlRouter. A null model changes nothing, so the view keeps whatever an earlier bind set.
 */
package cn.callalin.android.mars.refactor.business.jiaxiao.coach.mvp.presenter

import cn.callalin.android.core.activity.UrlRouter
import cn.callalin.android.mars.refactor.business.jiaxiao.coach.mvp.model.CoachDetailModel
import cn.callalin.android.mars.refactor.business.jiaxiao.coach.mvp.view.CoachDetailGoldCoachView
import cn.callalin.android.ui.framework.mvp.BasePresenter

class CoachDetailGoldCoachPresenter(view: CoachDetailGoldCoachView) : BasePresenter<CoachDetailGoldCoachView, CoachDetailModel>(view) {

    override fun bind(model: CoachDetailModel?) {
        bindActivity(model)
    }

    private fun bindActivity(detailModel: CoachDetailModel?) {
        if (detailModel != null) {
            view.getIv().displayImage(detailModel.activityIcon, -1)
            // The listener captures this detailModel, so each bind replaces the target with the
            // latest model's activityUrl.
            view.setOnClickListener { UrlRouter.navigate(detailModel.activityUrl) }
        }
    }
}
