/*
 * Supplies rows for a list of SchoolExamFieldModel items: every row uses the shared
 * ManageFieldItemView layout and gets a ManageExamFieldItemPresenter, whatever the viewType.
 */
package cn.callalin.android.mars.school.business.me.mvp.adapter

import android.view.View
import android.view.ViewGroup
import app.presenter.BasePresenter2
import app.presenter.PresenterView
import adapter.BaseAdapter2
import cn.callalin.android.mars.coach.business.tools.exam.mvp.view.ManageFieldItemView
import cn.callalin.android.mars.school.business.me.mvp.model.SchoolExamFieldModel
import cn.callalin.android.mars.school.business.me.mvp.presenter.ManageExamFieldItemPresenter

class ExamFieldItemAdapter : BaseAdapter2<SchoolExamFieldModel>() {
    override fun onCreateView(group: ViewGroup, viewType: Int): PresenterView {
        return ManageFieldItemView.newInstance(group)
    }

    override fun createPresenter(view: View, viewType: Int): BasePresenter2<*, *> {
        // The cast assumes the view passed in is the ManageFieldItemView built by onCreateView;
        // any other view type throws ClassCastException.
        return ManageExamFieldItemPresenter(view as ManageFieldItemView)
    }
}
