/*
 * Fills a deduction row from a score-standard model by putting its title, its score as text and
 * its standard content into the three view fields; a null model leaves the row as it was.
 */
package cn.callalin.android.mars.refactor.business.voice.examsimulator.mvp.presenter

import cn.callalin.android.mars.refactor.business.voice.examsimulator.mvp.view.DeductMarksItemView
import cn.callalin.android.mars.refactor.business.voice.mvp.model.LicenseExamScoreStandardItemModel
import cn.callalin.android.ui.framework.mvp.BasePresenter

class DeductMarksItemPresenter(view: DeductMarksItemView) : BasePresenter<DeductMarksItemView, LicenseExamScoreStandardItemModel>(view) {

    override fun bind(model: LicenseExamScoreStandardItemModel?) {
        bindScoreStandard(model)
    }

    fun bindScoreStandard(model: LicenseExamScoreStandardItemModel?) {
        if (model == null) return
        with(model) {
            view.deductMarksTitle.text = title
            // The score is converted with toString, so the number shows without a sign or unit.
            view.deductMarksCount.text = score.toString()
            view.deductMarksContent.text = standardContent
        }

    }
}
