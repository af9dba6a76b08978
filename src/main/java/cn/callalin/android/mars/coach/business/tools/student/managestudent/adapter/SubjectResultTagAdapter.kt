package cn.callalin.android.mars.coach.business.tools.student.managestudent.adapter

import adapter.BaseAdapter2

import app.presenter.BasePresenter2
import app.presenter.PresenterView

import android.view.View
import android.view.ViewGroup

import cn.callalin.android.mars.coach.business.tools.student.managestudent.mvp.model.SubjectResultTagModel
import cn.callalin.android.mars.coach.business.tools.student.managestudent.mvp.presenter.SubjectResultTagPresenter
import cn.callalin.android.mars.coach.business.tools.student.managestudent.mvp.view.SubjectResultTagView

/**
 * 科目状态
 */
class SubjectResultTagAdapter : BaseAdapter2<SubjectResultTagModel>() {
    override fun newView(p0: ViewGroup?, p1: Int): PresenterView {
        return SubjectResultTagView.newInstance(p0)
    }

    override fun newPresenter(p0: View?, p1: Int): BasePresenter2<*, *> {
        // The cast relies on p0 being the view from newView. The type p1 is ignored, so every tag
        // row shares one layout.
        return SubjectResultTagPresenter(p0 as SubjectResultTagView)
    }

}
