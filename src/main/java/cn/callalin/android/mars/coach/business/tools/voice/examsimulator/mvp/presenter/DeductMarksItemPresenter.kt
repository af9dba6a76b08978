/*
 * Fills one deduction row with a score standard's title, point value and description text. bind
 * casts the generic model and forwards it to bindModel.
 */
package cn.callalin.android.mars.coach.business.tools.voice.examsimulator.mvp.presenter

import cn.callalin.android.mars.coach.business.tools.voice.examsimulator.mvp.view.DeductMarksItemView
import cn.callalin.android.mars.coach.business.tools.voice.mvp.model.LicenseExamScoreStandardItemModel
import cn.callalin.android.ui.framework.mvp.BaseModel
import cn.callalin.android.ui.framework.mvp.BasePresenter

class DeductMarksItemPresenter(view: DeductMarksItemView) : BasePresenter<DeductMarksItemView, LicenseExamScoreStandardItemModel>(view) {
    override fun bind(model: LicenseExamScoreStandardItemModel?) {
        bindModel(model as LicenseExamScoreStandardItemModel?)
    }

    fun bindModel(model: LicenseExamScoreStandardItemModel?) {
        // A null model leaves all three text views showing whatever they held before.
        model?.run {
            (view as DeductMarksItemView).deductMarksTitle.text = title
            (view as DeductMarksItemView).deductMarksCount.text = score.toString()
            (view as DeductMarksItemView).deductMarksContent.text = standardContent
        }
    }
}
