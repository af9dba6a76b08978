package cn.callalin.android.mars.coach.business.tools.student.contact.mvp.presenter

import app.presenter.BasePresenter2
import cn.callalin.android.mars.coach.business.tools.student.contact.mvp.model.ContactModel.ContactItemModel
import cn.callalin.android.mars.coach.business.tools.student.contact.mvp.view.RecommendContactItemView

class RecommendContactPresenter(view: RecommendContactItemView) : BasePresenter2<RecommendContactItemView, ContactItemModel>(view) {

    override fun bind(model: ContactItemModel?) {
        if (model == null) {
            return
        }
        // Shows only the first character. An empty name is shown as it is, because substring(0, 1)
        // would throw on it.
        view.familyName.text = if (model.contactName.isNotEmpty()) model.contactName.substring(0, 1) else model.contactName
        // A null name leaves the previous text in fullName.
        model.contactName?.let { view.fullName.text = it }
    }
}
