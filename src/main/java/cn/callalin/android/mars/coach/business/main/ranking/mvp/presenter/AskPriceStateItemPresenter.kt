/*
 * Styles an AskPriceStateItemView as a centred 14sp label and sets its text from a HeaderModel.
 * bind only forwards to renderModel. A null model changes nothing, so a reused view keeps whatever
 * text and style it already had.
 */
package cn.callalin.android.mars.coach.business.main.ranking.mvp.presenter

import android.content.res.ColorStateList
import android.util.TypedValue
import android.view.Gravity

import cn.callalin.android.mars.R
import cn.callalin.android.mars.refactor.business.offer.mvp.model.HeaderModel
import cn.callalin.android.mars.coach.business.main.ranking.mvp.view.AskPriceStateItemView
import cn.callalin.android.ui.framework.mvp.BasePresenter

class AskPriceStateItemPresenter(view: AskPriceStateItemView) : BasePresenter<AskPriceStateItemView, HeaderModel>(view) {
    override fun bind(model: HeaderModel?) {
        renderModel(model)
    }

    fun renderModel(model: HeaderModel?) {
        if (model != null) {
            view.setTextColor(ColorStateList.valueOf(view.getResources().getColor(R.color.mars__title_tab_text_color)))
            view.setBackgroundResource(R.drawable.mars__btn_bg_selector_blue_grey)
            // The size is in scaled pixels, so it follows the user's font-size setting.
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
            view.setGravity(Gravity.CENTER)
            view.text = model.getLabelName()
        }
    }
}
