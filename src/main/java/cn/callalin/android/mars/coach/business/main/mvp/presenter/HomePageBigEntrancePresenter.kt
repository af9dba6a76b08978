/*
 * Fills a two-card home section from a model whose left and right entrance parts are each
 * optional, then sets a count bubble on the left card from the red-dot manager. A tap on the left
 * card shows a progress dialog and asks InquiryConfig to refresh. When the refresh calls back, it
 * opens InquiryActivity and closes the dialog. A tap on the right card routes to the entrance URL.
 * Both taps log an event built from the entrance title.
 */
package cn.callalin.android.mars.coach.business.main.mvp.presenter

import android.app.ProgressDialog
import android.view.View

import app.presenter.BasePresenter2

import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.mars.coach.business.home.reddot.HomePageRedDotManager
import cn.callalin.android.mars.coach.business.main.inquiry.InquiryConfig
import cn.callalin.android.mars.coach.business.main.inquiry.activity.InquiryActivity
import cn.callalin.android.mars.coach.business.main.model.HomePageBigEntranceModel
import cn.callalin.android.mars.coach.business.main.mvp.view.HomePageBigEntranceView
import cn.callalin.android.mars.common.util.MarsUtils

import ui.bindClick

import cn.callalin.android.core.activity.UrlRouter

/**
 * 首页两个大入口
 */
class HomePageBigEntrancePresenter(view: HomePageBigEntranceView) : BasePresenter2<HomePageBigEntranceView, HomePageBigEntranceModel>(view) {

    override fun bind(model: HomePageBigEntranceModel?) {
        if (model == null) {
            return
        }

        // When a side's sub-model is null, that card's texts, image and click handler are left as
        // they were.
        model.leftEntranceModel?.run {
            view.tvLeftEntranceTitle.text = entranceTitle
            view.tvLeftEntranceDesc.text = entranceDesc
            view.ivLeftEntranceImage.setImageResource(entranceImageSrc)
            view.leftEntrance.bindClick {
                val progressDialog = ProgressDialog(CallalinConfig.getCurrentActivity())
                progressDialog.setMessage("加载中...")
                progressDialog.show()
                // The dialog is dismissed only inside this callback, so it stays up until
                // refreshConfig runs the Runnable. The event below is logged as soon as
                // refreshConfig returns, without waiting for the callback.
                InquiryConfig.getInstance().refreshConfig(Runnable {
                    InquiryActivity.start(view.context)
                    progressDialog.dismiss()
                })
                MarsUtils.onEvent("首页-${model.leftEntranceModel.entranceTitle}")
            }
        }

        model.rightEntranceModel?.run {
            view.tvRightEntranceTitle.text = entranceTitle
            view.tvRightEntranceDesc.text = entranceDesc
            view.ivRightEntranceImage.setImageResource(entranceImageSrc)
            view.rightEntrance.bindClick {
                UrlRouter.navigate(model.rightEntranceModel.entranceUrl)
                MarsUtils.onEvent("首页-${model.rightEntranceModel.entranceTitle}")
            }
        }

        // A missing dot is passed on as -1, which falls into the hide branch of updateLeftTips.
        val redDotModel = HomePageRedDotManager.findDot(HomePageRedDotManager.PAGE.COACH, "学员询价")
        if (redDotModel != null) {
            updateLeftTips(redDotModel.count)
        } else {
            updateLeftTips(-1)
        }
    }

    private fun updateLeftTips(count: Int) {
        // For example, a count of 7 shows "7" and 150 shows "99+". A count of 0 or -1 hides the
        // bubble with INVISIBLE, so its space is kept, and stops the repeat. The bubble event is
        // logged on every bind with a positive count.
        if (count > 0) {
            view.tvLeftTipsCount.visibility = View.VISIBLE
            view.tvLeftTipsCount.text =
                if (count > 99)
                    "99+"
                else
                    count.toString()
            view.startAnim()

            MarsUtils.onEvent("首页-询价气泡弹出")
        } else {
            view.tvLeftTipsCount.visibility = View.INVISIBLE
            view.stopRepeat()
        }
    }
}
