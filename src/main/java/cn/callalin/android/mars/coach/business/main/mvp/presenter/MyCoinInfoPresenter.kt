/*
 * Binds a coin summary card. The two click handlers are wired on every bind, even with a null
 * model. When the model is present, the day count, coin balance and askPrice texts are filled, and
 * an expiry notice and an activity message are shown or hidden.
 */
package cn.callalin.android.mars.coach.business.main.mvp.presenter

import android.view.View
import ui.onClick
import app.presenter.BasePresenter2
import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.mars.coach.H5PageLauncher
import cn.callalin.android.mars.coach.business.main.mvp.model.MyCoinInfoModel
import cn.callalin.android.mars.coach.business.main.mvp.view.MyCoinInfoView
import cn.callalin.android.mars.coach.business.my.activity.CoinDetailActivity
import cn.callalin.android.mars.common.util.MarsUtils
import cn.callalin.android.core.activity.UrlRouter

class MyCoinInfoPresenter(view: MyCoinInfoView) : BasePresenter2<MyCoinInfoView, MyCoinInfoModel>(view) {
    override fun bind(model: MyCoinInfoModel?) {
        view.coinInfo.onClick {
            // The score is read when the click happens. With a null model or score, no detail
            // screen opens, but the event below is still logged.
            model?.score?.let { CoinDetailActivity.start(view.context, it) }
            MarsUtils.onEvent("金币明细-我的-我的金币")
        }
        view.task.onClick {
            UrlRouter.navigate("http://jiaxiao.nav.callalin.cn/task/coin-task-list-activity")
            MarsUtils.onEvent("做任务领金币-我的-我的金币")
        }
        // On a null model, the texts and visibilities keep whatever an earlier bind set.
        model ?: return@bind
        view.continueDays.text = "${model.days}天"
        view.coin.text = "${model.score}"
        view.totalChanged.text = "${model.askPrice}条"
        // 即将过期金币提示
        if (model.overdueCoin > 0) {
            view.coinOverdue.visibility = View.VISIBLE
            // The listener is set only in the visible branch. When overdueCoin is zero or
            // negative, the row is hidden instead.
            view.coinOverdue.onClick {
                H5PageLauncher.openJbgzPage(view.context)
            }
            view.coinPastDue.text = "${model.overdueDate}将过期${model.overdueCoin}金币"
        } else {
            view.coinOverdue.visibility = View.GONE
        }
        // An empty message hides the notification, so a message from an earlier bind goes.
        if (StringUtils.isNotEmpty(model.scoreActivityMessage)) {
            view.notification.text = model.scoreActivityMessage
            view.notification.visibility = View.VISIBLE
        } else {
            view.notification.visibility = View.GONE
        }
    }
}
