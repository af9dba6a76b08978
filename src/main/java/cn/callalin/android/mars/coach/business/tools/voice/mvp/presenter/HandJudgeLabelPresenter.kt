/*
 * Binds a label's icon bitmap and title, and tints the whole label view to show whether it is
 * checked.
 */
package cn.callalin.android.mars.coach.business.tools.voice.mvp.presenter

import app.presenter.BasePresenter2

import android.graphics.Color

import cn.callalin.android.mars.coach.business.tools.voice.mvp.model.HandJudgeLabelModel
import cn.callalin.android.mars.coach.business.tools.voice.mvp.view.HandJudgeLabelView

import views.ViewBackgroundUtils

class HandJudgeLabelPresenter(view: HandJudgeLabelView)
    : BasePresenter2<HandJudgeLabelView, HandJudgeLabelModel>(view) {

    override fun bind(model: HandJudgeLabelModel?) {
        if (model == null) {
            return
        }
        view.icon.setImageBitmap(model.getIcon())
        view.title.text = model.getTitle()
        applyBackground(model.isChecked())
    }

    /**
     * Colours are parsed from hex on each call: #F4F7F7 when checked and #FFFFFF otherwise. Every
     * bind sets the background, so a recycled view never keeps an old selection colour.
     */
    private fun applyBackground(isSelected: Boolean) {
        val normalColor = "#FFFFFF"
        val selectedColor = "#F4F7F7"
        val backgroundColor = Color.parseColor(if (isSelected) selectedColor else normalColor)
        ViewBackgroundUtils.setBackgroundColor(view, backgroundColor)
    }
}
