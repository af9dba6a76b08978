/*
 * Builds list rows for ManageFieldItemModel items by inflating a ManageExamFieldItemView for each
 * new row and pairing it with a ManageExamFieldItemPresenter. The click listener stored on the
 * adapter is handed to each presenter only when that presenter is created. Rows built before
 * setItemClickListener is called keep a null listener, so it should be set before the list is
 * filled.
 */
package cn.callalin.android.mars.refactor.business.exam.mvp.adapter

import android.view.View
import android.view.ViewGroup

import cn.callalin.android.mars.coach.business.tools.exam.mvp.model.ManageFieldItemModel
import cn.callalin.android.mars.refactor.business.exam.mvp.presenter.ManageExamFieldItemPresenter
import cn.callalin.android.mars.refactor.business.exam.mvp.view.ManageExamFieldItemView
import cn.callalin.android.ui.framework.mvp.MvpPresenter
import cn.callalin.android.ui.framework.mvp.MvpView

import cn.callalin.android.ui.framework.adapter.MvpListAdapter

class ExamFieldAdapter : MvpListAdapter<ManageFieldItemModel>() {
    private var itemClickListener: ManageExamFieldItemPresenter.OnItemClickListener? = null

    /**
     * Assumes the framework always passes a parent; a null group fails here.
     */
    override fun newView(group: ViewGroup?, i: Int): MvpView {
        return ManageExamFieldItemView.inflate(group!!)
    }

    /**
     * The cast expects the view produced by newView, so the two methods must stay in step.
     */
    override fun newPresenter(view: View?, i: Int): MvpPresenter<*, *> {
        val presenter = ManageExamFieldItemPresenter(view as ManageExamFieldItemView)
        presenter.setItemClickListener(itemClickListener)
        return presenter
    }

    fun setItemClickListener(itemClickListener: ManageExamFieldItemPresenter.OnItemClickListener) {
        this.itemClickListener = itemClickListener
    }
}
