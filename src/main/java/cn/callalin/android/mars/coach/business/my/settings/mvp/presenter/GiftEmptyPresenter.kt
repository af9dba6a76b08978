/*
 * Binds the empty-gifts state. The tips text comes from a string resource filled with the model's
 * coachCount, and tapping liftRank logs an analytics event and then opens an H5 page in the view's
 * context.
 */
package cn.callalin.android.mars.coach.business.my.settings.mvp.presenter

import cn.callalin.android.core.utils.StringUtils
import app.presenter.BasePresenter2
import cn.callalin.android.mars.coach.H5PageLauncher
import cn.callalin.android.mars.coach.R
import cn.callalin.android.mars.coach.business.my.settings.model.GiftListModel
import cn.callalin.android.mars.coach.business.my.settings.mvp.view.GiftEmptyView
import cn.callalin.android.mars.common.util.MarsUtils
import ui.onClick as ClickBinder

class GiftEmptyPresenter(view: GiftEmptyView) : BasePresenter2<GiftEmptyView, GiftListModel.GiftItemModel>(view) {

    override fun bind(data: GiftListModel.GiftItemModel?) {
        // A null model returns before the click handler is attached, so liftRank gets no action
        // from this bind.
        if (data == null) {
            return
        }
        view.tips.text = StringUtils.getString(R.string.mars__empty_gift_tips, data.coachCount)
        view.liftRank.ClickBinder {
            MarsUtils.onEvent("我的-我的礼物-邀请打赏")
            H5PageLauncher.openTspmPage(view.context);
        }
    }
}
