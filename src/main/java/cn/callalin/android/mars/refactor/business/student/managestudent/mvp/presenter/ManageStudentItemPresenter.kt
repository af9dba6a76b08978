/*
 * Renders one student row of a managed-student list from a StudentItem and wires its taps. bind
 * forwards to renderStudentItem, which sets each child view's visibility and text from the item's
 * fields. It also builds a fresh label adapter from the item's JSON label string. Click handlers
 * reach the listener, the phone-call manager and the detail screen. A null item leaves the view
 * untouched, and each bind replaces the earlier click handlers, so a recycled row acts on its
 * latest item.
 */
package cn.callalin.android.mars.refactor.business.student.managestudent.mvp.presenter

import android.view.View
import cn.callalin.android.core.callphone.PhoneCallManager
import cn.callalin.android.core.callphone.PhoneCallRequest
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.core.utils.ToastUtils
import cn.callalin.android.mars.api.pojo.StudentItem
import cn.callalin.android.mars.refactor.business.student.managestudent.activity.StudentDetailActivity
import cn.callalin.android.mars.refactor.business.student.managestudent.adapter.ManageStudentLabelRecyclerAdapter
import cn.callalin.android.mars.refactor.business.student.managestudent.listener.ManageStudentListener
import cn.callalin.android.mars.refactor.business.student.managestudent.mvp.model.StudentLabelItemModel
import cn.callalin.android.mars.refactor.business.student.managestudent.mvp.view.ManageStudentItemView
import cn.callalin.android.mars.refactor.common.utils.ImageUtils
import cn.callalin.android.mars.util.MarsUtils
import cn.callalin.android.ui.framework.mvp.BasePresenter
import com.alibaba.fastjson.JSON
import org.jetbrains.anko.onClick

/**
 * 管理学员列表ItemPresenter
 */
class ManageStudentItemPresenter(view: ManageStudentItemView?, val listener: ManageStudentListener) :
    BasePresenter<ManageStudentItemView, StudentItem>(view) {

    override fun bind(model: StudentItem?) {
        renderStudentItem(model)
    }

    fun renderStudentItem(item: StudentItem?) {
        if (item != null) {
            view.stickTag.visibility = if (item.isStickyPost) View.VISIBLE else View.GONE

            ImageUtils.setAvatar(view.avatar, item.avatar)

            // An empty callalinId shows the sign-in tag. INVISIBLE rather than GONE keeps its space,
            // so the row layout does not shift.
            view.signInState.visibility = if (StringUtils.isEmpty(item.callalinId)) View.VISIBLE else View.INVISIBLE

            view.name.text = item.name

            // A count of zero or below hides the tag; a count of 2 shows "补考2次".
            if (item.makeUpExamNumber <= 0) {
                view.makeUpExamTime.visibility = View.GONE
            } else {
                view.makeUpExamTime.visibility = View.VISIBLE
                view.makeUpExamTime.text = "补考${item.makeUpExamNumber}次"
            }

            // The block is hidden only when both the expected charge and the arrears (expected
            // minus received) are zero or below: 0 expected and 0 received hides it, while 500
            // expected and 200 received shows "应收500" and "欠费300".
            if (item.expectCharge <= 0 && item.expectCharge - item.receivedCharge <= 0) {
                view.amountContainer.visibility = View.GONE
            } else {
                view.amountContainer.visibility = View.VISIBLE

                if (item.expectCharge >= 0) {
                    view.totalAmount.text = "应收${item.expectCharge}"
                }

                // Arrears text is written only when it is non-negative, so 500 expected and 600
                // received keeps the container visible but leaves this text as it was.
                if (item.expectCharge - item.receivedCharge >= 0) {
                    view.arrearsAmount.text = "欠费${item.expectCharge - item.receivedCharge}"
                }
            }

            if (StringUtils.isEmpty(item.remark)) {
                view.remark.visibility = View.GONE
            } else {
                view.remark.visibility = View.VISIBLE
                view.remark.text = item.remark
            }

            view.subject.text = item.subjectName

            // The label JSON array is parsed into a new adapter on every bind, and only labels
            // with isSelected set are added to it.
            if (StringUtils.isNotEmpty(item.label)) {
                view.labelContainer.visibility = View.VISIBLE

                val labelAdapter = ManageStudentLabelRecyclerAdapter()
                val allLabels = JSON.parseArray(item.label, StudentLabelItemModel::class.java)

                allLabels
                    .filter {
                        it.isSelected
                    }
                    .forEach { label ->
                        if (labelAdapter.data == null) {
                            // The list is created on the first selected label, so if the adapter
                            // starts without data and nothing is selected, data stays null and the
                            // check below hides the container.
                            labelAdapter.setData(ArrayList<StudentLabelItemModel>())
                        }
                        labelAdapter.data.add(label)
                    }
                view.labelContainer.adapter = labelAdapter
                if (labelAdapter.data == null) {
                    view.labelContainer.visibility = View.GONE
                } else {
                    // 延迟滚动到最后一个标签
                    ToastUtils.postDelayed(Runnable {
                        // Scrolls to the last selected label's index, e.g. position 2 when three
                        // labels are selected.
                        view.labelContainer.scrollToPosition(labelAdapter.data!!.size - 1)
                    }, 200)

                }
            } else {
                view.labelContainer.visibility = View.GONE
            }

            // Tapping the subject hands the item to the listener rather than handling it here.
            view.subject.onClick {
                listener.onStudentOptionClick(item)
            }

            view.phone.onClick {
                // The call goes through PhoneCallManager with a fixed identifier and this page's
                // name. The event is logged after the call request.
                val request = PhoneCallRequest(item.phone, "b452443d-690c-4a7c-a4a3-2cb7b312d845", "学员管理列表页")
                PhoneCallManager.getInstance().callPhone(request)
                MarsUtils.onEvent("电话-管理学员-学员列表页")
            }

            view.onClick {
                // Tapping the whole row opens the student's detail screen from whichever activity
                // is current.
                StudentDetailActivity.launch(CallalinConfig.getCurrentActivity(), item)
            }
        }
    }
}
