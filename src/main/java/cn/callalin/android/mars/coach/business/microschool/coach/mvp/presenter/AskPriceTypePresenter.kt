/*
 * Binds one label row: the label name, the count with a unit suffix, and a progress bar. The bar
 * is filled with a two-colour gradient and scaled by count against totalCount.
 */
package cn.callalin.android.mars.coach.business.microschool.coach.mvp.presenter

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import app.presenter.BasePresenter2
import cn.callalin.android.mars.coach.business.main.inquiry.daily.AskPriceTypeModel
import cn.callalin.android.mars.coach.business.microschool.coach.mvp.view.AskPriceTypeView

class AskPriceTypePresenter(view: AskPriceTypeView) : BasePresenter2<AskPriceTypeView, AskPriceTypeModel>(view) {

    /**
     * Returns a fixed default colour whenever the string is null or not in a form Color.parseColor
     * accepts, so a bad colour from the model never throws out of bind.
     */
    private fun parseColor(strColor: String?): Int {
        try {
            return Color.parseColor(strColor)
        } catch (e: Exception) {
            return Color.parseColor("#1DACF9")
        }

    }

    override fun bind(model: AskPriceTypeModel?) {
        if (model == null) return

        view.type.text = model.labelName
        view.count.text = "" + model.count + "人"
        // The gradient runs from startColor at the bottom-left to endColor at the top-right.
        val gradientDrawable = GradientDrawable(GradientDrawable.Orientation.BL_TR,
                                                intArrayOf(parseColor(model.startColor), parseColor(model.endColor)))
        view.progress.progressDrawable = gradientDrawable
        // For example, a count of 30 against a totalCount of 120 fills a quarter of the bar.
        view.progress.setMaxProgress(model.totalCount)
        view.progress.progress = model.count
    }
}
