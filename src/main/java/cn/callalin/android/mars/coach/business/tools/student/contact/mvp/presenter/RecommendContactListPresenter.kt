/*
 * Shows or hides the recommended contact list and records whether the last list it was given had
 * any items. bind does nothing, so setContactList is the only path by which data reaches the view.
 */
package cn.callalin.android.mars.coach.business.tools.student.contact.mvp.presenter

import android.view.View
import cn.callalin.android.core.utils.CollectionUtils
import app.presenter.BasePresenter2
import cn.callalin.android.mars.coach.business.tools.student.contact.mvp.adapter.ContactAdapter
import cn.callalin.android.mars.coach.business.tools.student.contact.mvp.model.ContactModel.ContactItemModel
import cn.callalin.android.mars.coach.business.tools.student.contact.mvp.view.RecommendContactListView
import cn.callalin.android.ui.framework.mvp.BaseModel

class RecommendContactListPresenter(view: RecommendContactListView)
    : BasePresenter2<RecommendContactListView, BaseModel>(view) {

    /**
     * Stays true until setContactList receives a non-empty list.
     */
    private var isEmpty = true

    fun isEmpty(): Boolean {
        return isEmpty
    }

    override fun bind(model: BaseModel?) {
        //空实现
    }

    fun setContactList(list: List<ContactItemModel>?) {
        // Reset first, so an empty call after a non-empty one reports empty again.
        isEmpty = true
        if (CollectionUtils.isEmpty(list)) {
            view.newStudentList.visibility = View.GONE
            view.locationContact.visibility = View.GONE
            return
        }

        // Each call builds a new adapter, and its data is set before it is attached.
        val adapter = ContactAdapter()
        isEmpty = false
        view.newStudentList.visibility = View.VISIBLE
        view.locationContact.visibility = View.VISIBLE
        adapter.data = list
        view.newStudentList.adapter = adapter
    }
}
