/*
 * Binds an ad entry into a micro-video item view. Only when both the model and its adItemHandler
 * are present does it report a view statistic, show the ad image and title, hide the play count,
 * and report a click statistic on each tap; otherwise the view is left unchanged.
 */
package cn.callalin.android.mars.coach.business.main.mvp.presenter

import android.view.View
import app.presenter.BasePresenter2
import cn.callalin.android.mars.coach.business.main.mvp.model.MicroVideoItemAdModel
import cn.callalin.android.mars.coach.business.main.mvp.view.MicroVideoItemView

class MicroVideoItemAdPresenter (view: MicroVideoItemView?) : BasePresenter2<MicroVideoItemView, MicroVideoItemAdModel>(view) {
    override fun bind(model: MicroVideoItemAdModel?) {
        model?.let {
            val model = it?.adItemHandler
            model?.let {
                it.fireViewStatistic()
                view.coverImage.displayImage(model.adImage.image, 0)
                view.title.text = model.adTitle
                view.playCount.visibility = View.GONE
                view.setOnClickListener{
                    model.fireClickStatistic()
                }
            }
        }
    }
}
