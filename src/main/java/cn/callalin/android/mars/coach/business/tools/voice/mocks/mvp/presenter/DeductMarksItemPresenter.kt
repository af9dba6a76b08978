/*
 * Binds one deduction item to its row, writing the model's title, its numeric score converted to
 * text, and its content into the view's three text fields; a null model leaves the row unchanged.
 */
package cn.callalin.android.mars.coach.business.tools.voice.mocks.mvp.presenter

import app.presenter.BasePresenter2

import cn.callalin.android.mars.coach.business.tools.voice.mocks.mvp.view.DeductMarksItemView
import cn.callalin.android.mars.coach.business.tools.voice.mvp.model.DeductionItemModel

/**
 * @packageName cn.callalin.android.mars.coach.business.tools.voice.mocks.mvp.presenter
 */
class DeductMarksItemPresenter(view: DeductMarksItemView) :
        BasePresenter2<DeductMarksItemView, DeductionItemModel>(view) {

    override fun bind(model: DeductionItemModel?) {
        model ?: return
        view.deductMarksTitle.text = model.title
        view.deductMarksCount.text = model.score.toString()
        view.deductMarksContent.text = model.content
    }
}
