/*
 * Renders an AskPriceTypeModel as a label, a count with a 人 suffix and a gradient progress bar,
 * and skips everything for a null model. The bar's maximum is totalCount and its value is count,
 * so a count of 30 against 120 fills a quarter.
 */
package cn.callalin.android.mars.refactor.business.microschool.mvp.presenter

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import cn.callalin.android.mars.refactor.business.microschool.mvp.model.AskPriceTypeModel
import cn.callalin.android.mars.refactor.business.microschool.mvp.view.AskPriceTypeView
import cn.callalin.android.ui.framework.mvp.BasePresenter

class AskPriceTypePresenter(view: AskPriceTypeView) : BasePresenter<AskPriceTypeView, AskPriceTypeModel>(view) {
    override fun bind(model: AskPriceTypeModel?) {
        renderType(model)
    }

    fun renderType(model: AskPriceTypeModel?) {
        model?.let {
            view.type.text = it.labelName
            view.count.text = "${it.count}人"

            // The gradient runs from bottom-left to top-right, going from startColor to endColor.
            val drawable = GradientDrawable(GradientDrawable.Orientation.BL_TR,
                    intArrayOf(
                            parseColor(it.startColor), parseColor(it.endColor)
                    )
            )
            view.progress.progressDrawable = drawable
            view.progress.maxProgress = it.totalCount
            view.progress.progress = it.count
        }
    }

    /**
     * Returns a fixed blue whenever the string is null or not in a form Color.parseColor accepts.
     */
    private fun parseColor(strColor: String?): Int {
        return try {
            Color.parseColor(strColor)
        } catch (e: Exception) {
            Color.parseColor("#1DACF9")
        }
    }
}
