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
    override fun newView(parent: ViewGroup?, viewType: Int): PresenterView {
        return SubjectResultTagView.newInstance(parent)
    }

    override fun newPresenter(view: View?, viewType: Int): BasePresenter2<*, *> {
        // The cast relies on view being the view from newView. viewType is ignored, so every tag
        // row shares one layout.
        return SubjectResultTagPresenter(view as SubjectResultTagView)
    }

}
