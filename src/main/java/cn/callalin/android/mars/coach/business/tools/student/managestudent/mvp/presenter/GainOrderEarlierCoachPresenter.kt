/*
 * Fills one row of the earlier-coaches list with the coach's name and grab-order time, the time
 * formatted by DateUtils2.formatDate. A null model returns without touching the views, so they
 * keep whatever text they already hold.
 */
package cn.callalin.android.mars.coach.business.tools.student.managestudent.mvp.presenter

import utils.DateUtils2
import app.presenter.BasePresenter2
import cn.callalin.android.mars.coach.business.tools.student.managestudent.mvp.model.GainOrderEarlierCoachModel
import cn.callalin.android.mars.coach.business.tools.student.managestudent.mvp.view.GainOrderEarlierCoachItemView

class GainOrderEarlierCoachPresenter(view: GainOrderEarlierCoachItemView) : BasePresenter2<GainOrderEarlierCoachItemView, GainOrderEarlierCoachModel>(view) {
    override fun bind(model: GainOrderEarlierCoachModel?) {
        model?.let {
            view.tvCoachName.text = model.offerUserName
            view.tvGainOrderTime.text = DateUtils2.formatDate(model.contactTime)
        }
    }
}
