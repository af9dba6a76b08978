/*
 * Binds one recommended contact row: it fills in the name, phone, register date and subject group
 * from the model, then sets up three click handlers. Add and ignore each run a request in the
 * background. When the request reports true, the row's buttons are replaced by a state text
 * through showContactState, and RecommendContactManager is asked to update its contacts. The
 * subject picker writes the chosen group back into the model, and the add request reads it from
 * there, so a pick made before tapping add is the group that gets imported.
 */
package cn.callalin.android.mars.coach.business.tools.student.contact.mvp.presenter

import utils.DateUtils2
import cn.callalin.android.core.utils.ToastUtils
import android.support.v7.app.AlertDialog
import android.view.View
import app.presenter.BasePresenter2
import cn.callalin.android.mars.coach.business.tools.student.activity.ContactListActivity
import cn.callalin.android.mars.coach.business.tools.student.contact.ContactExpandEventManager
import cn.callalin.android.mars.coach.business.tools.student.contact.RecommendContactManager
import cn.callalin.android.mars.coach.business.tools.student.contact.api.IgnoreRecommendApi
import cn.callalin.android.mars.coach.business.tools.student.contact.api.ImportStudentApi
import cn.callalin.android.mars.coach.business.tools.student.contact.mvp.model.ContactModel.ContactItemModel
import cn.callalin.android.mars.coach.business.tools.student.contact.mvp.view.ContactItemView
import cn.callalin.android.mars.coach.business.tools.student.managestudent.StudentGroup
import cn.callalin.android.mars.common.util.MarsUtils
import cn.callalin.android.mars.core.http.HttpApiHelper
import cn.callalin.android.mars.core.http.HttpCallback
import cn.callalin.android.mars.core.kt.runInBackgroundFor
import extension.rxClick

class ContactItemPresenter(view: ContactItemView) : BasePresenter2<ContactItemView, ContactItemModel>(view) {

    /**
     * Hides the add and ignore controls and shows the given text in their place. Unlike the
     * already-added branch of bind, it leaves subjectType's visibility unchanged.
     */
    private fun showContactState(text: String) {
        view.contactControlContainer.visibility = View.GONE
        view.contactState.visibility = View.VISIBLE
        view.contactState.text = text
    }

    override fun bind(model: ContactItemModel?) {

        if (model == null) {
            return
        }
        // The group starts at 2 on the first bind; a choice made in the dialog is kept across a
        // rebind.
        if (model.group == 0) model.group = 2
        view.subjectType.text = StudentGroup.parseValue2Name(model.group)
        view.contactName.text = model.contactName
        val phoneNumber = model.phoneNumbers
        view.contactPhone.text = phoneNumber

        view.contactRegisterDate.visibility = View.VISIBLE
        // The date appears only when the register flag is set and a time is present. A set flag
        // with a null time still shows the unregistered text.
        view.contactRegisterDate.text =
                if (model.isRegisterStatus && model.registerTime != null)
                    "注册驾考:" + DateUtils2.formatDate(model.registerTime)
                else
                    "暂未注册驾考"

        // 已添加状态
        if (model.isBindStatus) {
            // Both branches set all three views, so no visibility carries over from an earlier
            // bind. INVISIBLE keeps subjectType's space in the layout.
            view.contactControlContainer.visibility = View.GONE
            view.contactState.visibility = View.VISIBLE
            view.subjectType.visibility = View.INVISIBLE
            view.contactState.text = "已添加"
        } else {
            view.contactControlContainer.visibility = View.VISIBLE
            view.contactState.visibility = View.GONE
            view.subjectType.visibility = View.VISIBLE
        }
        view.addButton rxClick {
            HttpApiHelper.runInBackgroundForDataResult(object : HttpCallback<Boolean>() {
                override fun request(): Boolean? {
                    val item = ContactListActivity.ContactItem()
                    item.name = model.contactName
                    item.group = model.group
                    item.phone = model.phoneNumbers
                    return ImportStudentApi().importStudent(item)
                }

                override fun onSuccess(isSuccess: Boolean?) {
                    if (isSuccess!!) {
                        // The counter, state text, toast and refresh happen only on a true result.
                        // A false result leaves the row as it is.
                        ContactExpandEventManager.getInstance().expandClickCount++
                        showContactState("已添加")
                        ToastUtils.showToast("添加成功")
                        RecommendContactManager.getInstance().updateContacts()
                    }

                }
            })
            // Logged as soon as the request is queued, whatever its outcome.
            MarsUtils.onEvent("推荐学员-添加-服务器推荐")
        }

        view.ignoreButton rxClick {
            // Counted on every tap, before the request runs and regardless of its result.
            ContactExpandEventManager.getInstance().expandShowCount++
            runInBackgroundFor(
                    {
                        IgnoreRecommendApi().ignoreRecommend(model.phoneNumbers)
                    },
                    { result ->
                        if (result) {
                            showContactState("已忽略")
                            RecommendContactManager.getInstance().updateContacts()
                        }
                    },
                    true,
                    false
            )
            MarsUtils.onEvent("推荐学员-忽略-服务器推荐")
        }


        view.subjectType rxClick {
            val strings = listOf(
                    StudentGroup.CONSULT.showName,
                    StudentGroup.SUBJECT_1.showName,
                    StudentGroup.SUBJECT_2.showName,
                    StudentGroup.SUBJECT_3.showName,
                    StudentGroup.SUBJECT_4.showName,
                    StudentGroup.GET_LICENSE.showName
            )

            // Dialog position and group value differ only for value 6. Group 6 checks position 0,
            // and any other group checks the position equal to its value, so group 2 checks
            // position 2. Picking position 0 maps back to 6, and picking position 3 maps to 3.
            AlertDialog.Builder(view.context)
                    .setSingleChoiceItems(strings.toTypedArray(), if (model.group == 6) 0 else model.group) { dialog, which ->

                        view.subjectType.text = StudentGroup.parseValue2Name(if (which == 0) 6 else which)
                        // The group is read back from the displayed name, so the model and the
                        // label stay in step.
                        model.group = StudentGroup.parseName2Value(view.subjectType.text.toString())
                        dialog.dismiss()
                    }
                    .setTitle("科目")
                    .show()
        }

    }
}
