/*
 * Is attached to a MyRankInfoView but binds nothing: bind ignores its model, null or not, and
 * leaves the view as it is.
 */
package cn.callalin.android.mars.coach.business.main.ranking.mvp.presenter

import app.presenter.BasePresenter2
import cn.callalin.android.mars.coach.business.main.ranking.mvp.model.MyRankPageModel
import cn.callalin.android.mars.coach.business.main.ranking.mvp.view.MyRankInfoView

class MyRankingUserInfoPresenter(view: MyRankInfoView): BasePresenter2<MyRankInfoView, MyRankPageModel>(view) {

    override fun bind(model: MyRankPageModel?) {

    }
}
