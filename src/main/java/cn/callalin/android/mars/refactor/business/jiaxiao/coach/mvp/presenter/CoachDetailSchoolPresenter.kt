/*
 * Binds the coach's driving school line. bind sends a non-null model to bindSchool, which shows
 * "所属驾校：<name>" (school the coach belongs to) and makes a click open SchoolDetailActivity for that
 * school's jiaxiaoId. A null model leaves the view untouched.
 */
package cn.callalin.android.mars.refactor.business.jiaxiao.coach.mvp.presenter

import cn.callalin.android.mars.refactor.business.jiaxiao.activity.SchoolDetailActivity
import cn.callalin.android.mars.refactor.business.jiaxiao.coach.mvp.model.CoachDetailModel
import cn.callalin.android.mars.refactor.business.jiaxiao.coach.mvp.view.CoachDetailSchoolView
import cn.callalin.android.mars.refactor.business.jiaxiao.utils.Utils
import cn.callalin.android.ui.framework.mvp.BasePresenter

class CoachDetailSchoolPresenter(view: CoachDetailSchoolView) : BasePresenter<CoachDetailSchoolView, CoachDetailModel>(view) {

    override fun bind(model: CoachDetailModel?) {
        bindSchool(model)
    }

    private fun bindSchool(model: CoachDetailModel?) {
        if (model != null) {
            view.getTvSchoolName().text = Utils.formatText("所属驾校：%s", model.jiaxiao)
            // Uses the view's own context and the jiaxiaoId converted to a string, matching how
            // the header presenter opens the same page.
            view.setOnClickListener { SchoolDetailActivity.launch(view.getContext(), model.jiaxiaoInfo.jiaxiaoId.toString()) }
        }
    }
}
