/*
 * Fills the ranking page's user header from a MyRankPageModel plus the signed-in user held by
 * MarsUserManager. bind casts the generic model and hands it to showUserInfo, which sets the
 * avatar, name, rank line, score total and score breakdown. A null model leaves every view
 * untouched.
 */
package cn.callalin.android.mars.refactor.business.ranking.mvp.presenter

import cn.callalin.android.mars.refactor.business.ranking.mvp.model.MyRankPageModel
import cn.callalin.android.mars.refactor.business.ranking.mvp.view.MyRankUserInfoView
import cn.callalin.android.mars.refactor.common.manager.MarsUserManager
import cn.callalin.android.mars.refactor.common.utils.ImageUtils
import cn.callalin.android.ui.framework.mvp.BaseModel
import cn.callalin.android.ui.framework.mvp.BasePresenter

class MyRankingUserInfoPresenter(view: MyRankUserInfoView) : BasePresenter<MyRankUserInfoView, BaseModel>(view){


    override fun bind(model: BaseModel?) {
        // The nullable cast lets null through, but a non-null BaseModel of another type throws
        // ClassCastException.
        showUserInfo(model as MyRankPageModel?)
    }

    fun showUserInfo(model: MyRankPageModel?) {
        model?.let {
            ImageUtils.setAvatar(view.avatar, MarsUserManager.getInstance().user?.avatar)
            view.name.text = MarsUserManager.getInstance().user?.name
            // If either rank is zero or below, both the city part and the school part show the
            // no-rank text, even when only one rank is missing.
            if(it.cityRank.rankNum <= 0 || it.jiaxiaoRank.rankNum <= 0){
                view.ranking.text = "当月:${MarsUserManager.getInstance().user?.cityName}暂无排名".plus("  ").plus("${MarsUserManager.getInstance().user?.jiaxiaoName}暂无排名")
            }else{
                // hasJiaxiao is checked only when both ranks are positive. A missing user renders
                // as the text "null" inside the string.
                view.ranking.text = if(MarsUserManager.getInstance().hasJiaxiao()) "当月:".plus(MarsUserManager.getInstance().user?.cityName.toString()).plus("排第").plus(it.cityRank.rankNum).plus("名  ").plus(MarsUserManager.getInstance().user?.jiaxiaoName).plus("排第").plus(it.jiaxiaoRank.rankNum).plus("名") else "绑定驾校后可查看排名"
            }
            // Total is month plus permanent, e.g. 30 + 70 gives "100" before the suffix.
            view.score.text = it.monthTaskScore.plus(it.permanentTaskScore).toString().plus("积分")
            view.scoreInfo.text = "=".plus(it.permanentTaskScore).plus("永久积分+").plus(it.monthTaskScore).plus("浮动积分")
        }
    }



}
