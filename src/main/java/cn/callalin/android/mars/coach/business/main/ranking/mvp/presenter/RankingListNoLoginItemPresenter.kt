/*
 * Turns the whole item into a login trigger; the bound model, which may be null, is never read.
 */
package cn.callalin.android.mars.coach.business.main.ranking.mvp.presenter

import app.presenter.BasePresenter2
import cn.callalin.android.mars.coach.business.main.ranking.mvp.view.RankingListNoLoginItemView
import cn.callalin.android.mars.coach.common.user.MarsUserManager
import cn.callalin.android.ui.framework.mvp.BaseModel
import ui.ViewClickBinder

class RankingListNoLoginItemPresenter(view: RankingListNoLoginItemView) :
    BasePresenter2<RankingListNoLoginItemView, BaseModel>(view) {
    override fun bind(model: BaseModel?) {
        // The click is bound again on every bind call, including calls with a null model.
        ViewClickBinder.bindClick(view) {
            MarsUserManager.getInstance().login()
        }
    }
}
