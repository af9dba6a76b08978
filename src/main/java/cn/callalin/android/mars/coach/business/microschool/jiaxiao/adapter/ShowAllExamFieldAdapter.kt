/*
 * Adapter that shows every ExamFieldModel row as an ExamFieldItemView with an
 * ExamFieldItemPresenter, whatever the viewType.
 */
package cn.callalin.android.mars.coach.business.microschool.jiaxiao.adapter

import adapter.BaseAdapter2

import app.presenter.BasePresenter2
import app.presenter.PresenterView

import android.view.View
import android.view.ViewGroup

import cn.callalin.android.mars.coach.business.microschool.jiaxiao.model.ExamFieldModel
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.mvp.presenter.ExamFieldItemPresenter
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.mvp.view.ExamFieldItemView

class ShowAllExamFieldAdapter : BaseAdapter2<ExamFieldModel>() {

    override fun createView(parent: ViewGroup, viewType: Int): PresenterView = ExamFieldItemView.newInstance(parent)

    /**
     * Casts the plain View to ExamFieldItemView, which assumes createView made it; the presenter's
     * second argument is passed as null.
     */
    override fun createPresenter(view: View, viewType: Int): BasePresenter2<*, *> {
        return ExamFieldItemPresenter(view as ExamFieldItemView, null)
    }

}
