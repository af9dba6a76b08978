/*
 * Supplies a list adapter for ContactModel.ContactItemModel rows. newView creates a
 * ContactItemView, and newPresenter wraps a view in a ContactItemPresenter.
 */
package cn.callalin.android.mars.coach.business.tools.student.contact.mvp.adapter

import adapter.BaseAdapter2

import app.presenter.BasePresenter2
import app.presenter.PresenterView

import android.view.View
import android.view.ViewGroup

import cn.callalin.android.mars.coach.business.tools.student.contact.mvp.model.ContactModel
import cn.callalin.android.mars.coach.business.tools.student.contact.mvp.presenter.ContactItemPresenter
import cn.callalin.android.mars.coach.business.tools.student.contact.mvp.view.ContactItemView

class ContactAdapter : BaseAdapter2<ContactModel.ContactItemModel>() {

    override fun newView(group: ViewGroup?, position: Int): PresenterView? {
        return ContactItemView.newInstance(group)
    }

    /**
     * The cast assumes the view passed in is the ContactItemView made by newView. Any other view
     * throws ClassCastException.
     */
    override fun newPresenter(view: View?, position: Int): BasePresenter2<*, *> {
        return ContactItemPresenter(view as ContactItemView)
    }
}
