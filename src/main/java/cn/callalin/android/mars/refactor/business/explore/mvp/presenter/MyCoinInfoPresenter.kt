package cn.callalin.android.mars.refactor.business.explore.mvp.presenter

import android.view.View
import cn.callalin.android.core.activity.UrlRouter
import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.mars.refactor.H5PageLauncher
import cn.callalin.android.mars.refactor.business.explore.activity.CoinDetailActivity
import cn.callalin.android.mars.refactor.business.explore.mvp.model.MyCoinInfoModel
import cn.callalin.android.mars.refactor.business.explore.mvp.view.MyCoinInfoView
import cn.callalin.android.mars.util.MarsUtils
import cn.callalin.android.ui.framework.mvp.BasePresenter
import org.jetbrains.anko.onClick

class MyCoinInfoPresenter : BasePresenter<MyCoinInfoView, MyCoinInfoModel> {


  override fun bind(model: MyCoinInfoModel?) {
    showInfo(model)
  }

  fun showInfo(model: MyCoinInfoModel?) {
    // Both click handlers are attached before the null check, so they work even with a null model.
    // Tapping coin details opens the detail page only when the model has a non-null score.
    view.coinInfo.onClick {
      model?.score?.let { score -> CoinDetailActivity.start(view.context, score) }
      MarsUtils.onEvent("金币明细-我的-我的金币")
    }
    view.task.onClick {
      UrlRouter.navigate("http://jiaxiao.nav.example/task/coin-task-list-activity")
      MarsUtils.onEvent("做任务领金币-我的-我的金币")
    }
    // The text fields below are only updated when a model is present.
    model ?: return
    // For example, days 7 shows "7天" and askPrice 12 shows "12条".
    view.continueDays.text = model?.days.toString() + "天"
    view.coin.text = model?.score.toString()
    view.totalChanged.text = model?.askPrice.toString() + "条"
    // The expiry line appears only for a positive overdueCoin. For example, 50 shows
    // "<overdueDate>将过期50金币".
    if (model.overdueCoin > 0) {
      view.coinPastDue.visibility = View.VISIBLE
      view.coinPastDue.onClick {
        H5PageLauncher.openJbgzPage(view.context)
      }
      view.coinPastDue.text = "${model.overdueDate}将过期${model.overdueCoin}金币"
    } else {
      view.coinPastDue.visibility = View.GONE
    }
    // The notification is shown for a non-empty message and hidden when a later bind has an
    // empty message.
    if (StringUtils.isNotEmpty(model.scoreActivityMessage)) {
      view.notification.text = model.scoreActivityMessage
      view.notification.visibility = View.VISIBLE
    } else {
      view.notification.visibility = View.GONE
    }
  }

  constructor(view: MyCoinInfoView) : super(view)
}
