/*
 * Fills one recommended-contact row from a contact item. bind casts the generic model to
 * ContactModel.ContactItemModel, so passing another model type throws ClassCastException. A null
 * model passes the nullable cast and leaves the row untouched.
 */
package cn.callalin.android.mars.refactor.business.student.contact.mvp.presenter

import cn.callalin.android.mars.refactor.business.student.contact.mvp.model.ContactModel
import cn.callalin.android.mars.refactor.business.student.contact.mvp.view.RecommendContactItemView
import cn.callalin.android.ui.framework.mvp.BaseModel
import cn.callalin.android.ui.framework.mvp.BasePresenter

class RecommendContactPresenter(view: RecommendContactItemView) : BasePresenter<RecommendContactItemView, BaseModel>(view) {
    override fun bind(model: BaseModel?) {
        showContact(model as ContactModel.ContactItemModel?)
    }

    /**
     * 绑定数据
     * @param contactItemModel: 推荐联系人数据model
     */
    fun showContact(contactItemModel: ContactModel.ContactItemModel?) {
        contactItemModel?.let {
            // A null or empty name shows an empty string. Otherwise only the first character is
            // shown, so "Ab" gives "A".
            view.familyName.text = it.contactName.orEmpty().let {
                if (it.isEmpty()) {
                    it
                } else {
                    it.substring(0, 1)
                }
            }
            // The full name is set only when the name is non-null, so a null name keeps whatever
            // text the row showed before.
            it.contactName?.let {
                view.fullName.text = it
            }
        }
    }
}
