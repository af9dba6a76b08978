/*
 * Fills the empty-gift row. It puts a formatted tip built from the model's coachCount into
 * view.tips. It also makes liftRank log an event and open the invite-reward web page.
 */
package cn.callalin.android.mars.coach.business.mine.settings.mvp.presenter

import cn.callalin.android.core.utils.ResourceUtils
import cn.callalin.android.mars.R
import cn.callalin.android.mars.coach.H5PageLauncher
import cn.callalin.android.mars.coach.business.mine.settings.model.GiftListModel
import cn.callalin.android.mars.coach.business.mine.settings.mvp.view.GiftEmptyView
import cn.callalin.android.mars.common.util.MarsUtils
import cn.callalin.android.ui.framework.mvp.BaseModel
import cn.callalin.android.ui.framework.mvp.BasePresenter

import org.jetbrains.anko.onClick

class GiftEmptyPresenter(view: GiftEmptyView) : BasePresenter<GiftEmptyView, BaseModel>(view) {

    override fun bind(model: BaseModel?) {
        bindCoachCount(model as GiftListModel.GiftItemModel?)
    }

    fun bindCoachCount(model: GiftListModel.GiftItemModel?) {
        // A null model leaves both the tip text and the click handler unset.
        if (model != null) {
            view.tips.text = ResourceUtils.getString(R.string.red_package_empty_text, model.coachCount)

            // Each bind sets the click handler again on the same view.
            view.liftRank.onClick {
                MarsUtils.onEvent("我的-我的礼物-邀请打赏")
                H5PageLauncher.launchInviteReward(view.context)
            }
        }
    }

}
