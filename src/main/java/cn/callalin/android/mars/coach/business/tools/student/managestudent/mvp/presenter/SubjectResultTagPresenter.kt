/*
 * Builds one result tag on the view from a subject result model. The model's status picks a
 * background color and a label made from the subject name. A null model is ignored.
 */
package cn.callalin.android.mars.coach.business.tools.student.managestudent.mvp.presenter

import android.graphics.Color

import app.presenter.BasePresenter2

import cn.callalin.android.mars.coach.business.tools.student.managestudent.mvp.model.SubjectResultTagModel
import cn.callalin.android.mars.coach.business.tools.student.managestudent.mvp.view.SubjectResultTagView

import views.ViewBackgroundUtils

class SubjectResultTagPresenter(view: SubjectResultTagView)
    : BasePresenter2<SubjectResultTagView, SubjectResultTagModel>(view) {

    /**
     * A null model returns before the view is touched, so the tag keeps whatever it showed last.
     */
    override fun bind(subjectResultTagModel: SubjectResultTagModel?) {
        if (subjectResultTagModel == null) {
            return
        }

        // 0: exam not booked, 1: exam booked, 2: exam scored
        when (subjectResultTagModel.status) {
            0 -> {
                ViewBackgroundUtils.applyColor(view.subjectResult, Color.parseColor(GRAY_TEXT_COLOR))
                view.subjectResult.text = subjectResultTagModel.subjectName + "未约考"
            }
            1 -> {
                ViewBackgroundUtils.applyColor(view.subjectResult, Color.parseColor(DARK_TEXT_COLOR))
                view.subjectResult.text = subjectResultTagModel.subjectName + "已约考"
            }
            2 -> {
                ViewBackgroundUtils.applyColor(view.subjectResult, Color.parseColor(DARK_TEXT_COLOR))
                // The score is joined straight after the subject name and then the points suffix,
                // with no separator. For example, name "X" and score 90 give "X90分".
                view.subjectResult.text = subjectResultTagModel.subjectName + subjectResultTagModel.score + "分"
            }
        }
    }

    companion object {
        /**
         * These colors are hex strings parsed by Color.parseColor on every bind. Status 0 uses the
         * lighter #999999, while statuses 1 and 2 share #333333.
         */
        const val GRAY_TEXT_COLOR = "#999999"
        const val DARK_TEXT_COLOR = "#333333"
    }
}
