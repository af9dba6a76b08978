/*
 * Shows one subject result as a tag. A null model leaves the view as it was.
 */
package cn.callalin.android.mars.coach.business.tools.student.mvp.presenter

import app.presenter.BasePresenter2
import cn.callalin.android.mars.coach.business.tools.student.mvp.model.TakeLicenseResultItemModel
import cn.callalin.android.mars.coach.business.tools.student.mvp.view.ResultTagItemView

class ResultTagItemPresenter(view: ResultTagItemView) : BasePresenter2<ResultTagItemView, TakeLicenseResultItemModel.TakeLicenseResultModel>(view) {

    override fun bind(model: TakeLicenseResultItemModel.TakeLicenseResultModel?) {

        if (model == null) {
            return
        }
        // For example, subjectName "科目一" with score 90 gives "科目一：90分".
        view.tvSubjectResultScore.setText(model.subjectName + "：" + model.score + "分")
    }
}
