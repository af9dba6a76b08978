/*
 * Renders one ask-price type row: the label, the head count with a 人 suffix, and a progress bar
 * whose fill is a bottom-left to top-right gradient between the model's two colors, with count
 * measured against totalCount as the maximum.
 */
package cn.callalin.android.mars.coach.business.tools.microschool.mvp.presenter

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import cn.callalin.android.mars.coach.business.tools.microschool.mvp.model.AskPriceTypeModel
import cn.callalin.android.mars.coach.business.tools.microschool.mvp.view.AskPriceTypeView
import cn.callalin.android.ui.framework.mvp.BaseModel
import cn.callalin.android.ui.framework.mvp.BasePresenter

/**
 * 询价类型presenter
 */
class AskPriceTypePresenter(view: AskPriceTypeView) : BasePresenter<AskPriceTypeView, BaseModel>(view) {
    override fun bind(model: BaseModel?) {
        renderType(model as AskPriceTypeModel?)
    }
    fun renderType(model: AskPriceTypeModel?) {
        if (model == null) {
            return
        }
        view!!.type.text = model.labelName
        view!!.count.text = model.count.toString() + "人"
        val drawable = GradientDrawable(GradientDrawable.Orientation.BL_TR, intArrayOf(parseColor(model.startColor), parseColor(model.endColor)))
        view!!.progress.setProgressDrawable(drawable)
        view!!.progress.setMaxProgress(model.totalCount)
        view!!.progress.setProgress(model.count)
    }
    /**
     * Any string Color.parseColor rejects, such as an empty or malformed value, falls back to one
     * fixed color, so a bad color string never stops the row from rendering.
     */
    private fun parseColor(strColor: String): Int {
        var result = 0
        try {
            result = Color.parseColor(strColor)
        } catch (e: Exception) {
            result = Color.parseColor("#1DACF9")
        }
        return result
    }
}
