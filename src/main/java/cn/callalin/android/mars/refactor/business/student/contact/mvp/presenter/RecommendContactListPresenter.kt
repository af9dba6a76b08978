/*
 * Shows or hides a recommended-contact list and records whether the latest data set had contacts.
 * The presenter does nothing in bind, so callers must pass the list to showContactList directly.
 * isListEmpty then reports the result of that latest call, and it reads true before any call is
 * made.
 */
package cn.callalin.android.mars.refactor.business.student.contact.mvp.presenter

import android.view.View

import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.mars.refactor.business.student.contact.mvp.adapter.ContactAdapter
import cn.callalin.android.mars.refactor.business.student.contact.mvp.model.ContactModel
import cn.callalin.android.mars.refactor.business.student.contact.mvp.view.RecommendContactListView
import cn.callalin.android.ui.framework.mvp.BaseModel
import cn.callalin.android.ui.framework.mvp.BasePresenter

class RecommendContactListPresenter(view: RecommendContactListView) : BasePresenter<RecommendContactListView, BaseModel>(view) {
    private var listEmpty = true

    override fun bind(model: BaseModel?) {

    }

    /**
     * When CollectionUtils reports the list empty, both views are hidden. Otherwise each call
     * builds a fresh adapter, fills it, attaches it to the list and shows both views.
     */
    fun showContactList(list: List<ContactModel.ContactItemModel>?) {
        // The flag is reset first so it stays true on the hiding path and only the filled branch
        // clears it.
        listEmpty = true
        if (CollectionUtils.isEmpty(list)) {
            view.newStudentList.visibility = View.GONE
            view.locationContact.visibility = View.GONE
        } else {
            val adapter = ContactAdapter()
            listEmpty = false
            view.newStudentList.visibility = View.VISIBLE
            view.locationContact.visibility = View.VISIBLE
            adapter.setData(list)
            view.newStudentList.adapter = adapter
        }
    }

    fun isListEmpty(): Boolean {
        return listEmpty
    }
}
