/*
 * Renders one deduction row in the exam result list. bind and bindModel do nothing, so a row is
 * filled only through showItem, which VoiceExamResultPresenter calls with a 1-based position.
 */
package cn.callalin.android.mars.refactor.business.voice.mvp.presenter

import cn.callalin.android.mars.refactor.business.voice.mvp.model.LicenseExamScoreStandardItemModel
import cn.callalin.android.mars.refactor.business.voice.mvp.view.ExamResultItemView
import cn.callalin.android.ui.framework.mvp.BasePresenter

class ExamResultItemPresenter(view: ExamResultItemView) : BasePresenter<ExamResultItemView, LicenseExamScoreStandardItemModel>(view) {

    override fun bind(model: LicenseExamScoreStandardItemModel?) {
        bindModel(model)
    }

    fun bindModel(model: LicenseExamScoreStandardItemModel?) {
    }

    fun showItem(index: Int, deduct: LicenseExamScoreStandardItemModel?) {
        if (deduct != null) {
            val title = deduct.title
            val desc = deduct.standardContent
            val score = deduct.score
            // For example, index 2, title A and desc B give "2、【A】B", and a score of 10 shows as
            // "-10".
            view.content.text = index.toString() + "、【" + title + "】" + desc
            view.score.text = "-" + score
        }
    }
}
