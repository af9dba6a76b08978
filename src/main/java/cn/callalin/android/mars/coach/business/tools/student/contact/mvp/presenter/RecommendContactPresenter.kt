/*
 * Fills a recommended contact item with the contact's first character and full name.
 */
package cn.callalin.android.mars.coach.business.tools.student.contact.mvp.presenter

import app.presenter.BasePresenter2
import cn.callalin.android.mars.coach.business.tools.student.contact.mvp.model.ContactModel.ContactItemModel
import cn.callalin.android.mars.coach.business.tools.student.contact.mvp.view.RecommendContactItemView

class RecommendContactPresenter(view: RecommendContactItemView) : BasePresenter2<RecommendContactItemView, ContactItemModel>(view) {

    override fun bind(model: ContactItemModel?) {
        if (model == null) {
            return
        }
        // Shows only the first character. A missing or empty name shows nothing.
        view.familyName.text = model.contactName.orEmpty().take(1)
        // A null name leaves fullName untouched, so it keeps whatever text it had before this
        // bind.
        model.contactName?.let { view.fullName.text = it }
    }
}
