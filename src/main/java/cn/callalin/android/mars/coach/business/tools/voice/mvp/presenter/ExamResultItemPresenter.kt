/*
 * Renders one deduction item as text. For index 3, title A, content B and score 10, the content
 * reads 3、【A】B and the score reads -10分. A null model leaves the view unchanged.
 */
package cn.callalin.android.mars.coach.business.tools.voice.mvp.presenter

import app.presenter.BasePresenter2

import cn.callalin.android.mars.coach.business.tools.voice.mvp.model.DeductionItemModel
import cn.callalin.android.mars.coach.business.tools.voice.mvp.view.ExamResultItemView

class ExamResultItemPresenter(view: ExamResultItemView) : BasePresenter2<ExamResultItemView, DeductionItemModel>(view) {

    override fun bind(model: DeductionItemModel?) {
        if (model == null) {
            return
        }
        view.content.text = "${model.index}、【${model.title}】${model.content}"
        view.score.text = "-${model.score}分"
    }
}
