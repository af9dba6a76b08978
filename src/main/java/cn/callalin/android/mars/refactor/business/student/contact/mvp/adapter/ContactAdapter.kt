/*
 * Connects the contact list's MVP framework to its row classes. For each row, MvpListAdapter asks
 * newView for the view and newPresenter for the presenter that drives it. The cast in newPresenter
 * holds because newView only builds ContactItemView.
 */
package cn.callalin.android.mars.refactor.business.student.contact.mvp.adapter

import cn.callalin.android.ui.framework.adapter.MvpListAdapter
import android.view.View
import android.view.ViewGroup
import cn.callalin.android.mars.refactor.business.student.contact.mvp.model.ContactModel
import cn.callalin.android.mars.refactor.business.student.contact.mvp.presenter.ContactItemPresenter
import cn.callalin.android.mars.refactor.business.student.contact.mvp.view.ContactItemView
import cn.callalin.android.ui.framework.mvp.BasePresenter
import cn.callalin.android.ui.framework.mvp.MvpView

class ContactAdapter : MvpListAdapter<ContactModel.ContactItemModel>() {

    override fun newPresenter(view: View?, viewType: Int): BasePresenter<*, *> {
        return ContactItemPresenter(view as ContactItemView)
    }

    override fun newView(group: ViewGroup?, viewType: Int): MvpView? {
        return ContactItemView.createFromParent(group)
    }

}
