/*
 * Shows exam field rows in a list adapter with a single row type. newView inflates an
 * ExamFieldItemView from the parent, and newPresenter binds that view to an
 * ExamFieldItemPresenter.
 */
package cn.callalin.android.mars.refactor.business.jiaxiao.adapter

import android.view.View
import android.view.ViewGroup

import cn.callalin.android.mars.refactor.business.jiaxiao.model.ExamFieldModel
import cn.callalin.android.mars.refactor.business.jiaxiao.mvp.presenter.ExamFieldItemPresenter
import cn.callalin.android.mars.refactor.business.jiaxiao.mvp.view.ExamFieldItemView
import cn.callalin.android.ui.framework.mvp.MvpPresenter
import cn.callalin.android.ui.framework.mvp.MvpView

import cn.callalin.android.ui.framework.adapter.MvpListAdapter

class ShowAllExamFieldAdapter : MvpListAdapter<ExamFieldModel>() {
    override fun newPresenter(view: View, viewType: Int): MvpPresenter<*, *> {
        // viewType is ignored, so the cast expects every view to be the one newView inflated. The
        // presenter's second argument is passed as null.
        return ExamFieldItemPresenter(view as ExamFieldItemView, null)
    }

    override fun newView(parent: ViewGroup, viewType: Int): MvpView {
        return ExamFieldItemView.inflate(parent)
    }
}
