/*
 * Fills one recommended-contact row and handles its add, ignore and subject buttons. bindModel
 * writes the model's name, phone, registration text and subject into the view. It also chooses
 * between the add and ignore controls and an "added" label. Add and ignore send requests off the
 * main thread. On success they update the model, the ContactExpandEventManager counters and
 * RecommendContactManager. boundModel records the model the view shows now, so a late reply does
 * not change a row that has been rebound.
 */
package cn.callalin.android.mars.refactor.business.student.contact.mvp.presenter

import android.support.v7.app.AlertDialog
import android.view.View
import cn.callalin.android.core.utils.DateUtils
import cn.callalin.android.core.utils.ToastUtils
import cn.callalin.android.mars.activity.ContactListActivity
import cn.callalin.android.mars.api.eo.StudentGroup
import cn.callalin.android.mars.refactor.business.student.contact.ContactExpandEventManager
import cn.callalin.android.mars.refactor.business.student.contact.RecommendContactManager
import cn.callalin.android.mars.refactor.business.student.contact.api.IgnoreRecommendApi
import cn.callalin.android.mars.refactor.business.student.contact.api.ImportStudentApi
import cn.callalin.android.mars.refactor.business.student.contact.mvp.model.ContactModel
import cn.callalin.android.mars.refactor.business.student.contact.mvp.view.ContactItemView
import cn.callalin.android.mars.refactor.http.HttpApiHelper
import cn.callalin.android.mars.refactor.http.HttpCallback
import cn.callalin.android.mars.runInBackground
import cn.callalin.android.mars.util.MarsUtils
import cn.callalin.android.ui.framework.mvp.BaseModel
import cn.callalin.android.ui.framework.mvp.BasePresenter
import org.jetbrains.anko.onClick

class ContactItemPresenter(view: ContactItemView) : BasePresenter<ContactItemView, BaseModel>(view) {

    /**
     * The callbacks compare it by identity, because the adapter reuses views; a reply for an
     * earlier model must not overwrite a row that now shows a different contact.
     */
    private var boundModel: ContactModel.ContactItemModel? = null

    override fun bind(model: BaseModel?) {
        bindModel(model as ContactModel.ContactItemModel?)
    }

    fun bindModel(model: ContactModel.ContactItemModel?) {
        boundModel = model
        // On null, the view and its old listeners stay as they were; only boundModel is cleared.
        if (model == null) {
            return
        }
        // group starts at 2 on the first bind; a subject chosen earlier is kept, and the label
        // shows it when the view is bound again.
        if (model.group == 0) model.group = 2
        view.subjectType.setText(StudentGroup.parseValue2Name(model.group))
        view.contactName.setText(model.contactName)
        view.contactPhone.setText(model.phoneNumbers)
        view.contactRegisterDate.setVisibility(View.VISIBLE)
        // The registration date appears only when isRegisterStatus is true and registerTime is
        // non-null; in every other case the unregistered text is shown.
        view.contactRegisterDate.setText(if (model.isRegisterStatus) model.registerTime?.let { "注册驾考:${DateUtils.formatDate(it)}" }
                ?: "暂未注册驾考" else "暂未注册驾考")
        //是="已添加"，否=显示添加按钮、忽略按钮
        if (model.isBindStatus) {
            view.contactControlContainer.setVisibility(View.GONE)
            view.contactState.setVisibility(View.VISIBLE)
            // INVISIBLE rather than GONE keeps the subject label's space, so the row layout does
            // not shift.
            view.subjectType.setVisibility(View.INVISIBLE)
            view.contactState.setText("已添加")
        } else {
            view.contactControlContainer.setVisibility(View.VISIBLE)
            view.contactState.setVisibility(View.GONE)
            view.subjectType.setVisibility(View.VISIBLE)
        }

        //点击添加按钮
        view.addButton.onClick {
            HttpApiHelper.execute(object : HttpCallback<Boolean>() {

                @Throws(Exception::class)
                override fun request(): Boolean? {
                    // Reads model.group when the request runs, so a subject picked in the dialog
                    // before tapping add is the one sent.
                    val contactItem = ContactListActivity.ContactItem()
                    contactItem.name = model.contactName
                    contactItem.group = model.group
                    contactItem.phone = model.phoneNumbers
                    return ImportStudentApi().importStudent(contactItem)
                }

                override fun onSuccess(isSucceed: Boolean?) {
                    if (isSucceed!!) {
                        // This counter rises only after a true result. The ignore counter, by
                        // contrast, rises on the tap itself, before its request.
                        ContactExpandEventManager.getInstance().addNumber += 1
                        // Set on the model even if the row was rebound, so this contact shows the
                        // added state when it is bound again.
                        model.isBindStatus = true
                        if (boundModel === model) showStateText("已添加")
                        ToastUtils.showToast("添加成功")
                        RecommendContactManager.getInstance().onRecommendItemHandled()
                    }
                }
            })
            MarsUtils.onEvent("推荐学员-添加-服务器推荐")
        }

        //点击忽略按钮
        view.ignoreButton.onClick {
            ContactExpandEventManager.getInstance().ignoreNumber += 1
            // The first lambda does the ignore call in the background and the second gets its
            // Boolean result; a false result leaves the row as it was.
            this@ContactItemPresenter.runInBackground({
                IgnoreRecommendApi().ignoreRecommend(model.phoneNumbers)
            }, {
                if (it) {
                    if (boundModel === model) showStateText("已忽略")
                    RecommendContactManager.getInstance().onRecommendItemHandled()
                }
            }, true, false)

            MarsUtils.onEvent("推荐学员-忽略-服务器推荐")
        }

        //点击科目Textview
        view.subjectType.onClick {
            // The order must line up with the positions that parseValue2Name takes below, because
            // the chosen position is turned into a group through this list.
            val arrays = listOf(StudentGroup.CONSULT.showName,
                    StudentGroup.SUBJECT_1.showName,
                    StudentGroup.SUBJECT_2.showName,
                    StudentGroup.SUBJECT_3.showName,
                    StudentGroup.SUBJECT_4.showName,
                    StudentGroup.GET_LICENSE.showName)
            // The checked entry is model.group used as an index; group 6 checks the first entry,
            // and group 2 checks the third.
            AlertDialog.Builder(view.context)
                    .setSingleChoiceItems(arrays.toTypedArray(),
                            if (model.group == 6) 0 else model.group,
                            { dialog, position ->
                                view.subjectType.setText(StudentGroup.parseValue2Name(position))
                                // The value is found by turning the position into a name and that
                                // name back into a value, so the stored group follows
                                // StudentGroup's mapping, not the raw position.
                                model.group = StudentGroup.parseName2Value(view.subjectType.text.toString())
                                dialog.dismiss()
                            })
                    .setTitle("科目").show()
        }
    }

    /**
     * Used by both success callbacks. It leaves subjectType's visibility as it is, whereas binding
     * a model that is already added also hides the subject label.
     */
    private fun showStateText(s: String) {
        view.contactControlContainer.setVisibility(View.GONE)
        view.contactState.setVisibility(View.VISIBLE)
        view.contactState.setText(s)
    }
}
