/*
 * Fills one ask-price channel row from an AskPriceSourceModel: background color, channel name,
 * offer and paid counts, and an action button. bind casts the generic model and hands it to
 * renderSource, which returns at once on null. Each render sets a new click listener on the button
 * that routes to the model's action URL and logs an event. The button's enabled flag, background
 * and text color follow isActionEnabled.
 */
package cn.callalin.android.mars.coach.business.tools.microschool.mvp.presenter

import cn.callalin.android.core.activity.UrlRouter
import cn.callalin.android.mars.R
import cn.callalin.android.mars.coach.business.tools.microschool.mvp.model.AskPriceSourceModel
import cn.callalin.android.mars.coach.business.tools.microschool.mvp.view.AskPriceSourceView
import cn.callalin.android.mars.common.util.MarsUtils
import cn.callalin.android.ui.framework.mvp.BaseModel
import cn.callalin.android.ui.framework.mvp.BasePresenter
import org.jetbrains.anko.onClick

/**
 * 询价渠道Presenter
 */
class AskPriceSourcePresenter(view: AskPriceSourceView) : BasePresenter<AskPriceSourceView, BaseModel>(view) {
    override fun bind(model: BaseModel?) {
        // A non-null model of another type makes this cast throw, while null passes through and
        // renderSource returns early.
        renderSource(model as AskPriceSourceModel?)
    }
    fun renderSource(model: AskPriceSourceModel?) {
        if (model == null) {
            return
        }
        view!!.setBackgroundColor(model.bgColor)
        view!!.type.text = model.sourceName
        view!!.totalCount.text = model.offerCount.toString()
        view!!.pickCount.text = model.paidCount.toString()
        view!!.action.text = model.actionName
        view!!.action.onClick {
            UrlRouter.navigate(model.actionUrl)
            MarsUtils.onEvent("招生日报-" + model.sourceName + "-" + model.actionName)
        }
        if (model.isActionEnabled) {
            view!!.action.isEnabled = true
            view!!.action.setBackgroundResource(R.drawable.mars__btn_bg_round_blue_gradient)
            view!!.action.setTextColor(view!!.resources.getColor(R.color.mars__white))
        } else {
            view!!.action.isEnabled = false
            view!!.action.background = null
            view!!.action.setTextColor(view!!.resources.getColor(R.color.mars__black_999999))
        }
    }
}
