/*
 * Binds one student row: sticky tag, avatar, sign-in mark, make-up exam count, charge amounts,
 * remark, subject, selected labels and exam scores. Each optional block gets its visibility set on
 * every bind and is filled only when shown. A subject tap goes to the listener from the
 * constructor, a phone tap fetches the number before dialing, and any other tap on the row opens
 * the student detail screen.
 */
package cn.callalin.android.mars.coach.business.tools.student.managestudent.mvp.presenter

import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.core.utils.ToastUtils
import cn.callalin.android.core.callphone.PhoneCallManager
import android.view.View
import app.presenter.BasePresenter2
import cn.callalin.android.core.callphone.PhoneCallRequest
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.mars.coach.business.tools.student.managestudent.activity.StudentDetailActivity
import cn.callalin.android.mars.coach.business.tools.student.managestudent.adapter.ManageStudentLabelRecyclerAdapter
import cn.callalin.android.mars.coach.business.tools.student.managestudent.adapter.SubjectResultTagAdapter
import cn.callalin.android.mars.coach.business.tools.student.managestudent.listener.ManageStudentListener
import cn.callalin.android.mars.coach.business.tools.student.managestudent.mvp.model.StudentLabelItemModel
import cn.callalin.android.mars.coach.business.tools.student.managestudent.mvp.view.ManageStudentItemView
import cn.callalin.android.mars.coach.common.utils.MarsImageUtils
import cn.callalin.android.mars.common.api.DecryptDataApi
import cn.callalin.android.mars.common.api.pojo.StudentItem
import cn.callalin.android.mars.common.util.MarsUtils
import cn.callalin.android.mars.core.kt.runWithExceptionCallback
import com.alibaba.fastjson.JSON
import ui.bindClick

class ManageStudentItemPresenter(view: ManageStudentItemView?, val listener: ManageStudentListener) : BasePresenter2<ManageStudentItemView, StudentItem>(view) {

    override fun bind(item: StudentItem?) {
        if (item == null) return
        view.run {
            stickTag.visibility = if (item.isStickyPost) View.VISIBLE else View.GONE
            MarsImageUtils.loadPlaceholderImage(avatar, item.avatar)
            // Set to INVISIBLE rather than GONE, so the mark's space is kept when a student has a
            // callalinId.
            signInState.visibility = if (StringUtils.isEmpty(item.callalinId)) View.VISIBLE else View.INVISIBLE
            name.text = item.name


            // A count of 2 shows "补考2次"; zero or a negative count hides the text.
            if (item.makeUpExamNumber <= 0) {
                makeUpExamTime.visibility = View.GONE
            } else {
                makeUpExamTime.visibility = View.VISIBLE
                makeUpExamTime.text = "补考" + item.makeUpExamNumber + "次"
            }


            // Hidden only when nothing is expected and nothing is owed. Example: expected 500,
            // received 200 shows 应收500 and 欠费300; expected 500, received 600 shows 应收500 with
            // empty arrears.
            if (item.expectCharge <= 0 && item.expectCharge - item.receivedCharge <= 0) {
                amountContainer.visibility = View.GONE
            } else {
                amountContainer.visibility = View.VISIBLE

                if (item.expectCharge >= 0) {
                    totalAmount.text = "应收" + item.expectCharge
                }

                // Overpayment clears the arrears text instead of showing a negative sum.
                if (item.expectCharge - item.receivedCharge >= 0) {
                    arrearsAmount.text = "欠费" + (item.expectCharge - item.receivedCharge)
                } else {
                    arrearsAmount.text = ""
                }
            }


            if (StringUtils.isEmpty(item.remark)) {
                remark.visibility = View.GONE
            } else {
                remark.visibility = View.VISIBLE
                remark.text = item.remark
            }

            subject.text = item.subjectName

            // label holds a JSON array of label models; only those marked selected are shown, in
            // their JSON order.
            if (StringUtils.isNotEmpty(item.label)) {
                labelContainer.visibility = View.VISIBLE
                val adapter = ManageStudentLabelRecyclerAdapter()

                val labelList: ArrayList<StudentLabelItemModel> = ArrayList()

                JSON.parseArray(item.label, StudentLabelItemModel::class.java).forEach {
                    if (it.isSelected) {
                        labelList.add(it)
                    }
                }

                // Data is assigned on the first selected label, so the null check below hides the
                // container when no label was selected and the list was never created.
                labelList.forEach {
                    if (adapter.data == null) {
                        adapter.data = ArrayList()
                    }
                    adapter.data.add(it)
                }

                labelContainer.adapter = adapter

                if (adapter.data == null) {
                    labelContainer.visibility = View.GONE
                } else {
                    // After 200 ms the list scrolls to its last label, e.g. position 2 for three
                    // labels; the view is read through the presenter when the task runs.
                    ToastUtils.postDelayed({
                        this@ManageStudentItemPresenter.view.labelContainer.scrollToPosition(adapter.data.size - 1)
                    }, 200L)
                }
            } else {
                labelContainer.visibility = View.GONE
            }

            // 初始化科目成绩Container
            if (CollectionUtils.isEmpty(item.realExamScoreList)) {
                subjectResultContainer.visibility = View.GONE
            } else {
                subjectResultContainer.visibility = View.VISIBLE
                val adapter = SubjectResultTagAdapter()
                adapter.setData(item.realExamScoreList)
                subjectResultContainer.adapter = adapter
            }

            // Tapping the subject hands the whole item to the listener rather than opening a
            // screen here.
            subject.bindClick { listener.onStudentSelected(item) }
            phone.bindClick {
                // The number is fetched on every tap through DecryptDataApi; the blocks after it
                // handle success, a server error (its message is toasted) and a network failure.
                runWithExceptionCallback(this@ManageStudentItemPresenter, {
                    DecryptDataApi().getCoachStudentPhone(item.coachStudentId)
                }, {
                    // A null or empty number shows a toast and places no call; otherwise
                    // PhoneCallManager dials and the tap is logged as an event.
                    if (it.isNullOrEmpty()) {
                        ToastUtils.toast("暂无该学员电话")
                    } else {
                        PhoneCallRequest(it, "PLACE_TOKEN_PLACEHOLDER", "学员管理列表页").let {
                            PhoneCallManager.getInstance().callPhone(it)
                            MarsUtils.onEvent("电话-管理学员-学员列表页")
                        }
                    }
                }, { code, msg ->
                    ToastUtils.toast(msg)
                }, {
                    ToastUtils.toast("网络不给力")
                }, true)
            }

            // A tap on the row outside the subject and phone views opens this student's detail
            // screen from the current activity.
            this@ManageStudentItemPresenter.view.bindClick {
                StudentDetailActivity.start(CallalinConfig.getCurrentActivity(), item)
            }
        }
    }
}
